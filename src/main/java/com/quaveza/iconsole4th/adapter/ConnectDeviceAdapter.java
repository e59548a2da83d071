/*
 * Backs a list of selectable device rows and puts a check mark on the chosen one. Rows come either
 * from plain names via setDeviceNames, or from BLE peripherals via setDeviceList. setDeviceList
 * also keeps the peripheral list, so a row index maps to the same index in getDeviceList. None of
 * the setters refresh the view, so the caller must call notifyDataSetChanged.
 */
package com.quaveza.iconsole4th.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import quaveza.ble4th.BLEPeripheral;

import com.quaveza.iconsole4th.R;

import java.util.ArrayList;
import java.util.List;

public class ConnectDeviceAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<String> mDeviceNames = new ArrayList<>();
    private List<BLEPeripheral> mDeviceList = null;
    /**
     * -1 means no row is checked. It is not reset when the rows are replaced, so an old index can
     * check a different device.
     */
    private int mSelectedIndex = -1;

    public ConnectDeviceAdapter(Context context){
        mContext = context;
    }

    public int getSelectedIndex(){
        return mSelectedIndex;
    }

    public void setSelectedIndex(int index) {
        mSelectedIndex = index;
    }

    public void setDeviceNames(List<String> list) {
        // Clearing the peripheral list here means getDeviceList returns null while rows come from
        // plain names.
        mDeviceList = null;
        mDeviceNames.clear();
        mDeviceNames.addAll(list);
    }
    public void setDeviceList(List<BLEPeripheral> list) {
        mDeviceList = null;
        mDeviceNames.clear();

        // On null or empty input, the names and the peripheral list both end up cleared, so
        // getCount is 0 and getDeviceList returns null.
        if (list== null || list.isEmpty()) return;

        mDeviceList = list;

        List<String> names = new ArrayList<>();

        for (BLEPeripheral peripheral : list) {
            names.add(peripheral.getName());
        }

        mDeviceNames.addAll(names);

    }

    public List<BLEPeripheral> getDeviceList() {
        return mDeviceList;
    }

    @Override
    public int getCount() {
        return mDeviceNames.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the row's name string, or null for any index outside 0 to count-1.
        if (mDeviceNames == null)
            return null;
        else if (position<0 || position >= mDeviceNames.size())
            return null;
        else
            return mDeviceNames.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null){
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.layout_connect_device_item, null);
        }

        ImageView ivCheck = (ImageView) convertView.findViewById(R.id.ivCheck);
        TextView txvName = (TextView) convertView.findViewById(R.id.txvName);

        if (position == mSelectedIndex) {
            ivCheck.setVisibility(View.VISIBLE);
        } else {
            ivCheck.setVisibility(View.INVISIBLE);
        }

        txvName.setText(mDeviceNames.get(position));

        return convertView;
    }
}
