/*
 * Restricts the inherited route-data pager to two pages, so only data pages 0 and 1 appear.
 */
package com.quaveza.iconsole4th.adapter;

import android.content.Context;

public class ConstantPowerViewPagerAdapter extends RouteDataViewPagerAdapter {
    public ConstantPowerViewPagerAdapter(Context context) {
        super(context);
    }

    @Override
    public int getCount() {
        return 2;
    }
}
