package com.quaveza.iconsole4th.interfaces;

import android.view.View;

/**
 * Reports a click on the item view at the given position.
 */
public interface ItemClickListener {
    void onItemClick(View view, int position);
}
