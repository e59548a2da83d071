/*
 * Shows a list of heart-rate belt names as rows, with the Connected label on the selected row
 * only. Callers set the names and the index; the adapter copies the names and rebinds each row
 * from that copy and the index.
 */
package com.quaveza.iconsole4th.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.quaveza.iconsole4th.databinding.LayoutHrceConnectDeviceItemBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over heart-rate belt names. The selected row, the belt now connected, shows the
 * "Connected" label; the others hide it.
 */
public class HRCEConnectDeviceAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<String> mDeviceNames = new ArrayList<>();
    /**
     * -1 means no row is selected, so no row shows the label.
     */
    private int mSelectedIndex = -1;

    public HRCEConnectDeviceAdapter(Context context) {
        mContext = context;
    }

    /**
     * Nothing is redrawn here, so the caller has to call notifyDataSetChanged for the label to
     * move.
     */
    public void setSelectedIndex(int index) {
        mSelectedIndex = index;
    }

    /**
     * The names are copied, so later changes to the caller's list show only after another call.
     */
    public void setDeviceNames(List<String> list) {
        mDeviceNames.clear();
        // A null list leaves the adapter empty.
        if (list != null) mDeviceNames.addAll(list);
    }

    @Override
    public int getCount() {
        return mDeviceNames.size();
    }

    @Override
    public Object getItem(int position) {
        // An out-of-range position gives null instead of throwing.
        if (position < 0 || position >= mDeviceNames.size())
            return null;
        else
            return mDeviceNames.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as its id, so ids change whenever the names are reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutHrceConnectDeviceItemBinding binding;
        // The binding is stored in the view's tag, so a recycled row reuses its child views
        // without inflating again.
        if (convertView == null) {
            binding = LayoutHrceConnectDeviceItemBinding.inflate(LayoutInflater.from(mContext), parent, false);
            convertView = binding.getRoot();
            convertView.setTag(binding);
        } else {
            binding = (LayoutHrceConnectDeviceItemBinding) convertView.getTag();
        }

        // Rows are recycled, so the label is hidden explicitly on the other rows.
        binding.txvConnected.setVisibility(position == mSelectedIndex ? View.VISIBLE : View.GONE);
        binding.txvName.setText(mDeviceNames.get(position));

        return convertView;
    }
}
