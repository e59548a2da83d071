/*
 * Binds the activity_stream_home layout to typed fields so callers reach its views without their
 * own lookups. Both inflate overloads build the view tree and pass its root to bind. bind looks up
 * the six required children in a fixed order and builds the binding only when every one is found.
 * The first missing child stops the search and raises a NullPointerException naming that ID, so a
 * returned binding never holds a null view.
 */
package com.quaveza.iconsole4th.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaveza.iconsole4th.R;

public final class ActivityStreamHomeBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout because bind casts the inflated root to that type; a layout whose top
   * element is of another type fails there with ClassCastException.
   */
  private final RelativeLayout rootView;
  
  public final ImageButton VideoCommunity;
  
  public final ImageButton btnVideoHome;
  
  public final ImageButton btnVideoList;
  
  public final ImageButton btnVideoProfile;
  
  public final LinearLayout fakeTabBar;
  
  public final FrameLayout frameContainer;
  
  /**
   * Private, so bind is the only way to get an instance, and bind calls it only after every lookup
   * returned a non-null view.
   */
  private ActivityStreamHomeBinding(RelativeLayout rootView, ImageButton VideoCommunity,
      ImageButton btnVideoHome, ImageButton btnVideoList, ImageButton btnVideoProfile,
      LinearLayout fakeTabBar, FrameLayout frameContainer) {
    this.rootView = rootView;
    this.VideoCommunity = VideoCommunity;
    this.btnVideoHome = btnVideoHome;
    this.btnVideoList = btnVideoList;
    this.btnVideoProfile = btnVideoProfile;
    this.fakeTabBar = fakeTabBar;
    this.frameContainer = frameContainer;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ActivityStreamHomeBinding inflate(LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater,null,false);
  }

  public static ActivityStreamHomeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Giving the parent while forcing attach to false lets the inflater build layout params suited
    // to the parent's type without adding the view. Attaching happens on the next line. When
    // attachToParent is true, parent must not be null, or addView throws.
    View root = inflater.inflate(R.layout.activity_stream_home, parent, false);
    if (attachToParent) {parent.addView(root);}
    return bind(root);
  }

  public static ActivityStreamHomeBinding bind(View rootView) {
      
      // id is set just before each lookup so that after a break out of the labeled block it still
      // holds the ID whose view was missing.
      int id;
      missingId: {
        id = R.id.VideoCommunity;
        // Searches the views beneath rootView; the cast assumes the layout declares this ID on an
        // ImageButton.
        ImageButton VideoCommunity = (ImageButton) ViewBindings.findChildViewById(rootView, id);
        if (VideoCommunity == null) {
          break missingId;
        }
        id = R.id.btnVideoHome;
        ImageButton btnVideoHome = (ImageButton) ViewBindings.findChildViewById(rootView, id);
        if (btnVideoHome == null) {
          break missingId;
        }
        id = R.id.btnVideoList;
        ImageButton btnVideoList = (ImageButton) ViewBindings.findChildViewById(rootView, id);
        if (btnVideoList == null) {
          break missingId;
        }
        id = R.id.btnVideoProfile;
        ImageButton btnVideoProfile = (ImageButton) ViewBindings.findChildViewById(rootView, id);
        if (btnVideoProfile == null) {
          break missingId;
        }
        id = R.id.fakeTabBar;
        LinearLayout fakeTabBar = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (fakeTabBar == null) {
          break missingId;
        }
        id = R.id.frame_container;
        FrameLayout frameContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
        if (frameContainer == null) {
          break missingId;
        }
        // Reached only when all six lookups succeeded.
        return new ActivityStreamHomeBinding((RelativeLayout) rootView, VideoCommunity, btnVideoHome,
            btnVideoList, btnVideoProfile, fakeTabBar, frameContainer);
      }
      // getResourceName turns the numeric ID into its package:type/entry form, so the message
      // names the layout entry rather than a bare integer.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
