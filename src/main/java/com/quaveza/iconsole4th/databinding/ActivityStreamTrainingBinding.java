/*
 * Binds the activity_stream_training layout, which holds a video player area, a paging list, a
 * group title with three tag texts, and five included data pieces. bind first binds the five
 * pieces, each through LayoutStreamTrainingDataPieceBinding.bind. It then looks up the containers,
 * player, pager and texts in declaration order. layoutRoot is filled from the root view itself
 * rather than by a lookup. The first missing ID aborts with a NullPointerException naming it, so
 * every field of a returned binding is non-null.
 */
package com.quaveza.iconsole4th.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaveza.iconsole4th.R;
import com.google.android.exoplayer2.ui.PlayerView;

public final class ActivityStreamTrainingBinding implements ViewBinding {
  /**
   * The same object as layoutRoot, since bind passes the root view for both.
   */
  private final LinearLayout rootView;
  
  /**
   * All five pieces share one binding type, so each exposes the same child fields; they differ
   * only in which included element they wrap.
   */
  public final LayoutStreamTrainingDataPieceBinding layoutFSData1;
  
  public final LayoutStreamTrainingDataPieceBinding layoutFSData2;
  
  public final LayoutStreamTrainingDataPieceBinding layoutFSData3;
  
  public final LayoutStreamTrainingDataPieceBinding layoutFSData4;
  
  public final LayoutStreamTrainingDataPieceBinding layoutFSData5;
  
  public final LinearLayout layoutFSDataPanel;
  
  /**
   * Never searched for: bind assigns the root view itself, so this field and getRoot() return the
   * same LinearLayout.
   */
  public final LinearLayout layoutRoot;
  
  public final LinearLayout layoutTrainingList;
  
  public final FrameLayout layoutVideoView;
  
  /**
   * Player view from the ExoPlayer UI library. bind only requires that it exists; nothing here
   * attaches a player to it.
   */
  public final PlayerView pvPlayerView;
  
  /**
   * Its adapter and layout manager are not set here.
   */
  public final RecyclerView rvPager;
  
  public final TextView txvGroupTitle;
  
  public final TextView txvTagBrand;
  
  public final TextView txvTagEquipment;
  
  public final TextView txvTagLevel;
  
  /**
   * Private, so bind is the only source of instances, and it calls this only after all fourteen
   * lookups and nested binds produced values.
   */
  private ActivityStreamTrainingBinding(LinearLayout rootView,
      LayoutStreamTrainingDataPieceBinding layoutFSData1,
      LayoutStreamTrainingDataPieceBinding layoutFSData2,
      LayoutStreamTrainingDataPieceBinding layoutFSData3,
      LayoutStreamTrainingDataPieceBinding layoutFSData4,
      LayoutStreamTrainingDataPieceBinding layoutFSData5, LinearLayout layoutFSDataPanel,
      LinearLayout layoutRoot, LinearLayout layoutTrainingList, FrameLayout layoutVideoView,
      PlayerView pvPlayerView, RecyclerView rvPager, TextView txvGroupTitle, TextView txvTagBrand,
      TextView txvTagEquipment, TextView txvTagLevel) {
    this.rootView = rootView;
    this.layoutFSData1 = layoutFSData1;
    this.layoutFSData2 = layoutFSData2;
    this.layoutFSData3 = layoutFSData3;
    this.layoutFSData4 = layoutFSData4;
    this.layoutFSData5 = layoutFSData5;
    this.layoutFSDataPanel = layoutFSDataPanel;
    this.layoutRoot = layoutRoot;
    this.layoutTrainingList = layoutTrainingList;
    this.layoutVideoView = layoutVideoView;
    this.pvPlayerView = pvPlayerView;
    this.rvPager = rvPager;
    this.txvGroupTitle = txvGroupTitle;
    this.txvTagBrand = txvTagBrand;
    this.txvTagEquipment = txvTagEquipment;
    this.txvTagLevel = txvTagLevel;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityStreamTrainingBinding inflate(LayoutInflater inflater) {
    // No parent, so the root gets no container layout params and is left unattached.
    return inflate(inflater,null,false);
  }

  public static ActivityStreamTrainingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null or addView throws. Passing parent while
    // forcing attach to false still lets the inflater size the root's layout params for that
    // parent.
    View root = inflater.inflate(R.layout.activity_stream_training, parent, false);
    if (attachToParent) {parent.addView(root);}
    return bind(root);
  }

