/*
 * Wraps layout_dialog_double_picker, a LinearLayout root with two NumberPickers, in a holder
 * exposing both pickers as final fields. inflate loads the layout and passes the root to bind,
 * which looks up numberPicker1 then numberPicker2 and builds the holder only if both exist.
 */
package com.quaveza.iconsole4th.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaveza.iconsole4th.R;

public final class LayoutDialogDoublePickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NumberPicker numberPicker1;

  @NonNull
  public final NumberPicker numberPicker2;

  private LayoutDialogDoublePickerBinding(@NonNull LinearLayout rootView,
      @NonNull NumberPicker numberPicker1, @NonNull NumberPicker numberPicker2) {
    this.rootView = rootView;
    this.numberPicker1 = numberPicker1;
    this.numberPicker2 = numberPicker2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogDoublePickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no layout params from one, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogDoublePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_dialog_double_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogDoublePickerBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      id = R.id.numberPicker1;
      NumberPicker numberPicker1 = ViewBindings.findChildViewById(rootView, id);
      if (numberPicker1 == null) {
        break missingId;
      }

      // Each lookup reassigns id before searching, so id always holds the view that failed; if
      // both pickers are missing, the exception names numberPicker1 only.
      id = R.id.numberPicker2;
      NumberPicker numberPicker2 = ViewBindings.findChildViewById(rootView, id);
      if (numberPicker2 == null) {
        break missingId;
      }

      return new LayoutDialogDoublePickerBinding((LinearLayout) rootView, numberPicker1,
          numberPicker2);
    }
    // getResourceName gives the package:type/entry form, e.g.
    // com.quaveza.iconsole4th:id/numberPicker2 when only the second picker is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
