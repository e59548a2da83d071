/*
 * Binds the update-progress layout. inflate builds R.layout.activity_dfu_update_progress, and bind
 * collects eight required views into one immutable holder: the download/update button, the icon,
 * the progress bar, four text views and the plain view v1. Lookups run in a fixed order, each
 * storing its id before searching, so the first absent view ends binding with a
 * NullPointerException that names it. Because bind either fails or fills every field, callers can
 * use the fields without null checks.
 */
package com.quaveza.iconsole4th.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaveza.iconsole4th.R;

public final class ActivityDfuUpdateProgressBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnDownloadAndUpdate;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView textPercentage;

  @NonNull
  public final TextView txvMessage;

  @NonNull
  public final TextView txvVersionInfo;

  @NonNull
  public final TextView txvWarning;

  /**
   * Typed only as View, so callers must cast to reach any subtype methods.
   */
  @NonNull
  public final View v1;

  private ActivityDfuUpdateProgressBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnDownloadAndUpdate, @NonNull ImageView ivIcon,
      @NonNull ProgressBar progressBar, @NonNull TextView textPercentage,
      @NonNull TextView txvMessage, @NonNull TextView txvVersionInfo, @NonNull TextView txvWarning,
      @NonNull View v1) {
    this.rootView = rootView;
    this.btnDownloadAndUpdate = btnDownloadAndUpdate;
    this.ivIcon = ivIcon;
    this.progressBar = progressBar;
    this.textPercentage = textPercentage;
    this.txvMessage = txvMessage;
    this.txvVersionInfo = txvVersionInfo;
    this.txvWarning = txvWarning;
    this.v1 = v1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDfuUpdateProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDfuUpdateProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's LayoutParams. Attaching happens through addView so that
    // bind receives the root, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_dfu_update_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDfuUpdateProgressBinding bind(@NonNull View rootView) {
    int id;
    // Example: if txvVersionInfo is absent, the first five lookups succeed, id becomes
    // R.id.txvVersionInfo and the null check breaks out. The message then names that entry, and
    // txvWarning and v1 are never searched.
    missingId: {
      id = R.id.btnDownloadAndUpdate;
      Button btnDownloadAndUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnDownloadAndUpdate == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.textPercentage;
      TextView textPercentage = ViewBindings.findChildViewById(rootView, id);
      if (textPercentage == null) {
        break missingId;
      }

      id = R.id.txvMessage;
      TextView txvMessage = ViewBindings.findChildViewById(rootView, id);
      if (txvMessage == null) {
        break missingId;
      }

      id = R.id.txvVersionInfo;
      TextView txvVersionInfo = ViewBindings.findChildViewById(rootView, id);
      if (txvVersionInfo == null) {
        break missingId;
      }

      id = R.id.txvWarning;
      TextView txvWarning = ViewBindings.findChildViewById(rootView, id);
      if (txvWarning == null) {
        break missingId;
      }

      id = R.id.v1;
      // Held as a plain View, so any widget with this id passes. The typed lookups above throw
      // ClassCastException if their id belongs to another widget class.
      View v1 = ViewBindings.findChildViewById(rootView, id);
      if (v1 == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout; any other root throws
      // ClassCastException.
      return new ActivityDfuUpdateProgressBinding((RelativeLayout) rootView, btnDownloadAndUpdate,
          ivIcon, progressBar, textPercentage, txvMessage, txvVersionInfo, txvWarning, v1);
    }
    // Only reached by break, with id naming the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
