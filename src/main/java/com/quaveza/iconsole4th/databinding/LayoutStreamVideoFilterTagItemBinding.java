/*
 * Binds the layout_stream_video_filter_tag_item layout, a LinearLayout root with a single title
 * text. inflate creates the view, optionally adds it to a parent, and passes it to bind. bind
 * throws NullPointerException naming txvTitle if that child is absent.
 */
package com.quaveza.iconsole4th.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaveza.iconsole4th.R;

public final class LayoutStreamVideoFilterTagItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txvTitle;

  private LayoutStreamVideoFilterTagItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView txvTitle) {
    this.rootView = rootView;
    this.txvTitle = txvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutStreamVideoFilterTagItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutStreamVideoFilterTagItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so that the returned view is the item root, which bind
    // needs, even when the caller asked to attach.
    View root = inflater.inflate(R.layout.layout_stream_video_filter_tag_item, parent, false);
    // When true, parent must be non-null; the root is then added as the parent's last child.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutStreamVideoFilterTagItemBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported by name.
    int id;
    // With a single lookup, the error path can only ever report txvTitle.
    missingId: {
      id = R.id.txvTitle;
      TextView txvTitle = ViewBindings.findChildViewById(rootView, id);
      if (txvTitle == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root; another root type throws ClassCastException after
      // txvTitle has been found.
      return new LayoutStreamVideoFilterTagItemBinding((LinearLayout) rootView, txvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
