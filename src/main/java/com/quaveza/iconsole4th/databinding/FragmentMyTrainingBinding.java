/*
 * Abstract base for the my-training binding. It holds the background view and the colour string,
 * and its static inflate and bind methods build the concrete binding through data binding's
 * default component. The subclass's setTextColorCode stores the colour and schedules the repaint.
 * getTextColorCode returns the last value set, which is null until a value is set.
 */
package com.quaveza.iconsole4th.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quaveza.iconsole4th.R;

/**
 * Data binding base for fragment_my_training: the summary texts take their colour from
 * textColorCode.
 */
public abstract class FragmentMyTrainingBinding extends ViewDataBinding {
  @NonNull
  public final View layoutBackground;

  @Bindable
  protected String mTextColorCode;

  protected FragmentMyTrainingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View layoutBackground) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutBackground = layoutBackground;
  }

  public abstract void setTextColorCode(@Nullable String textColorCode);

  @Nullable
  public String getTextColorCode() {
    return mTextColorCode;
  }

  @NonNull
  public static FragmentMyTrainingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attachment, the root view gets no layout params from a parent.
    return ViewDataBinding.<FragmentMyTrainingBinding>inflateInternal(inflater, R.layout.fragment_my_training, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentMyTrainingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<FragmentMyTrainingBinding>inflateInternal(inflater, R.layout.fragment_my_training, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentMyTrainingBinding bind(@NonNull View view) {
    // The cast requires the view to be the root of a fragment_my_training layout.
    return (FragmentMyTrainingBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_my_training);
  }
}
