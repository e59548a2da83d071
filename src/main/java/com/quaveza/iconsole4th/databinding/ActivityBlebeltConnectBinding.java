/*
 * Gives typed access to the twelve required child views of the activity_blebelt_connect layout,
 * whose root is a PercentRelativeLayout. The inflate overloads create the layout and pass its root
 * to bind, which resolves each ID in declaration order and constructs the binding only if every
 * lookup succeeds. A missing view aborts the whole bind with a NullPointerException naming the
 * first missing ID, so a returned binding never holds a null field.
 */
package com.quaveza.iconsole4th.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.percentlayout.widget.PercentRelativeLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.quaveza.iconsole4th.R;

/**
 * Constructed only inside bind, because the constructor is private.
 */
public final class ActivityBlebeltConnectBinding implements ViewBinding {
  @NonNull
  private final PercentRelativeLayout rootView;

  @NonNull
  public final Button btnDisconnect;

  @NonNull
  public final Button btnDone;

  @NonNull
  public final LottieAnimationView lavHRAnime;

  @NonNull
  public final RelativeLayout layout1;

  @NonNull
  public final RelativeLayout layout2;

  /**
   * Typed as PercentRelativeLayout, unlike layout1 and layout2; a view of another class under that
   * ID makes bind fail with ClassCastException rather than with the missing-view error.
   */
  @NonNull
  public final PercentRelativeLayout layout3;

  @NonNull
  public final ListView lvHRCE;

  @NonNull
  public final TextView txv1;

  @NonNull
  public final TextView txv2;

  @NonNull
  public final TextView txvBPM;

  @NonNull
  public final TextView txvConnectedHRCE;

  @NonNull
  public final TextView txvHrRate;

  private ActivityBlebeltConnectBinding(@NonNull PercentRelativeLayout rootView,
      @NonNull Button btnDisconnect, @NonNull Button btnDone,
      @NonNull LottieAnimationView lavHRAnime, @NonNull RelativeLayout layout1,
      @NonNull RelativeLayout layout2, @NonNull PercentRelativeLayout layout3,
      @NonNull ListView lvHRCE, @NonNull TextView txv1, @NonNull TextView txv2,
      @NonNull TextView txvBPM, @NonNull TextView txvConnectedHRCE, @NonNull TextView txvHrRate) {
    this.rootView = rootView;
    this.btnDisconnect = btnDisconnect;
    this.btnDone = btnDone;
    this.lavHRAnime = lavHRAnime;
    this.layout1 = layout1;
    this.layout2 = layout2;
    this.layout3 = layout3;
    this.lvHRCE = lvHRCE;
    this.txv1 = txv1;
    this.txv2 = txv2;
    this.txvBPM = txvBPM;
    this.txvConnectedHRCE = txvConnectedHRCE;
    this.txvHrRate = txvHrRate;
  }

  @Override
  @NonNull
  public PercentRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBlebeltConnectBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBlebeltConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout root itself; when attachToParent is
    // true, addView needs a non-null parent or it throws.
    View root = inflater.inflate(R.layout.activity_blebelt_connect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBlebeltConnectBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up, which the error path converts to a name after a break.
    int id;
    missingId: {
      // Order matters for diagnostics: with btnDone and txvHrRate both absent, the thrown message
      // names btnDone because the lookups stop there.
      id = R.id.btnDisconnect;
      Button btnDisconnect = ViewBindings.findChildViewById(rootView, id);
      if (btnDisconnect == null) {
        break missingId;
      }

      id = R.id.btnDone;
      Button btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.lavHRAnime;
      LottieAnimationView lavHRAnime = ViewBindings.findChildViewById(rootView, id);
      if (lavHRAnime == null) {
        break missingId;
      }

      id = R.id.layout1;
      RelativeLayout layout1 = ViewBindings.findChildViewById(rootView, id);
      if (layout1 == null) {
        break missingId;
      }

      id = R.id.layout2;
      RelativeLayout layout2 = ViewBindings.findChildViewById(rootView, id);
      if (layout2 == null) {
        break missingId;
      }

      id = R.id.layout3;
      PercentRelativeLayout layout3 = ViewBindings.findChildViewById(rootView, id);
      if (layout3 == null) {
        break missingId;
      }

      id = R.id.lvHRCE;
      ListView lvHRCE = ViewBindings.findChildViewById(rootView, id);
      if (lvHRCE == null) {
        break missingId;
      }

      id = R.id.txv1;
      TextView txv1 = ViewBindings.findChildViewById(rootView, id);
      if (txv1 == null) {
        break missingId;
      }

      id = R.id.txv2;
      TextView txv2 = ViewBindings.findChildViewById(rootView, id);
      if (txv2 == null) {
        break missingId;
      }

      id = R.id.txvBPM;
      TextView txvBPM = ViewBindings.findChildViewById(rootView, id);
      if (txvBPM == null) {
        break missingId;
      }

      id = R.id.txvConnectedHRCE;
      TextView txvConnectedHRCE = ViewBindings.findChildViewById(rootView, id);
      if (txvConnectedHRCE == null) {
        break missingId;
      }

      id = R.id.txvHrRate;
      TextView txvHrRate = ViewBindings.findChildViewById(rootView, id);
      if (txvHrRate == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned non-null views; the cast fails unless the
      // root is a PercentRelativeLayout.
      return new ActivityBlebeltConnectBinding((PercentRelativeLayout) rootView, btnDisconnect,
          btnDone, lavHRAnime, layout1, layout2, layout3, lvHRCE, txv1, txv2, txvBPM,
          txvConnectedHRCE, txvHrRate);
    }
    // getResourceName gives the full package:id/name form, for example one ending in id/lvHRCE
    // when the ListView is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception propagates to whoever called bind or inflate; no partial binding is returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
