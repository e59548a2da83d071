/*
 * Lets the user choose which exercise machines they own from a fixed list and saves that choice.
 * Done is enabled only while at least one row is selected. Pressing it rewrites the stored
 * equipment list from the selection and saves the user settings. It then opens the training-target
 * screen if no target exists yet, or today's activity otherwise, and finishes.
 */
package com.quaveza.iconsole4th.activity.aitraining;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quaveza.iconsole4th.FlowControl;
import com.quaveza.iconsole4th.R;
import com.quaveza.iconsole4th.activity.BaseActivity;
import com.quaveza.iconsole4th.adapter.aitraining.AIEquipmentListAdapter;
import com.quaveza.iconsole4th.db.RDBAIEquipment;
import com.quaveza.iconsole4th.def.Const;
import com.quaveza.iconsole4th.util.LogoUtil;

import java.util.List;

public class AIEquipmentsActivity extends BaseActivity {

    private ListView lvEquipments;
    private Button btnDone;
    private RelativeLayout layout1;
    private TextView txv1;

    private AIEquipmentListAdapter mEqAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aiequipments);


        lvEquipments = (ListView) findViewById(R.id.lvEquipments);
        btnDone = (Button) findViewById(R.id.btnDone);
        layout1 = (RelativeLayout) findViewById(R.id.layout1);
        txv1 = (TextView) findViewById(R.id.txv1);

        mEqAdapter = new AIEquipmentListAdapter(mContext);
        lvEquipments.setAdapter(mEqAdapter);
        lvEquipments.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // After each tap, Done follows the adapter's selection count, so it is enabled
                // only while at least one row is selected.
                mEqAdapter.triggerPosition(position);

                if (mEqAdapter.countSelected() > 0) {
                    btnDone.setEnabled(true);
                } else {
                    btnDone.setEnabled(false);
                }
            }
        });

        btnDone.setEnabled(false);
    }

    @Override
    protected void initCustomTheme() {
        super.initCustomTheme();
        LogoUtil.applyThemeColorAndThemeTextColor(btnDone);
    }

    public void btnDoneClicked(View view) {

        List<Boolean> selected = mEqAdapter.getSelected();

        // The stored list is rebuilt from scratch, so deselected equipment is removed. The rows
        // follow Const.Equipments.getEqNames.
        RDBAIEquipment.clearAll();
        // Row index i in the selection list maps to rowEqIds[i]; for example, row 0 is stored as
        // Const.Equipments.Treadmill.
        int[] rowEqIds = {Const.Equipments.Treadmill, Const.Equipments.EcbElliptical, Const.Equipments.EcbRecumbent,
                Const.Equipments.EcbBike, Const.Equipments.ManualBike, Const.Equipments.FlyWheel, Const.Equipments.Rower};

        for (int i = 0; i < selected.size(); i++) {

            // Each selected row is stored under both its server-side name and its numeric ID.
            if (selected.get(i)) RDBAIEquipment.addNewEquipment(Const.Equipments.getServerEqNameById(rowEqIds[i]), rowEqIds[i]);
        }

        // A user with no training target yet is sent to set one first; otherwise the flow goes to
        // today's activity.
        Intent intent = (AITrainingTargetActivity.getAITrainingTarget() == null) ? (new Intent(mContext, AITrainingTargetActivity.class)) : (new Intent(mContext, AITodaysActivity.class));

        startActivity(intent);

        FlowControl.getInstance().saveUserSettings();

        finish();
    }
}
