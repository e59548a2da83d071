// Stand-in for AndroidSwipeLayout (com.daimajia.swipe), written for this app, with only the
// members the app calls; over androidx RecyclerView.
package com.daimajia.swipe.adapters;

import androidx.recyclerview.widget.RecyclerView;

/** A RecyclerView adapter whose rows hold a SwipeLayout. */
public abstract class RecyclerSwipeAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    /** The id of the SwipeLayout in the row at this position (0 when the row has none). */
    public abstract int getSwipeLayoutResourceId(int position);
}
