/*
 * Inflates a layout with a FrameLayout root and binds a button, a video player view and the root
 * itself into public final fields. inflate funnels into bind, which checks the two child ids in
 * order, constructs the binding when both are present, and otherwise throws a NullPointerException
 * naming the first one missing.
 */
package com.quaveza.iconsole4th.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaveza.iconsole4th.R;
import com.google.android.exoplayer2.ui.PlayerView;

public final class LayoutDialogStreamTrainingCountdownVideoviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same FrameLayout as rootView; bind takes it by cast, never by id, so its absence cannot
   * trigger the missing-view error.
   */
  @NonNull
  public final FrameLayout activityMain;

  @NonNull
  public final Button btnReady;

  @NonNull
  public final PlayerView videoview;

  private LayoutDialogStreamTrainingCountdownVideoviewBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout activityMain, @NonNull Button btnReady, @NonNull PlayerView videoview) {
    this.rootView = rootView;
    this.activityMain = activityMain;
    this.btnReady = btnReady;
    this.videoview = videoview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogStreamTrainingCountdownVideoviewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogStreamTrainingCountdownVideoviewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_dialog_stream_training_countdown_videoview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogStreamTrainingCountdownVideoviewBinding bind(@NonNull View rootView) {
    // id holds the last view looked up, so the error below can name the missing one.
    int id;
    missingId: {
      // Cast before id is set; Java accepts it because each break follows an assignment of id, and
      // a root that is not a FrameLayout throws ClassCastException here before any lookup.
      FrameLayout activityMain = (FrameLayout) rootView;

      id = R.id.btnReady;
      Button btnReady = ViewBindings.findChildViewById(rootView, id);
      if (btnReady == null) {
        break missingId;
      }

      id = R.id.videoview;
      PlayerView videoview = ViewBindings.findChildViewById(rootView, id);
      if (videoview == null) {
        break missingId;
      }

      return new LayoutDialogStreamTrainingCountdownVideoviewBinding((FrameLayout) rootView,
          activityMain, btnReady, videoview);
    }
    // If the button is found but the player view is not, id holds the player view's id, so that
    // name ends up in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
