/*
 * Shows the fixed set of equipment names from Const.Equipments as a checkable list. Selection is
 * kept in a separate list of flags that is indexed the same way as the names. A tap is routed
 * through triggerPosition, which flips one flag and asks the list to redraw. getView shows the
 * check image only for flagged rows, and countSelected and getSelectedNames read the flags back
 * for the caller.
 */
package com.quaveza.iconsole4th.adapter.aitraining;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaveza.iconsole4th.R;
import com.quaveza.iconsole4th.def.Const;

import java.util.ArrayList;
import java.util.List;

public class AIEquipmentListAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * mEqNames and mSelected are parallel lists: the flag at index i belongs to the name at index
     * i. Both are filled only in the constructor, so their sizes stay equal.
     */
    private ArrayList<String> mEqNames = new ArrayList<>();
    private ArrayList<Boolean> mSelected = new ArrayList<>();

    public AIEquipmentListAdapter(Context context) {
        mContext = context;
        mEqNames.addAll(Const.Equipments.getEqNames());
        for (String eqName : mEqNames){
            // Every equipment starts unchecked. Adding one false per name is what keeps the two
            // lists the same length.
            mSelected.add(false);
        }
    }

    public List<String> getEqNames() {
        // The adapter's own list is returned, so a caller that edits it changes what the adapter
        // shows.
        return mEqNames;
    }

    public List <Boolean> getSelected(){
        return mSelected;
    }

    public int countSelected(){
        int counted = 0;
        for (boolean selected : mSelected){
            if (selected){
                counted++;
            }
        }
        return counted;
    }

    public List<String> getSelectedNames(){
        // Walks both lists by index and keeps the flagged names in list order. For example, flags
        // [true, false, true] over names [A, B, C] give [A, C].
        ArrayList<String> selected = new ArrayList<>();
        for (int i = 0; i < mEqNames.size(); i++){
            if (mSelected.get(i)){
                selected.add(mEqNames.get(i));
            }
        }
        return selected;
    }

    public void triggerPosition(int position){
        // A negative position, or one at or past the size, is ignored, so a stray index causes no
        // exception and no redraw.
        if (position >= 0 && position < mSelected.size()){
            mSelected.set(position, !mSelected.get(position));
            // The redraw makes getView read the new flag and show or hide the check.
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return mEqNames.size();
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
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.layout_connect_device_item, null);
        }
        // Both views are looked up and fully reset on every call, so a recycled row never keeps
        // another row's check state.
        ImageView ivCheck = convertView.findViewById(R.id.ivCheck);
        TextView txvName = convertView.findViewById(R.id.txvName);
        // INVISIBLE rather than GONE keeps the check's space, so names stay aligned whether or not
        // they are checked.
        if (mSelected.get(position)) {
            ivCheck.setVisibility(View.VISIBLE);
        } else {
            ivCheck.setVisibility(View.INVISIBLE);
        }
        txvName.setText(mEqNames.get(position));
        return convertView;
    }
}
