/*
 * Binds the slide view's text and slider, which are found as children of the view group that hosts
 * them. inflate adds the layout's content directly to the caller's parent and then binds that
 * parent, so getRoot returns the caller's own view rather than a new one.
 */
package com.quaveza.iconsole4th.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaveza.iconsole4th.R;
import com.quaveza.slideview.Slider;

public final class SvSlideViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView slideText;

  @NonNull
  public final Slider slider;

  private SvSlideViewBinding(@NonNull View rootView, @NonNull TextView slideText,
      @NonNull Slider slider) {
    this.rootView = rootView;
    this.slideText = slideText;
    this.slider = slider;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SvSlideViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check throws with the argument name even though the parameter is marked
    // non-null, so a null fails here rather than inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the content to a non-null parent, which is why bind
    // receives parent and not the result of inflate.
    inflater.inflate(R.layout.sv_slide_view, parent);
    return bind(parent);
  }

  @NonNull
  public static SvSlideViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.slideText;
      TextView slideText = ViewBindings.findChildViewById(rootView, id);
      if (slideText == null) {
        break missingId;
      }

      id = R.id.slider;
      Slider slider = ViewBindings.findChildViewById(rootView, id);
      if (slider == null) {
        break missingId;
      }

      // No cast is applied, so any View that contains both children can serve as the root.
      return new SvSlideViewBinding(rootView, slideText, slider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
