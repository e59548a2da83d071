/*
 * Supplies the rows of a profile list from a list of key/value maps, with one extra row at the end
 * that holds a delete-account button. setItems copies the caller's maps into a list the adapter
 * owns, and getCount reports that list plus one. getView picks the layout by position: positions
 * past the map list get the button row, tinted with the theme color, and all others get an icon,
 * title and value row. Each map must carry "Icon" as an Integer, where zero or less selects the
 * account-type branch, plus "Title" and "Value" strings.
 */
package com.quaveza.iconsole4th.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaveza.iconsole4th.R;
import com.quaveza.iconsole4th.util.LogoUtil;
import com.quaveza.slideview.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UserProfileListAdapter extends BaseAdapter {
    /**
     * The adapter's own copy of the rows; it is never null, so getCount and getView read it
     * without checks.
     */
    private List<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();
    private Context mContext;

    public UserProfileListAdapter(Context context) {
        mContext = context;
    }

    /**
     * Replaces the rows with a copy of the given list, and null leaves only the button row; the
     * list view is not notified here, so the caller triggers the redraw.
     */
    public void setItems(List<HashMap<String, Object>> items){
        this.items.clear();
        if(items!=null) this.items.addAll(items);
    }

    @Override
    public int getCount() {
        // The extra one is the trailing delete-account row: with three maps the count is 4 and
        // position 3 is the button.
        return items.size()+1;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position, so row data is reachable only through getView.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private String versionName = "";
    private String versionCode = "";
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Any position at or beyond the map count is treated as the button row, which is normally
        // just position items.size().
        if(position>=items.size()) {
            convertView = inflater.inflate(R.layout.layout_user_profile_item_delete_btn, null);
            // The tinting runs only when the inflated layout contains txvDeleteAccount.
            if(convertView!=null&&convertView.findViewById(R.id.txvDeleteAccount) != null) {
                ((TextView) convertView.findViewById(R.id.txvDeleteAccount)).setTextColor(Color.parseColor(LogoUtil.getThemeColor()));
                Drawable drawable = ((TextView) convertView.findViewById(R.id.txvDeleteAccount)).getBackground();
                // Only a GradientDrawable background can take a stroke; it gets a 1 dp outline in
                // the theme color, matching the text color set above.
                if(drawable instanceof GradientDrawable) {
                    ((GradientDrawable) drawable).setStroke(Util.dpToPx(1, mContext), Color.parseColor(LogoUtil.getThemeColor()));
                }
            }
            return convertView;
        }

        // A new view is inflated for every data row, whatever convertView held.
        convertView = inflater.inflate(R.layout.layout_user_profile_item, null);

        ImageView ivIcon = (ImageView) convertView.findViewById(R.id.ivIcon);
        TextView txvTitle = (TextView) convertView.findViewById(R.id.txvTitle);
        TextView txvValue = (TextView) convertView.findViewById(R.id.txvValue);
        ImageView ivWarningMark = (ImageView) convertView.findViewById(R.id.ivWarningMark);

        HashMap<String, Object> item = items.get(position);
        // Unboxing requires "Icon" to be present as an Integer, because a missing entry throws
        // here; a positive value is a drawable resource id.
        int iconID = (int) item.get("Icon");
        if (iconID > 0) {
            ivIcon.setVisibility(View.VISIBLE);
            ivIcon.setImageResource((Integer) item.get("Icon"));
            txvTitle.setText((String) item.get("Title"));
            txvValue.setCompoundDrawables(null, null, null, null);
            txvValue.setText((String) item.get("Value"));
            // A value shorter than two characters shows the warning mark, so "" or "5" shows it
            // and "NY" hides it; INVISIBLE keeps the mark's space in the layout.
            if (((String) item.get("Value")).length() >= 2) {
                ivWarningMark.setVisibility(View.INVISIBLE);

            } else {
                ivWarningMark.setVisibility(View.VISIBLE);
            }
        } else {
            // With no positive icon, "Value" holds an account type code rather than display text.
            ivIcon.setVisibility(View.VISIBLE);
            txvTitle.setText((String) item.get("Title"));
            txvValue.setText("");
            txvValue.setCompoundDrawables(null, null, null, null);
            ivWarningMark.setVisibility(View.INVISIBLE);

            // "1" shows the text E-Mail, while "2" and "3" show a provider icon at the start of
            // the value with no text; any other code leaves the value blank, and the value must
            // not be null because equals is called on it.
            String accountType = (String) item.get("Value");
            if (accountType.equals("1")) {
                txvValue.setText("E-Mail");
            } else if (accountType.equals("2")) {
                Drawable drawable = mContext.getResources().getDrawable(R.drawable.ic_facebook_membership);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                txvValue.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
            } else if (accountType.equals("3")) {
                Drawable drawable = mContext.getResources().getDrawable(R.drawable.ic_google_membership);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                txvValue.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
            }
        }
        return convertView;
    }

    public void refresh(){

    }
}
