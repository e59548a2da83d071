/*
 * Lets the user choose one preset program from a horizontally paged list and set a target time,
 * then passes both to ProgramsActivity. onCreate reads a JSON asset picked by whether
 * WorkoutStatus reports a treadmill and parses it into mPresetPrograms. The same list goes to
 * ProgramsSettingAdapter, so the adapter's selection index is also a position in mPresetPrograms.
 * mTargetTime changes only through the number picker and is read when Start is pressed. Start
 * turns the chosen program back into JSON, forwards it with the time and the incoming HRSOURCE
 * extra, and closes this screen.
 */
package com.quaveza.iconsole4th.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import quaveza.ble4th.BLEManager;
import quaveza.ble4th.WorkoutStatus;

import com.quaveza.iconsole4th.R;
import com.quaveza.iconsole4th.adapter.ProgramsSettingAdapter;
import com.quaveza.iconsole4th.db.PresetProgram;
import com.quaveza.iconsole4th.interfaces.OnNumberPickListener;
import com.quaveza.iconsole4th.util.LogoUtil;
import com.quaveza.iconsole4th.view.LinePagerIndicatorDecoration;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

public class ProgramsSettingActivity extends BaseActivity {

    private CircleIndicator indicator;
    private RecyclerView rvPrograms;
    private Button btnStart;
    private TextView txvTime;
    private TextView txv1;
    private RelativeLayout layout1;
    /**
     * Stays null if the asset read or parse throws; the Start handler indexes it with the
     * adapter's selection.
     */
    List<PresetProgram> mPresetPrograms = null;
    ProgramsSettingAdapter mAdapter = null;
    /**
     * Shown in txvTime and sent as TARGET_TIME; it starts at 20 and the picker keeps it within 1
     * to 99.
     */
    int     mTargetTime = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_programs_setting);

        indicator =  (CircleIndicator) findViewById(R.id.indicator);
        rvPrograms = (RecyclerView) findViewById(R.id.rvPrograms);
        btnStart = (Button) findViewById(R.id.btnStart);
        layout1 = (RelativeLayout) findViewById(R.id.layout1);
        txvTime = (TextView) findViewById(R.id.txvTime);
        txv1= (TextView) findViewById(R.id.txv1);

        // Treadmills read preset_programs_tm.json; every other machine reads
        // preset_programs_bk.json.
        try {
            InputStream is;
            if (WorkoutStatus.getInstance().isTreadmill()) {
                is = getAssets().open("preset_programs_tm.json");
            } else {
                is = getAssets().open("preset_programs_bk.json");
            }

            // The whole asset is read in one call into a buffer sized by available(), then turned
            // into a string for Gson.
            int size = is.available();

            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            String json = new String(buffer);

            // The TypeToken makes Gson build a List of PresetProgram rather than untyped maps.
            Type listOfSamplesObject = new TypeToken<List<PresetProgram>>() {}.getType();
            mPresetPrograms = SharedGson.fromJson(json, listOfSamplesObject);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A missing asset or bad JSON is caught above and leaves the list null, which closes the
        // screen.
        if (mPresetPrograms == null) {
            finish();
        }

        mAdapter = new ProgramsSettingAdapter(mContext);
        mAdapter.setPresetPrograms(mPresetPrograms);
        if (WorkoutStatus.getInstance().isTreadmill()) {
            mAdapter.setbIsTreadmill(true);
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        rvPrograms.setLayoutManager(layoutManager);
        rvPrograms.setAdapter(mAdapter);
        rvPrograms.addItemDecoration(new LinePagerIndicatorDecoration());

        // Snapping makes the horizontal list move one item at a time, like a pager.
        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(rvPrograms);

        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The selection index works here only because the adapter was given this same
                // list.
                int index = mAdapter.getSelection();
                PresetProgram presetProgram = mPresetPrograms.get(index);

                String json = null;
                try {
                    Gson gson = SharedGson;
                    json = gson.toJson(presetProgram);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (json != null) {
                    Intent intent = new Intent(mContext, ProgramsActivity.class);
                    intent.putExtra("PROGRAM", json);
                    intent.putExtra("TARGET_TIME", mTargetTime);

                    // The HRSOURCE value this screen was started with is passed on unchanged, or 1
                    // when it is absent.
                    int hrsrc = getIntent().getIntExtra("HRSOURCE", 1);
                    intent.putExtra("HRSOURCE", hrsrc);

                    startActivity(intent);
                }

                // The screen closes whether or not the program could be serialized.
                finish();
            }
        });

        layout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker offers 1 to 99 and starts at mTargetTime - 1, and the picked position
                // is mapped back by adding one. For example, the default 20 opens at position 19,
                // and picking position 29 sets 30.
                showNumberPicker(getString(R.string.str_constantpower_itemtitle_target_time), null,
                        1, 99, 1, mTargetTime - 1, new OnNumberPickListener() {
                            @Override
                            public void onNumberPicked(int position, Number item) {
                                mTargetTime = position + 1;
                                txvTime.setText(String.format("%d", mTargetTime));
                            }
                        });
            }
        });

        setupInitActionbar();
    }

    @Override
    public void onBackPressed() {
        // Leaving with Back also drops the BLE peripheral connection held by BLEManager.
        super.onBackPressed();

        BLEManager.getInstance().cancelPeripheralConnection();
    }

    @Override
    protected void initCustomTheme() {
        super.initCustomTheme();

        LogoUtil.applyThemeColor(btnStart);
        // Color.parseColor throws IllegalArgumentException if the theme text colour string is not
        // a valid colour.
        btnStart.setTextColor(Color.parseColor(LogoUtil.getThemeTextColor()));

    }

    /**
     * Replaces the default action bar with the custom layout, sets the Programs title and hides
     * the three buttons. INVISIBLE rather than GONE keeps their space in the layout.
     */
    private void setupInitActionbar() {
        ActionBar actionBar = getSupportActionBar();

        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);

        LayoutInflater inflater = LayoutInflater.from(this);
        View v = inflater.inflate(R.layout.layout_custom_actionbar, null);
        actionBar.setCustomView(v);
        actionBar.setDisplayShowCustomEnabled(true);

        TextView txvTitle = (TextView) v.findViewById(R.id.txvTitle);
        ImageButton ibLeft = (ImageButton) v.findViewById(R.id.ibLeft);
        ImageButton ibRight1 = (ImageButton) v.findViewById(R.id.ibRight1);
        ImageButton ibRight2 = (ImageButton) v.findViewById(R.id.ibRight2);

        txvTitle.setText(R.string.strPageTitlePrograms);
        ibLeft.setVisibility(View.INVISIBLE);
        ibRight1.setVisibility(View.INVISIBLE);
        ibRight2.setVisibility(View.INVISIBLE);
    }

}
