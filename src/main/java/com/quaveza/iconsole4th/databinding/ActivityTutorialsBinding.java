/*
 * Binds the activity_tutorials layout: a skip button and a paging RecyclerView under a
 * RelativeLayout root. bind looks up the button first, then the list, and builds the binding only
 * when both are present. Otherwise it throws a NullPointerException naming the first missing ID.
 */
package com.quaveza.iconsole4th.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaveza.iconsole4th.R;

/**
 * Instances hold no state beyond the three views fixed by the private constructor.
 */
public final class ActivityTutorialsBinding implements ViewBinding {
  private final RelativeLayout rootView;
  
  public final Button btnSkip;
  
  public final RecyclerView rvPager;
  
  private ActivityTutorialsBinding(RelativeLayout rootView, Button btnSkip, RecyclerView rvPager) {
    this.rootView = rootView;
    this.btnSkip = btnSkip;
    this.rvPager = rvPager;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ActivityTutorialsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater,null,false);
  }

  /**
   * When attachToParent is true, parent must not be null, or addView throws. Passing parent with
   * attach forced to false gives the root layout params fitting that parent.
   */
  public static ActivityTutorialsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_tutorials, parent, false);
    if (attachToParent) {parent.addView(root);}
    return bind(root);
  }

  public static ActivityTutorialsBinding bind(View rootView) {
      
      // Tracks the ID being looked up. Because btnSkip is checked first, a layout missing both
      // views is reported as missing btnSkip.
      int id;
      missingId: {
        id = R.id.btnSkip;
        Button btnSkip = (Button) ViewBindings.findChildViewById(rootView, id);
        if (btnSkip == null) {
          break missingId;
        }
        id = R.id.rvPager;
        // The cast assumes this ID is declared on a RecyclerView in the layout.
        RecyclerView rvPager = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
        if (rvPager == null) {
          break missingId;
        }
        // The root must be a RelativeLayout here, or the cast throws ClassCastException.
        return new ActivityTutorialsBinding((RelativeLayout) rootView, btnSkip, rvPager);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
