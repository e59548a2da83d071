/*
 * Feeds a ViewPager views that the caller builds. The adapter owns the list, and the pager only
 * attaches and detaches entries from it.
 */
package com.quaveza.iconsole4th.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

/**
 * One page per view added, in the order added. The views are made by the caller and kept here, so
 * a page removed by the pager comes back as the same view.
 */
public class SummaryChartViewPagerAdapter extends PagerAdapter {
    private Context mContext;
    private ArrayList<View> mViews = new ArrayList<>();

    public SummaryChartViewPagerAdapter(Context context) {
        mContext = context;
    }

    /**
     * Adds the view as the last page and tells the pager the page count changed.
     */
    public void addView(View view) {
        mViews.add(view);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mViews.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Each page object is the view itself.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The list is indexed by position, so pages keep the order in which they were added.
        View view = mViews.get(position);
        // A view still attached elsewhere has to be detached before it can be added again.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The view leaves the pager but stays in mViews, so instantiateItem can attach the same
        // view again.
        container.removeView((View) object);
    }
}
