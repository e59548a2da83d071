/*
 * Shows a six-page startup tutorial in a RecyclerView, with one layout per page. Position doubles
 * as view type, so onCreateViewHolder inflates startup item 0 to 5. For page 5 only, it also looks
 * up two TextViews and stores them on the holder. onBindViewHolder then fills those two views with
 * styled strings from resources, and it leaves every other page untouched. The check on view type
 * in onCreateViewHolder and the check on position in onBindViewHolder both rely on position and
 * view type being equal.
 */
package com.quaveza.iconsole4th.adapter.tutorial;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quaveza.iconsole4th.R;

public class StartupTutorAdapter extends RecyclerView.Adapter<StartupTutorAdapter.ViewHolder> {
    /**
     * Used to get a LayoutInflater and, when binding page 5, the string resources.
     */
    private Context mContext;

    public StartupTutorAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = null;

        // View type equals position, so type 5 inflates item5, the only page with text set in
        // code.
        if (viewType == 0) {
            view = LayoutInflater.from(mContext).inflate(R.layout.layout_tutorial_startup_item0, viewGroup, false);
        } else if (viewType == 1) {
            view = LayoutInflater.from(mContext).inflate(R.layout.layout_tutorial_startup_item1, viewGroup, false);
        } else if (viewType == 2) {
            view = LayoutInflater.from(mContext).inflate(R.layout.layout_tutorial_startup_item2, viewGroup, false);
        } else if (viewType == 3) {
            view = LayoutInflater.from(mContext).inflate(R.layout.layout_tutorial_startup_item3, viewGroup, false);
        } else if (viewType == 4) {
            view = LayoutInflater.from(mContext).inflate(R.layout.layout_tutorial_startup_item4, viewGroup, false);
        } else if (viewType == 5) {
            view = LayoutInflater.from(mContext).inflate(R.layout.layout_tutorial_startup_item5, viewGroup, false);
        }

        ViewHolder h = new ViewHolder(view);

        // Only page 5 has views to fill, so only its holder gets txv1 and txv2; on all other
        // holders they stay null.
        if (viewType == 5) {
            h.txv1 = (TextView) view.findViewById(R.id.txv1);
            h.txv2 = (TextView) view.findViewById(R.id.txv2);
        }

        return h;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int position) {
        // Because view type equals position, the holder seen here at position 5 is always one that
        // went through the lookups for type 5.
        if (position == 5) {
            // The null guard covers a page 5 layout that lacks txv1, since findViewById then
            // returns null.
            if (viewHolder.txv1 != null) {
                // A fresh SpannableString is built on each bind, so rebinding replaces the text
                // rather than stacking spans.
                SpannableString spannable1 = new SpannableString(mContext.getString(R.string.str_tur_startup_p5_1));

                // 顏色
                spannable1.setSpan(
                        new ForegroundColorSpan(Color.parseColor("#40c1b2"))
                        , 0
                        , 15
                        , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                );

                // 粗體字
                spannable1.setSpan(
                        new StyleSpan(android.graphics.Typeface.BOLD)
                        , 0
                        , 15
                        , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                );

                viewHolder.txv1.setText(spannable1);
            }

            if (viewHolder.txv2 != null) {
                // Same pattern as txv1, but only the first four characters are styled, so this
                // string must be at least four characters long.
                SpannableString spannable1 = new SpannableString(mContext.getString(R.string.str_tur_startup_p5_2));

                // 顏色
                spannable1.setSpan(
                        new ForegroundColorSpan(Color.parseColor("#f5a623"))
                        , 0
                        , 4
                        , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                );

                // 粗體字
                spannable1.setSpan(
                        new StyleSpan(android.graphics.Typeface.BOLD)
                        , 0
                        , 4
                        , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                );

                viewHolder.txv2.setText(spannable1);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Six pages, one for each layout branch from type 0 to type 5.
        return 6;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Set only for the page 5 holder and null everywhere else, which the null checks in
         * onBindViewHolder depend on.
         */
        public TextView txv1, txv2;

        public ViewHolder(View view) {
            super(view);
        }

    }

}
