/*
 * Shows the screen that follows a finished exercise by inflating its summary layout; the shown
 * code reads no data and sets no views.
 */
package com.quaveza.iconsole4th.activity.smart_exercise;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.quaveza.iconsole4th.R;

/**
 * 运动结束后，显示摘要
 */
public class SmartExerciseSummaryActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_exercise_summary);
    }
}
