/*
 * Binding for the sw960dp landscape layout. Its views and the colour binding all come from
 * FragmentMyTrainingBindingImpl.
 */
package com.quaveza.iconsole4th.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Binding of the sw960dp-land variant of the layout: the same views and bindings as the
 * default one.
 */
public class FragmentMyTrainingBindingSw960dpLandImpl extends FragmentMyTrainingBindingImpl {
  /**
   * The parent's casts require this layout to tag the same ten texts as the default layout.
   */
  public FragmentMyTrainingBindingSw960dpLandImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
  }
}
