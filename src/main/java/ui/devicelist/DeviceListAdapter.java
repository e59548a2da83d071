/*
 * Backs a list view with a snapshot of the sinks held by SinkManager's singleton. Each row shows
 * the sink's name, a type icon, a nearby badge and either a loading spinner or a check image. The
 * snapshot is taken in the constructor and again only when loadDevices runs, and the adapter never
 * calls notifyDataSetChanged itself. Rows are recycled through a ViewHolder stored in each view's
 * tag.
 */
package ui.devicelist;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.ContentLoadingProgressBar;

import com.talrelia.screensender.R;

import app.sink.Sink;
import app.sink.SinkManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备列表适配器，用来装载设备列表数据
 */
public class DeviceListAdapter extends BaseAdapter {
    public Context context;
    public LayoutInflater inflater;
    /**
     * A separate list from SinkManager's, so changes there stay invisible until loadDevices runs.
     * It is public and returned by getDevices, so outside edits change the rows directly.
     */
    public List<Sink> devices = new ArrayList<>();

    public DeviceListAdapter(Context context) {
        this.context = context;
        loadDevices();
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public Sink getDevice(int i) {
        return devices.get(i);
    }

    public void loadDevices() {
        // Clearing before addAll keeps a reload from appending duplicates of sinks already listed.
        devices.clear();
        devices.addAll(SinkManager.Holder.INSTANCE.getSinks());
    }

    @Override
    public int getCount() {
        return devices.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself as a boxed Integer, not the Sink; use getDevice to get the
        // Sink at a position.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // Child views are looked up only for newly inflated rows; a recycled row reuses the holder
        // saved in its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.bq_ss_app_recv_list_item, viewGroup, false);

            viewHolder = new ViewHolder();

            viewHolder.deviceIcon = (ImageView) convertView.findViewById(R.id.device_icon);
            viewHolder.name = (TextView) convertView.findViewById(R.id.id_name);
            viewHolder.checkedImg = (ImageView) convertView.findViewById(R.id.home_list_last_img_id);
            viewHolder.cloudImg = (ImageView) convertView.findViewById(R.id.iv_cloud_cast);
            viewHolder.loadingBar = (ContentLoadingProgressBar) convertView.findViewById(R.id.progrisbar_id_home);

            // The spinner tint is applied once per inflated row, multiplying its indeterminate
            // drawable by colorPrimary.
            viewHolder.loadingBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(context, R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.name.setText(devices.get(i).getName());

        viewHolder.deviceIcon.setImageResource(getIconRes(i));
        viewHolder.cloudImg.setVisibility(devices.get(i).isNearby() ? View.VISIBLE : View.GONE);

        SinkManager instance = SinkManager.Holder.INSTANCE;
        // A row counts as current when its host equals the current sink's host. Both branches set
        // both views because a recycled row may still show the previous row's state: the current
        // row shows the spinner and hides checkedImg, and every other row does the reverse.
        if (instance.getCurrent() != null && devices.get(i).getHost().equals(instance.getCurrent().getHost())) {
            // 当前接收端：显示加载圈
            viewHolder.loadingBar.setVisibility(View.VISIBLE);
            viewHolder.loadingBar.show();
            viewHolder.checkedImg.setVisibility(View.GONE);
        } else {
            viewHolder.loadingBar.setVisibility(View.GONE);
            viewHolder.loadingBar.hide();
            viewHolder.checkedImg.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    public final int getIconRes(int i) {
        // Type 1 gives icon_tv, type 3 gives icon_shouji, and any other value, such as 2 or 0,
        // falls to icon_diannao.
        int type = devices.get(i).getType();
        switch (type) {
            case 1:
                return R.mipmap.icon_tv;
            case 3:
                return R.mipmap.icon_shouji;
            default:
                return R.mipmap.icon_diannao;
        }
    }

    public List<Sink> getDevices() {
        // Returns the live backing list, so changes through it alter what getView renders.
        return devices;
    }

    public static class ViewHolder {
        public ImageView deviceIcon;
        public TextView name;
        public ImageView checkedImg;
        public ContentLoadingProgressBar loadingBar;

        public ImageView cloudImg;
    }
}
