/*
 * Builds navigation drawer rows from parallel arrays of titles and icon resource ids, tinting both
 * icon and text with one colour and marking one row as selected. The row count comes from the
 * titles array. The icons array therefore needs at least as many entries, or getView throws on the
 * missing index.
 */
package com.quaveza.iconsole4th.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaveza.iconsole4th.R;

public class DrawerMenuAdapter extends BaseAdapter {
    private Context mContext;
    private String[] mTitles;
    private int[] mIcons;
    private int mTextColor = Color.WHITE;

    /**
     * Row 0 starts selected. setSelectedIndex does not refresh the list by itself.
     */
    private int mSelectedIndex = 0;

    public DrawerMenuAdapter(Context context, String[] title, int[] icon) {
        mContext = context;
        mTitles = title;
        mIcons = icon;

    }

    public void setTextColor(int color) {
        mTextColor = color;
    }

    public int getSelectedIndex() {
        return mSelectedIndex;
    }

    public void setSelectedIndex(int index) {
        mSelectedIndex = index;
    }

    @Override
    public int getCount() {
        return mTitles.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.layout_drawer_list_item, null);
        }

        if (position == mSelectedIndex) {
            // Selection is expressed through the view's selected state, so the highlight comes
            // from whatever state-dependent drawables the row layout defines.
            convertView.setSelected(true);
        } else {
            convertView.setSelected(false);
        }

        ImageView ivIcon = (ImageView) convertView.findViewById(R.id.ivIcon);
        TextView txvTitle = (TextView) convertView.findViewById(R.id.txvTitle);

        ivIcon.setImageResource(mIcons[position]);
        // setColorFilter tints the icon image with the same colour used for the title text.
        ivIcon.setColorFilter(mTextColor);
        txvTitle.setText(mTitles[position]);
        txvTitle.setTextColor(mTextColor);

        return convertView;
    }
}
