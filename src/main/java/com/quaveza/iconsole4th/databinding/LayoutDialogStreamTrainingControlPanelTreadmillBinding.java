/*
 * Inflates a layout with a RelativeLayout root and binds one text view plus the root, which it
 * exposes twice, into public final fields. bind performs a single id lookup and throws a
 * NullPointerException naming that id if the text view is absent; otherwise it constructs the
 * binding.
 */
package com.quaveza.iconsole4th.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaveza.iconsole4th.R;

public final class LayoutDialogStreamTrainingControlPanelTreadmillBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout layout1;

  @NonNull
  public final TextView txvStopTraining;

  private LayoutDialogStreamTrainingControlPanelTreadmillBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout layout1, @NonNull TextView txvStopTraining) {
    this.rootView = rootView;
    this.layout1 = layout1;
    this.txvStopTraining = txvStopTraining;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogStreamTrainingControlPanelTreadmillBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogStreamTrainingControlPanelTreadmillBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that adding to the parent happens only through the flag
    // below; a true flag with a null parent throws at addView.
    View root = inflater.inflate(R.layout.layout_dialog_stream_training_control_panel_treadmill, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogStreamTrainingControlPanelTreadmillBinding bind(@NonNull View rootView) {
    // id holds the last view looked up, so the error below can name the missing one.
    int id;
    missingId: {
      // Runs before id has a value; Java accepts this because the only break below comes after id
      // is assigned, so the error path always has a defined id.
      RelativeLayout layout1 = (RelativeLayout) rootView;

      id = R.id.txvStopTraining;
      TextView txvStopTraining = ViewBindings.findChildViewById(rootView, id);
      if (txvStopTraining == null) {
        break missingId;
      }

      return new LayoutDialogStreamTrainingControlPanelTreadmillBinding((RelativeLayout) rootView,
          layout1, txvStopTraining);
    }
    // Only one lookup can fail, so reaching this line always means the text view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
