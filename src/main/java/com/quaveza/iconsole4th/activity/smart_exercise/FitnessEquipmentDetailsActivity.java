/*
 * Shows one piece of fitness equipment from the shared METs settings and lets the user edit its
 * name, its type (among three kinds), its training-zone targets and, for a treadmill, its incline
 * zones. Loading happens in onCreate through an asynchronous settings request. Only once it
 * succeeds are the views bound by initView and filled by presentValues, since both read
 * mEquipment. Each edit goes through a picker or dialog whose callback writes the new value into
 * mEquipment and calls presentValues again. saveEquipment adds a new entry to the settings if
 * needed, asks FlowControl to update the settings and closes the screen.
 */
package com.quaveza.iconsole4th.activity.smart_exercise;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;

import com.quaveza.iconsole4th.FlowControl;
import com.quaveza.iconsole4th.R;
import com.quaveza.iconsole4th.activity.BaseActivity;
import com.quaveza.iconsole4th.interfaces.FetchMetsSettingsCallback;
import com.quaveza.iconsole4th.interfaces.OnNumberPickListener;
import com.quaveza.iconsole4th.interfaces.OnOptionPickListener;
import com.quaveza.iconsole4th.models.MetsSettings;
import com.quaveza.iconsole4th.util.LogoUtil;
import com.quaveza.iconsole4th.util.UnitUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

public class FitnessEquipmentDetailsActivity extends BaseActivity {

    /**
     * Stays null until the settings callback delivers a non-null result; saveEquipment relies on
     * it being set.
     */
    private MetsSettings mMetsSettings = null;
    /**
     * The record being edited. For an existing entry it is the same object held in
     * mMetsSettings.equipment, so edits change the settings list directly.
     */
    private MetsSettings.Equipment mEquipment = null;
    /**
     * Becomes false only when mEquipment was taken from the settings list by index, which tells
     * saveEquipment not to add it a second time.
     */
    private boolean mNewEquipment = true;

