/*
 * Lists the available tutorials and opens the one the user taps. onCreate inflates the layout,
 * replaces the action bar with a custom bar that has a title and a back arrow, and fills the list.
 * A tap maps the row index to a TutorialsActivity mode constant. The tutorial is then shown with
 * the force flag set, so it opens even if it was already completed, and Skip finishes it without
 * the reminder dialog.
 */
package com.quaveza.iconsole4th.activity.tutorial;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.quaveza.iconsole4th.R;
import com.quaveza.iconsole4th.activity.BaseActivity;

public class TutorialListActivity extends BaseActivity {

    private ListView listView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorial_list);

        listView                    = findViewById(R.id.listView);

        setupInitActionbar();

        setupUI();
    }


    /**
     * Hides the default home icon and title and shows layout_custom_actionbar instead. The back
     * arrow in that bar simply finishes this activity.
     */
    private void setupInitActionbar() {
        // support actionbar
        ActionBar ab = getSupportActionBar();
        ab.setDisplayShowHomeEnabled(false);
        ab.setDisplayShowTitleEnabled(false);

        // Inflated without a parent, because the action bar becomes its owner through
        // setCustomView.
        View cva                = LayoutInflater.from(this).inflate(R.layout.layout_custom_actionbar, null);
        ab.setCustomView(cva);
        ab.setDisplayShowCustomEnabled(true);

        TextView txvTitle       = cva.findViewById(R.id.txvTitle);
        ImageButton ibLeft      = cva.findViewById(R.id.ibLeft);

        txvTitle.setText(R.string.strTutorial);
        ibLeft.setImageResource(R.drawable.selector_btn_left_arrow);
        ibLeft.setOnClickListener(v -> {
            finish();
        });
    }

    private void setupUI() {
        // The order of these labels must match the case indexes in the click listener below;
        // adding or moving one means updating both.
        String[] strItems = new String[] {
            getString( R.string.str_start_up ),
            getString( R.string.str_quick_start ),
            getString( R.string.str_interval ),
            getString( R.string.str_map_my_route ),
            getString( R.string.strPageTitleConstantPower ),
            getString( R.string.str_programs ),
            getString( R.string.str_smart_exercise )
        };
        // Each label is bound to the txvTitle view inside layout_default_route_item.
        listView.setAdapter( new ArrayAdapter(this, R.layout.layout_default_route_item, R.id.txvTitle, strItems) );

        listView.setOnItemClickListener( (parent, view, position, id) -> {
            // For example, a tap on the fourth row (position 3) opens the route tutorial. Passing
            // null as the workout class means that closing the tutorial does not chain into
            // ConnectDeviceActivity.
            switch (position) {
                case 0:
                    TutorialsActivity.showTutorial(mContext, TutorialsActivity.TutorialModeStartUp, null, true);
                    break;
                case 1:
                    TutorialsActivity.showTutorial(mContext, TutorialsActivity.TutorialModeQuickstart, null, true);
                    break;
                case 2:
                    TutorialsActivity.showTutorial(mContext, TutorialsActivity.TutorialModeInterval, null, true);
                    break;
                case 3:
                    TutorialsActivity.showTutorial(mContext, TutorialsActivity.TutorialModeRoute, null, true);
                    break;
                case 4:
                    TutorialsActivity.showTutorial(mContext, TutorialsActivity.TutorialModeConstant, null, true);
                    break;
                case 5:
                    TutorialsActivity.showTutorial(mContext, TutorialsActivity.TutorialModeProgram, null, true);
                    break;
                case 6:
                    TutorialsActivity.showTutorial(mContext, TutorialsActivity.TutorialModeSmartExercise, null, true);
                    break;
            }
        } );
    }

}
