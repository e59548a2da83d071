/*
 * Supplies the pages of a route-data ViewPager. Positions 0 and 1 are data pages; position 2 is a
 * third data page or the altitude page, depending on the machine type reported by WorkoutStatus;
 * position 3 is the altitude page. Page views are looked up by tag in the pager, or taken from the
 * cached altitude view, before new ones are inflated. Page count and page positions depend on
 * WorkoutStatus and bShowAltitude, so changes to either take effect only after
 * notifyDataSetChanged.
 */
package com.quaveza.iconsole4th.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import quaveza.ble4th.WorkoutStatus;

import com.quaveza.iconsole4th.R;

public class RouteDataViewPagerAdapter extends PagerAdapter {
    private boolean bShowAltitude = true;
    private Context mContext;
    /**
     * Holds the single altitude page, so the same view instance is returned for position 2 or 3.
     */
    ViewGroup altView = null;

    public RouteDataViewPagerAdapter(Context context) {
        mContext = context;
    }

    public void triggerShowAltitude() {
        // Flips between showing and hiding the altitude page; getCount changes by one, for example
        // from 4 to 3 on a console.
        bShowAltitude = !bShowAltitude;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup collection, int position) {
        ViewGroup layout = null;

        LayoutInflater inflater = LayoutInflater.from(mContext);


        if (position == 3) {
            //altitude
            if (altView == null) {
                layout = (ViewGroup) inflater.inflate(R.layout.layout_route_data_viewpager_altitudeview, collection, false);
                layout.setTag("ALTITUDE_VIEW");
                altView = layout;
            } else {
                layout = altView;
            }
        } else if (position == 2) {
            if (WorkoutStatus.getInstance().isConsole() || WorkoutStatus.getInstance().isRower() || WorkoutStatus.getInstance().isSki()) {
                layout = (ViewGroup) collection.findViewWithTag("DATA_PAGE_3");
                if (layout == null)
                    layout = (ViewGroup) inflater.inflate(R.layout.layout_route_data_viewpager_item, collection, false);
                layout.setTag("DATA_PAGE_3");
            } else if (WorkoutStatus.getInstance().isIBiking() || WorkoutStatus.getInstance().isManualBikeWithWatt()){
                layout = (ViewGroup) collection.findViewWithTag("DATA_PAGE_3");
                if (layout == null) {
                    layout = (ViewGroup) inflater.inflate(R.layout.layout_route_data_viewpager_item, collection, false);
                    layout.setTag("DATA_PAGE_3");
                }

            } else if (WorkoutStatus.getInstance().isRollerWheel()){
                // Roller-wheel machines get a newly inflated page here each time instead of a tag
                // lookup.
                layout = (ViewGroup) inflater.inflate(R.layout.layout_route_data_viewpager_item, collection, false);
                layout.setTag("DATA_PAGE_3");
            } else {
                if (altView == null) {
                    layout = (ViewGroup) inflater.inflate(R.layout.layout_route_data_viewpager_altitudeview, collection, false);
                    layout.setTag("ALTITUDE_VIEW");
                    altView = layout;
                } else {
                    layout = altView;
                }
            }
        } else if (position == 0) {
            layout = (ViewGroup) collection.findViewWithTag("DATA_PAGE_1");
            if (layout == null)
                layout = (ViewGroup) inflater.inflate(R.layout.layout_route_data_viewpager_item, collection, false);
            layout.setTag("DATA_PAGE_1");
        } else if (position == 1) {
            layout = (ViewGroup) collection.findViewWithTag("DATA_PAGE_2");
            if (layout == null)
                layout = (ViewGroup) inflater.inflate(R.layout.layout_route_data_viewpager_item, collection, false);
            layout.setTag("DATA_PAGE_2");
        }

        // Removing first lets a view that is already a child of the pager be added again. addView
        // on a view that still has a parent throws IllegalStateException.
        collection.removeView(layout);
        collection.addView(layout);
        return layout;

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return "";
    }

    @Override
    public int getItemPosition(Object object) {

        // POSITION_NONE makes the pager destroy and re-create the page on the next
        // notifyDataSetChanged. The altitude page, and every page on a console, stays in place.
        if (WorkoutStatus.getInstance().isConsole() || isViewFromObject(altView, object)) {
            return POSITION_UNCHANGED;
        }
        return POSITION_NONE;
    }

    @Override
    public int getCount() {

        if (WorkoutStatus.getInstance().isConsole()) {
            return bShowAltitude ? 4 : 3;
        }else if (WorkoutStatus.getInstance().isRower() || WorkoutStatus.getInstance().isSki()) {
            return bShowAltitude ? 4 : 3;
        } else if (WorkoutStatus.getInstance().isIBiking() || WorkoutStatus.getInstance().isManualBikeWithWatt()) {
            return bShowAltitude ? 4 : 3;
        } else if (WorkoutStatus.getInstance().isRollerWheel()) {
            // For roller wheels the count depends on whether distance is enabled and ignores the
            // altitude flag: 3 shows data pages 0 to 2, while 2 shows only the first two.
            return WorkoutStatus.getInstance().isDistanceEnabled() ? 3 : 2;
        }
        // Other machine types get no third data page, so with the flag on, position 2 is the
        // altitude page.
        return bShowAltitude ? 3 : 2;
    }
}
