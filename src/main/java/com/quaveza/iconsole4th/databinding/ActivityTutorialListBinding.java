/*
 * Binds the activity_tutorial_list layout, whose one required child is a ListView; bind returns a
 * binding holding it and the ConstraintLayout root, or throws a NullPointerException naming the
 * list's ID when the view is absent.
 */
package com.quaveza.iconsole4th.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaveza.iconsole4th.R;

public final class ActivityTutorialListBinding implements ViewBinding {
  /**
   * bind casts the inflated root to ConstraintLayout, so the layout's top element must be one.
   */
  private final ConstraintLayout rootView;
  
  public final ListView listView;
  
  private ActivityTutorialListBinding(ConstraintLayout rootView, ListView listView) {
    this.rootView = rootView;
    this.listView = listView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityTutorialListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater,null,false);
  }

  /**
   * When attachToParent is true, parent must be non-null, or addView throws after inflation.
   */
  public static ActivityTutorialListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_tutorial_list, parent, false);
    if (attachToParent) {parent.addView(root);}
    return bind(root);
  }

  public static ActivityTutorialListBinding bind(View rootView) {
      
      // Set before the lookup so the failure path below can name the missing view.
      int id;
      missingId: {
        id = R.id.listView;
        ListView listView = (ListView) ViewBindings.findChildViewById(rootView, id);
        if (listView == null) {
          break missingId;
        }
        return new ActivityTutorialListBinding((ConstraintLayout) rootView, listView);
      }
      // With a single lookup the only ID this message can name is listView.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
