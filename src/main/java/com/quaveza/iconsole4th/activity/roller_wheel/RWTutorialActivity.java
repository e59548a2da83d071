/*
 * Shows a four-page tutorial that the user swipes through sideways, then opens the quick-start
 * workout screen. onCreate sets up a RecyclerView with a horizontal LinearLayoutManager and a
 * PagerSnapHelper, so each item behaves like a page, and adds a line indicator decoration. The
 * cancel button and the last page's OK button both end in startQuickstartWorkout; the OK button
 * first saves the "don't show again" checkbox. A BLE listener is registered in onCreate and
 * removed in onDestroy, and it closes the screen when the peripheral disconnects.
 */
package com.quaveza.iconsole4th.activity.roller_wheel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import quaveza.ble4th.BLEManager;
import quaveza.ble4th.BLEManagerListener;
import quaveza.ble4th.BLEPeripheral;

import com.quaveza.iconsole4th.App;
import com.quaveza.iconsole4th.R;
import com.quaveza.iconsole4th.activity.BaseActivity;
import com.quaveza.iconsole4th.util.LogoUtil;
import com.quaveza.iconsole4th.view.LinePagerIndicatorDecoration;

import me.relex.circleindicator.CircleIndicator;

public class RWTutorialActivity extends BaseActivity {

    /**
     * Key under which the last page stores the checkbox state, in a private preferences file named
     * by the app_name string.
     */
    public static final String FLAG_DONT_SHOW_AGAIN = "FLAG_DONT_SHOW_AGAIN";

    private RecyclerView rvPager;
    private CircleIndicator indicator;
    private ImageButton ibCancel;

    /**
     * Only the disconnect callback acts; connect and discover events are ignored here.
     */
    BLEManagerListener bleManagerListener = new BLEManagerListener() {
        @Override
        public void bleDidConnectPeripheral(BLEPeripheral peripheral) {

        }

        @Override
        public void bleDidDiscoverPeripheral(BLEPeripheral peripheral) {

        }

        @Override
        public void bleDidDisconnectPeripheral(BLEPeripheral peripheral) {
            // Closes when the lost device is the one the manager holds, or when the manager
            // reports no connected peripheral at all. A different device dropping while the main
            // one stays connected leaves the tutorial open.
            if(peripheral == BLEManager.getInstance().getPeripheral() ||
                    !BLEManager.getInstance().isPeripheralConnected()) {
                Toast.makeText(mContext, String.format(getString(R.string.fmtBluetoothDisconnected), peripheral.getName()),
                        Toast.LENGTH_LONG).show();
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rwtutorial);

        rvPager = (RecyclerView) findViewById(R.id.rvPager);
        indicator = findViewById(R.id.indicator);
        ibCancel = (ImageButton) findViewById(R.id.ibCancel);

        // Registered on the manager singleton, so it must be paired with the unregister in
        // onDestroy. Without that, the manager would keep calling back into a destroyed activity.
        BLEManager.getInstance().registerListener(bleManagerListener);

        rvPager.setAdapter(new TutorialAdapter(mContext));
        rvPager.setLayoutManager(
                new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        // Makes a fling settle on exactly one page instead of scrolling freely.
        new PagerSnapHelper().attachToRecyclerView(rvPager);
        rvPager.addItemDecoration(
                new LinePagerIndicatorDecoration());

        ibCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startQuickstartWorkout();
            }
        });
    }

    @Override
    public void onDestroy() {
        BLEManager.getInstance().unregisterListener(bleManagerListener);

        super.onDestroy();
    }

    @Override
    protected void initCustomTheme() {
        super.initCustomTheme();
        LogoUtil.applyThemeColor(ibCancel);
    }

    /**
     * Finishing here means back from the quick-start screen does not return to the tutorial.
     */
    private void startQuickstartWorkout() {
        mContext.startActivity(new Intent(mContext, RWQuickStartActivity.class));
        finish();
    }

    /**
     * Fixed four-page adapter in which each position is its own view type, so every page gets its
     * own layout and holder.
     */
    class TutorialAdapter extends RecyclerView.Adapter<TutorialAdapter.ViewHolder> {
        private Context mContext;

        public TutorialAdapter(Context context) {
            mContext = context;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(
                @NonNull ViewGroup viewGroup, int i) {

            // Stays null for a type outside 0–3. Since getItemViewType returns the position and
            // getItemCount is 4, only 0–3 arrive.
            View view = null;

            if(i == 0) {
                view = LayoutInflater.from(mContext).inflate(
                        R.layout.layout_rw_tutorial_item0, viewGroup, false);
            }
            else if(i == 1) {
                view = LayoutInflater.from(mContext).inflate(
                        R.layout.layout_rw_tutorial_item1, viewGroup, false);
            }
            else if(i == 2) {
                view = LayoutInflater.from(mContext).inflate(
                        R.layout.layout_rw_tutorial_item2, viewGroup, false);
            }
            else if(i == 3) {
                view = LayoutInflater.from(mContext).inflate(
                        R.layout.layout_rw_tutorial_item3, viewGroup, false);
            }

            final ViewHolder holder = new ViewHolder(view);

            // Only the last page's layout has the checkbox and OK button. Holders for the other
            // pages leave both fields null, and onBindViewHolder checks for that.
            if(i == 3) {
                holder.cbDontShowAgain = (CheckBox) view.findViewById(R.id.cbDontShowAgain);
                holder.btnOk = (Button) view.findViewById(R.id.btnOk);

                LogoUtil.applyThemeColor(holder.btnOk);
            }

            return holder;
        }

        @Override
        public void onBindViewHolder(final @NonNull ViewHolder viewHolder, final int i) {
            // The listener is set again on every bind, replacing any earlier one on the same
            // button.
            if(i == 3 && viewHolder.btnOk != null) {
                viewHolder.btnOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(viewHolder.cbDontShowAgain != null) {
                            // commit writes synchronously, so the flag is stored before the next
                            // screen starts.
                            App.getAppContext().getSharedPreferences(
                                    App.getAppContext().getString(R.string.app_name),
                                    Context.MODE_PRIVATE)
                                    .edit().putBoolean(FLAG_DONT_SHOW_AGAIN,
                                            viewHolder.cbDontShowAgain.isChecked()).commit();
                        }
                        startQuickstartWorkout();
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return 4;
        }

        /**
         * Returning the position makes the type equal the page index. For example, position 2
         * gives type 2, which makes onCreateViewHolder inflate layout_rw_tutorial_item2.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            public CheckBox cbDontShowAgain;
            public Button btnOk;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
            }
        }
    }
}