  public static ActivityStreamTrainingBinding bind(View rootView) {
      
      // Updated before every lookup so that, after a break, it names the view that was not found.
      int id;
      missingId: {
        id = R.id.layoutFSData1;
        // Each data-piece include is found as a plain View and bound by the shared piece binding.
        // If that nested bind throws because its own children are missing, the exception escapes
        // here unchanged and skips the message below.
        View view_layoutFSData1 = ViewBindings.findChildViewById(rootView, id);
        LayoutStreamTrainingDataPieceBinding layoutFSData1;
        if (view_layoutFSData1 != null) {
          layoutFSData1 = LayoutStreamTrainingDataPieceBinding.bind(view_layoutFSData1);
        } else {
          break missingId;
        }
        id = R.id.layoutFSData2;
        View view_layoutFSData2 = ViewBindings.findChildViewById(rootView, id);
        LayoutStreamTrainingDataPieceBinding layoutFSData2;
        if (view_layoutFSData2 != null) {
          layoutFSData2 = LayoutStreamTrainingDataPieceBinding.bind(view_layoutFSData2);
        } else {
          break missingId;
        }
        id = R.id.layoutFSData3;
        View view_layoutFSData3 = ViewBindings.findChildViewById(rootView, id);
        LayoutStreamTrainingDataPieceBinding layoutFSData3;
        if (view_layoutFSData3 != null) {
          layoutFSData3 = LayoutStreamTrainingDataPieceBinding.bind(view_layoutFSData3);
        } else {
          break missingId;
        }
        id = R.id.layoutFSData4;
        View view_layoutFSData4 = ViewBindings.findChildViewById(rootView, id);
        LayoutStreamTrainingDataPieceBinding layoutFSData4;
        if (view_layoutFSData4 != null) {
          layoutFSData4 = LayoutStreamTrainingDataPieceBinding.bind(view_layoutFSData4);
        } else {
          break missingId;
        }
        id = R.id.layoutFSData5;
        View view_layoutFSData5 = ViewBindings.findChildViewById(rootView, id);
        LayoutStreamTrainingDataPieceBinding layoutFSData5;
        if (view_layoutFSData5 != null) {
          layoutFSData5 = LayoutStreamTrainingDataPieceBinding.bind(view_layoutFSData5);
        } else {
          break missingId;
        }
        id = R.id.layoutFSDataPanel;
        // Searched only after all five pieces are bound, so a missing piece is reported ahead of a
        // missing panel.
        LinearLayout layoutFSDataPanel = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (layoutFSDataPanel == null) {
          break missingId;
        }
        // Taken from the root rather than found by a lookup, so a root that is not a LinearLayout
        // fails here with ClassCastException instead of the missing-ID path.
        LinearLayout param_layoutRoot = (LinearLayout) rootView;
        id = R.id.layoutTrainingList;
        LinearLayout layoutTrainingList = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (layoutTrainingList == null) {
          break missingId;
        }
        id = R.id.layoutVideoView;
        FrameLayout layoutVideoView = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
        if (layoutVideoView == null) {
          break missingId;
        }
        id = R.id.pvPlayerView;
        // The cast requires the layout to declare this ID on a PlayerView or a subclass of it.
        PlayerView pvPlayerView = (PlayerView) ViewBindings.findChildViewById(rootView, id);
        if (pvPlayerView == null) {
          break missingId;
        }
        id = R.id.rvPager;
        RecyclerView rvPager = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
        if (rvPager == null) {
          break missingId;
        }
        id = R.id.txvGroupTitle;
        TextView txvGroupTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (txvGroupTitle == null) {
          break missingId;
        }
        id = R.id.txvTagBrand;
        TextView txvTagBrand = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (txvTagBrand == null) {
          break missingId;
        }
        id = R.id.txvTagEquipment;
        TextView txvTagEquipment = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (txvTagEquipment == null) {
          break missingId;
        }
        id = R.id.txvTagLevel;
        TextView txvTagLevel = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (txvTagLevel == null) {
          break missingId;
        }
        // The root is cast a second time for the rootView field; both casts yield the same object
        // held in param_layoutRoot.
        return new ActivityStreamTrainingBinding((LinearLayout) rootView,
            layoutFSData1, layoutFSData2, layoutFSData3, layoutFSData4, layoutFSData5, layoutFSDataPanel,
            param_layoutRoot, layoutTrainingList, layoutVideoView, pvPlayerView, rvPager,
            txvGroupTitle, txvTagBrand, txvTagEquipment, txvTagLevel);
      }
      // Example: if the five pieces and layoutFSDataPanel are found but layoutTrainingList is not,
      // id still holds R.id.layoutTrainingList here. The message then ends with that entry name,
      // and later views such as pvPlayerView and the tag texts are never searched.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