    private TextView txvEquipmentName;
    private TextView txvEquipmentType;
    private TextView txvLoadType;
    private TextView txvLoadMax;
    private TextView txvLoadMin;
    private TextView txvTrainingZoneLoadType;
    private TextView txvTrainingZoneWarmUp;
    private TextView txvTrainingZoneLowIntensity;
    private TextView txvTrainingZoneMidIntensity;
    private TextView txvTrainingZoneHighIntensity;
    private LinearLayout layoutInclinePanel;
    private TextView txvInclineType;
    private TextView txvInclineMax;
    private TextView txvInclineMin;
    private TextView txvTrainingZoneInclineType;
    private TextView txvTrainingInclineZoneWarmUp;
    private TextView txvTrainingZoneInclineLowIntensity;
    private TextView txvTrainingZoneInclineMidIntensity;
    private TextView txvTrainingZoneInclineHighIntensity;
    private Button btnSaveEquipment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fitness_equipment_details);
        setupInitActionbar();

        // A missing extra gives -1, which fails the index check below and selects the
        // new-equipment path.
        int equipmentIndex = getIntent().getIntExtra("EXTRA_EQUIPMENT_INDEX", -1);

        // The callback does all view setup, so nothing on the screen is bound or filled until the
        // settings arrive; a null result or an error leaves the layout unbound.
        FlowControl.getInstance().requestMetsSettings( new FetchMetsSettingsCallback() {
                   @Override
                   public void onSuccess( MetsSettings metsSettings ) {
                           if( metsSettings != null ) {
                               mMetsSettings = metsSettings;
                               // The index is used only if it lies within the list. For example,
                               // index 2 with a list of 3 edits the third entry, while index 3
                               // falls back to the serialized extra.
                               if( equipmentIndex >= 0 && mMetsSettings.equipment != null && mMetsSettings.equipment.size() > equipmentIndex ) {
                                   mEquipment = mMetsSettings.equipment.get(equipmentIndex);
                                   mNewEquipment = false;
                               } else {
                                   mEquipment = (MetsSettings.Equipment) getIntent().getSerializableExtra("EXTRA_EQUIPMENT");
                               }
                               // With neither a valid index nor a serialized extra there is
                               // nothing to show, so the activity closes before initView can
                               // dereference a null record.
                               if (mEquipment == null) {
                                   finish();
                                   return;
                               }

                               // Runs before initView and presentValues, the first code that reads
                               // the record's nested values.
                               mEquipment.fixNull();

                               initView();
                               presentValues();
                           }
                   }

                    @Override
                    public void onError( String err )
                    {
                    }
               }
        );
    }

    @Override
    protected void initCustomTheme() {
        super.initCustomTheme();
        LogoUtil.applyThemeColorAndThemeTextColor( btnSaveEquipment );
    }

    /**
     * Replaces the default action bar with a custom layout that has a title and a back arrow; its
     * two right-hand buttons are hidden, so saving is done only with the in-page button.
     */
    private void setupInitActionbar() {
        final ActionBar supportActionBar = getSupportActionBar();
        supportActionBar.setDisplayShowHomeEnabled(false);
        supportActionBar.setDisplayShowTitleEnabled(false);
        final LayoutInflater mInfaltor = LayoutInflater.from(this);
        @SuppressLint("InflateParams") final View mCustomView = mInfaltor.inflate(
                R.layout.layout_custom_actionbar, null );
        supportActionBar.setCustomView( mCustomView );
        supportActionBar.setDisplayShowCustomEnabled(true);

        TextView txvTitle = mCustomView.findViewById(R.id.txvTitle);
        ImageButton mBackButton = mCustomView.findViewById( R.id.ibLeft );
        ImageButton mSaveButton = mCustomView.findViewById( R.id.ibRight1 );
        ImageButton mResetButton = mCustomView.findViewById( R.id.ibRight2 );

        txvTitle.setText("Equipment Details");
        mBackButton.setVisibility(View.VISIBLE);
        mBackButton.setImageResource(R.drawable.ic_arrow_left);
        mBackButton.setOnClickListener( view -> finish() );
        mSaveButton.setVisibility(View.INVISIBLE);
        mResetButton.setVisibility(View.INVISIBLE);
    }

    /**
     * Must run after mEquipment is set: the type id read here decides which listeners get
     * attached, and every field set here is used later by presentValues.
     */
    private void initView() {
        txvEquipmentName = findViewById(R.id.txvEquipmentName);
        txvEquipmentType = findViewById(R.id.txvEquipmentType);
        txvLoadType = findViewById(R.id.txvLoadType);
        txvLoadMax = findViewById(R.id.txvLoadMax);
        txvLoadMin = findViewById(R.id.txvLoadMin);
        txvTrainingZoneLoadType = findViewById(R.id.txvTrainingZoneLoadType);
        txvTrainingZoneWarmUp = findViewById(R.id.txvTrainingZoneWarmUp);
        txvTrainingZoneLowIntensity = findViewById(R.id.txvTrainingZoneLowIntensity);
        txvTrainingZoneMidIntensity = findViewById(R.id.txvTrainingZoneMidIntensity);
        txvTrainingZoneHighIntensity = findViewById(R.id.txvTrainingZoneHighIntensity);
        layoutInclinePanel = findViewById(R.id.layoutInclinePanel);
        txvInclineType = findViewById(R.id.txvInclineType);
        txvInclineMax = findViewById(R.id.txvInclineMax);
        txvInclineMin = findViewById(R.id.txvInclineMin);
        txvTrainingZoneInclineType = findViewById(R.id.txvTrainingZoneInclineType);
        txvTrainingInclineZoneWarmUp = findViewById(R.id.txvTrainingInclineZoneWarmUp);
        txvTrainingZoneInclineLowIntensity = findViewById(R.id.txvTrainingZoneInclineLowIntensity);
        txvTrainingZoneInclineMidIntensity = findViewById(R.id.txvTrainingZoneInclineMidIntensity);
        txvTrainingZoneInclineHighIntensity = findViewById(R.id.txvTrainingZoneInclineHighIntensity);
        btnSaveEquipment = findViewById(R.id.btnSaveEquipment);

        // The dialog starts with the current readable name. A null or empty answer keeps the old
        // alias, but the screen is redrawn either way.
        txvEquipmentName.setOnClickListener(view -> {

            showEditTextDialog("Equipment name", null,
                    mEquipment.readableEquipmentName(), (alias)-> {
                                if( alias != null && alias.length() > 0 ) {
                                    if( !mEquipment.alias.equals(alias)) {
                                        mEquipment.alias = alias;
                                    }
                                }
                                presentValues();
            });
        });


        // Read once at setup, so the type-change listener and the incline panel are attached only
        // if the first type allows them. The type dialog can only switch among ids 5, 6 and 7, so
        // a treadmill's type never changes on this screen.
        final int equipment_type_id = mEquipment.equipmentTypeId();
        if( equipment_type_id == 5 ||  equipment_type_id == 6 ||  equipment_type_id == 7 ) {
            txvEquipmentType.setOnClickListener(view -> {
                // Maps the current id to a dialog row (5 to 0, 6 to 1, 7 to 2). It is read at
                // click time, so reopening the dialog preselects the last choice.
                int selected_index = 0;
                final int type_id = mEquipment.equipmentTypeId();
                if( type_id == 6 ) selected_index = 1;
                else if( type_id == 7 ) selected_index = 2;

                final String[] items = { getString(R.string.str_aiequipments__ecb_bike), getString(R.string.str_aiequipments__ecb_elliptical), getString(R.string.str_aiequipments__ecb_recumbent) };
                new AlertDialog.Builder(mContext)
                        .setTitle(R.string.fitness_eqipment_details__equipment_type )
                        .setSingleChoiceItems(items, selected_index, (dialog, which) -> {
                            // Any row other than 0 or 1 becomes id 7. The stored value is the name
                            // that serverEqNameById returns, not the numeric id.
                            if( which == 0 )
                                mEquipment.equipment_type = mEquipment.serverEqNameById(5);
                            else if( which == 1 )
                                mEquipment.equipment_type = mEquipment.serverEqNameById(6);
                            else
                                mEquipment.equipment_type = mEquipment.serverEqNameById(7);

                            dialog.dismiss();

                            presentValues();
                        })
                        .show();
            });
        }

        // The four zone listeners decide at click time between the speed picker and the level
        // picker. Speed values are passed and stored in the record's own units, and
        // showSpeedPicker converts them for display.
        txvTrainingZoneWarmUp.setOnClickListener(view -> {
            if( isTreadmill() ) {
                showSpeedPicker(getString(R.string.fitness_eqipment_details__warm_up), mEquipment.speeds.warmup_zone, warmup_zone -> {
                    mEquipment.speeds.warmup_zone = warmup_zone;
                    presentValues();
                });
            } else {
                showLoadPicker(getString(R.string.fitness_eqipment_details__warm_up), mEquipment.levels.warmup_zone, warmup_zone -> {
                    mEquipment.levels.warmup_zone = warmup_zone;
                    presentValues();
                });
            }
        });

        txvTrainingZoneLowIntensity.setOnClickListener(view -> {
            if( isTreadmill()  ) {
                showSpeedPicker(getString(R.string.fitness_eqipment_details__low_intensity), mEquipment.speeds.low_inteinsity_zone, low_inteinsity_zone -> {
                    mEquipment.speeds.low_inteinsity_zone = low_inteinsity_zone;
                    presentValues();
                });
            } else {
                showLoadPicker(getString(R.string.fitness_eqipment_details__low_intensity), mEquipment.levels.low_inteinsity_zone, low_inteinsity_zone -> {
                    mEquipment.levels.low_inteinsity_zone = low_inteinsity_zone;
                    presentValues();
                });
            }
        });

        txvTrainingZoneMidIntensity.setOnClickListener(view -> {
            if( isTreadmill()  ) {
                showSpeedPicker(getString(R.string.fitness_eqipment_details__moderate_intensity), mEquipment.speeds.moderate_inteinsity_zone, moderate_inteinsity_zone -> {
                    mEquipment.speeds.moderate_inteinsity_zone = moderate_inteinsity_zone;
                    presentValues();
                });
            }
            else {
                showLoadPicker(getString(R.string.fitness_eqipment_details__moderate_intensity), mEquipment.levels.moderate_inteinsity_zone, moderate_inteinsity_zone -> {
                    mEquipment.levels.moderate_inteinsity_zone = moderate_inteinsity_zone;
                    presentValues();
                });
            }
        });

        txvTrainingZoneHighIntensity.setOnClickListener(view -> {
            if( isTreadmill()  ) {
                showSpeedPicker(getString(R.string.fitness_eqipment_details__hign_intensity), mEquipment.speeds.high_inteinsity_zone, high_inteinsity_zone -> {
                    mEquipment.speeds.high_inteinsity_zone = high_inteinsity_zone;
                    presentValues();
                });
            }
            else {
                showLoadPicker(getString(R.string.fitness_eqipment_details__hign_intensity), mEquipment.levels.high_inteinsity_zone, high_inteinsity_zone -> {
                    mEquipment.levels.high_inteinsity_zone = high_inteinsity_zone;
                    presentValues();
                });
            }
        });



        // The incline panel and its four listeners exist only for id 8, the same test isTreadmill
        // uses. Incline text is filled only in presentValues' treadmill branch.
        if( equipment_type_id == 8 ) { //treadmill
            layoutInclinePanel.setVisibility(View.VISIBLE);

            txvTrainingInclineZoneWarmUp.setOnClickListener(view -> {
                showInclinePicker(getString(R.string.fitness_eqipment_details__warm_up), mEquipment.inclines.warmup_zone, warmup_zone -> {
                    mEquipment.inclines.warmup_zone = warmup_zone;
                    presentValues();
                });
            });

            txvTrainingZoneInclineLowIntensity.setOnClickListener(view -> {
                showInclinePicker(getString(R.string.fitness_eqipment_details__low_intensity), mEquipment.inclines.low_inteinsity_zone, low_inteinsity_zone -> {
                    mEquipment.inclines.low_inteinsity_zone = low_inteinsity_zone;
                    presentValues();
                });
            });

            txvTrainingZoneInclineMidIntensity.setOnClickListener(view -> {
                showInclinePicker(getString(R.string.fitness_eqipment_details__moderate_intensity), mEquipment.inclines.moderate_inteinsity_zone, moderate_inteinsity_zone -> {
                    mEquipment.inclines.moderate_inteinsity_zone = moderate_inteinsity_zone;
                    presentValues();
                });
            });

            txvTrainingZoneInclineHighIntensity.setOnClickListener(view -> {
                showInclinePicker(getString(R.string.fitness_eqipment_details__hign_intensity), mEquipment.inclines.high_inteinsity_zone, high_inteinsity_zone -> {
                    mEquipment.inclines.high_inteinsity_zone = high_inteinsity_zone;
                    presentValues();
                });
            });
        }

        btnSaveEquipment.setOnClickListener(view -> saveEquipment());
    }

    /**
     * Redraws every field from mEquipment, and each picker callback calls it after changing a
     * value. The treadmill branch shows speeds to one decimal in the user's unit plus whole-number
     * inclines; other types show whole-number levels and leave the incline views unset.
     */
    private void presentValues() {
        txvEquipmentName.setText(mEquipment.readableEquipmentName());
        txvEquipmentType.setText(mEquipment.readableEquipmentType());
        if( isTreadmill() ) {
            txvLoadType.setText(getString(R.string.fitness_eqipment_details__speed));

            txvLoadMax.setText(UnitUtil.speedString(mEquipment.speeds.max) );
            txvLoadMin.setText(UnitUtil.speedString(mEquipment.speeds.min));

            txvTrainingZoneLoadType.setText(UnitUtil.getSpeedUnit());
            txvTrainingZoneWarmUp.setText(UnitUtil.floatString1f(mEquipment.speeds.warmup_zone));
            txvTrainingZoneLowIntensity.setText(UnitUtil.floatString1f(mEquipment.speeds.low_inteinsity_zone));
            txvTrainingZoneMidIntensity.setText(UnitUtil.floatString1f(mEquipment.speeds.moderate_inteinsity_zone));
            txvTrainingZoneHighIntensity.setText(UnitUtil.floatString1f(mEquipment.speeds.high_inteinsity_zone));

            txvInclineMax.setText(UnitUtil.intString(mEquipment.inclines.max));
            txvInclineMin.setText(UnitUtil.intString(mEquipment.inclines.min));

            txvTrainingInclineZoneWarmUp.setText(UnitUtil.intString(mEquipment.inclines.warmup_zone));
            txvTrainingZoneInclineLowIntensity.setText(UnitUtil.intString(mEquipment.inclines.low_inteinsity_zone));
            txvTrainingZoneInclineMidIntensity.setText(UnitUtil.intString(mEquipment.inclines.moderate_inteinsity_zone));
            txvTrainingZoneInclineHighIntensity.setText(UnitUtil.intString(mEquipment.inclines.high_inteinsity_zone));

        } else {
            txvLoadType.setText(getString(R.string.fitness_eqipment_details__level));

            // Formatted with the default locale, as are the other %d values in this branch.
            txvLoadMax.setText(String.format("%d", mEquipment.levels.max));
            txvLoadMin.setText(String.format("%d", mEquipment.levels.min));

            txvTrainingZoneLoadType.setText(getString(R.string.fitness_eqipment_details__level));
            txvTrainingZoneWarmUp.setText(String.format("%d", mEquipment.levels.warmup_zone));
            txvTrainingZoneLowIntensity.setText(String.format("%d", mEquipment.levels.low_inteinsity_zone));
            txvTrainingZoneMidIntensity.setText(String.format("%d", mEquipment.levels.moderate_inteinsity_zone));
            txvTrainingZoneHighIntensity.setText(String.format("%d", mEquipment.levels.high_inteinsity_zone));
        }
    }

    /**
     * An existing entry was already changed in place, so only a new one has to be added to the
     * settings before the update request. The activity then closes, so a second tap cannot add it
     * again.
     */
    private void saveEquipment() {
        if( mNewEquipment ) {
            mMetsSettings.addEquipment( mEquipment );
        }

        FlowControl.getInstance().updateMetsSettings( );
        finish();
    }

    /**
     * Checked again on each call rather than cached, though the type dialog can never produce id
     * 8.
     */
    private boolean isTreadmill() {
        return mEquipment.equipmentTypeId() == 8;
    }

    /**
     * Receives a speed converted back from the user's display unit by distanceToMetric.
     */
    protected interface SpeedCallback {
        void onSpeedPicked(double inSpeed);
    }

    /**
     * Builds one option for every 0.1 step from the minimum to the maximum speed, in the user's
     * unit. It then turns the chosen row back into a speed and converts it to metric before
     * passing it on.
     */
    private void showSpeedPicker( String title, double default_speed, FitnessEquipmentDetailsActivity.SpeedCallback callback ) {
        List<String> speedList = new ArrayList<>();
        final double min = UnitUtil.distanceToUserUnit( mEquipment.speeds.min );
        final double max = UnitUtil.distanceToUserUnit( mEquipment.speeds.max );

        default_speed = UnitUtil.distanceToUserUnit( default_speed );

        // Counts the 0.1 steps between min and max. BigDecimal.valueOf uses the decimal form of
        // each double, which keeps binary rounding out of the subtraction. For example, min 1.0
        // and max 2.35 give 1.35, which becomes 13.5 after the point shift and 13 after FLOOR, so
        // 14 options run from 1.0 to 2.3.
        final int steps = BigDecimal.valueOf( max ).subtract( BigDecimal.valueOf( min ) ).movePointRight( 1 ).setScale( 0, RoundingMode.FLOOR ).intValue();
        for( int n = 0; n <= steps; n++ )
            speedList.add( UnitUtil.floatString1f( min + n*0.1 ) );

        // The row of the current speed, cut toward zero. For example, a default of 1.5 with min
        // 1.0 gives (0.5)*10 = 5, the sixth option.
        final int default_index = (int) ((default_speed - min)*10);

        showOptionsPicker( title, speedList, default_index, new OnOptionPickListener() {
            @Override
            public void onOptionPicked(int position, String option) {
                // Uses the row number again instead of parsing the option text, so the value does
                // not depend on how floatString1f formats it.
                double speed = min + position*0.1;
                speed = UnitUtil.distanceToMetric( speed );
                callback.onSpeedPicked( speed );
            }
        } );
    }

    /**
     * Shared by the incline and level pickers; the int is the number that was picked.
     */
    protected interface LoadCallback {
        void onLoadPicked(int inLevel);
    }

    /**
     * Offers whole numbers from the incline minimum to the maximum in steps of 1. The start index
     * is the offset from min; for example, min 0 and default 3 give index 3.
     */
    private void showInclinePicker( String title, double default_load, FitnessEquipmentDetailsActivity.LoadCallback callback ) {
        final int min = mEquipment.inclines.min;
        final int max = mEquipment.inclines.max;

        final int default_index = (int) (default_load - min);

        showNumberPicker( title, null, min, max, 1, default_index, new OnNumberPickListener() {
            @Override
            public void onNumberPicked(int position, Number option) {
                // Passes on the picked value itself, not its position, so the callback stores the
                // actual incline number.
                callback.onLoadPicked( option.intValue() );
            }
        });
    }

    /**
     * Same as showInclinePicker but bounded by the level range. For example, levels 1 to 20 with a
     * default of 5 start at index 4.
     */
    private void showLoadPicker( String title, double default_load, FitnessEquipmentDetailsActivity.LoadCallback callback ) {
        final int min = mEquipment.levels.min;
        final int max = mEquipment.levels.max;

        final int default_index = (int) (default_load - min);

        showNumberPicker( title, null, min, max, 1, default_index, new OnNumberPickListener() {
            @Override
            public void onNumberPicked(int position, Number option) {
                callback.onLoadPicked( option.intValue() );
            }
        });
    }
}
