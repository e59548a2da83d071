/*
 * Binds the programs-setting layout: a RelativeLayout root holding a start button, a header
 * layout, a RecyclerView of programs and two text views. Both inflate overloads end in bind, which
 * looks up the five children by id and either builds the binding with all of them or throws a
 * NullPointerException naming the first id it could not find.
 */
package com.quaveza.iconsole4th.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaveza.iconsole4th.R;

public final class ActivityProgramsSettingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnStart;

  @NonNull
  public final RelativeLayout layout1;

  @NonNull
  public final RecyclerView rvPrograms;

  @NonNull
  public final TextView txv1;

  @NonNull
  public final TextView txvTime;

  private ActivityProgramsSettingBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnStart, @NonNull RelativeLayout layout1, @NonNull RecyclerView rvPrograms,
      @NonNull TextView txv1, @NonNull TextView txvTime) {
    this.rootView = rootView;
    this.btnStart = btnStart;
    this.layout1 = layout1;
    this.rvPrograms = rvPrograms;
    this.txv1 = txv1;
    this.txvTime = txvTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProgramsSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProgramsSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false so bind receives the layout root; a true attachToParent then adds it
    // by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_programs_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProgramsSettingBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run btnStart, layout1, rvPrograms, txv1, txvTime; the first null breaks to the
    // throw, so with rvPrograms and txvTime both absent only rvPrograms is reported.
    missingId: {
      id = R.id.btnStart;
      Button btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.layout1;
      RelativeLayout layout1 = ViewBindings.findChildViewById(rootView, id);
      if (layout1 == null) {
        break missingId;
      }

      id = R.id.rvPrograms;
      RecyclerView rvPrograms = ViewBindings.findChildViewById(rootView, id);
      if (rvPrograms == null) {
        break missingId;
      }

      id = R.id.txv1;
      TextView txv1 = ViewBindings.findChildViewById(rootView, id);
      if (txv1 == null) {
        break missingId;
      }

      id = R.id.txvTime;
      TextView txvTime = ViewBindings.findChildViewById(rootView, id);
      if (txvTime == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups pass; a root that is not a RelativeLayout
      // then fails with ClassCastException.
      return new ActivityProgramsSettingBinding((RelativeLayout) rootView, btnStart, layout1,
          rvPrograms, txv1, txvTime);
    }
    // id still holds the failed lookup's id, which getResourceName turns into a readable resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
