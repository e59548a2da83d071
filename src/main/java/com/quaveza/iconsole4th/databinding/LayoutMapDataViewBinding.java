/*
 * Binds the map data view, a GridLayout holding four cells that each use the map data item layout.
 * bind finds each cell by its layoutPos id and hands that cell view to
 * LayoutMapDataItemBinding.bind, so the four fields are nested bindings rather than raw views.
 * Lookups run cell by cell. A missing cell id breaks to this method's own throw. A missing title,
 * value or separator inside a found cell throws from the nested bind before later cells are
 * checked.
 */
package com.quaveza.iconsole4th.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaveza.iconsole4th.R;

public final class LayoutMapDataViewBinding implements ViewBinding {
  @NonNull
  private final GridLayout rootView;

  @NonNull
  public final LayoutMapDataItemBinding layoutPos1;

  @NonNull
  public final LayoutMapDataItemBinding layoutPos2;

  @NonNull
  public final LayoutMapDataItemBinding layoutPos3;

  @NonNull
  public final LayoutMapDataItemBinding layoutPos4;

  private LayoutMapDataViewBinding(@NonNull GridLayout rootView,
      @NonNull LayoutMapDataItemBinding layoutPos1, @NonNull LayoutMapDataItemBinding layoutPos2,
      @NonNull LayoutMapDataItemBinding layoutPos3, @NonNull LayoutMapDataItemBinding layoutPos4) {
    this.rootView = rootView;
    this.layoutPos1 = layoutPos1;
    this.layoutPos2 = layoutPos2;
    this.layoutPos3 = layoutPos3;
    this.layoutPos4 = layoutPos4;
  }

  @Override
  @NonNull
  public GridLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMapDataViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, returning a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMapDataViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes layout params only; attaching happens through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_map_data_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMapDataViewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so the first missing one can be reported.
    int id;
    missingId: {
      id = R.id.layoutPos1;
      View layoutPos1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutPos1 == null) {
        break missingId;
      }
      // Binding the cell right after finding it means txvTitle, txvValue and viewSeparate are
      // searched under this cell only. The same ids in the other three cells are therefore not
      // confused with these.
      LayoutMapDataItemBinding binding_layoutPos1 = LayoutMapDataItemBinding.bind(layoutPos1);

      id = R.id.layoutPos2;
      View layoutPos2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutPos2 == null) {
        break missingId;
      }
      LayoutMapDataItemBinding binding_layoutPos2 = LayoutMapDataItemBinding.bind(layoutPos2);

      id = R.id.layoutPos3;
      View layoutPos3 = ViewBindings.findChildViewById(rootView, id);
      if (layoutPos3 == null) {
        break missingId;
      }
      LayoutMapDataItemBinding binding_layoutPos3 = LayoutMapDataItemBinding.bind(layoutPos3);

      id = R.id.layoutPos4;
      View layoutPos4 = ViewBindings.findChildViewById(rootView, id);
      if (layoutPos4 == null) {
        break missingId;
      }
      LayoutMapDataItemBinding binding_layoutPos4 = LayoutMapDataItemBinding.bind(layoutPos4);

      // The cast throws ClassCastException if the root is not a GridLayout, and is reached only
      // after all four cells are bound.
      return new LayoutMapDataViewBinding((GridLayout) rootView, binding_layoutPos1,
          binding_layoutPos2, binding_layoutPos3, binding_layoutPos4);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
