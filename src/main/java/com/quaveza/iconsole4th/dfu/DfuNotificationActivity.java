/*
 * Opened as the DFU service's notification target, it finishes at once on creation and shows
 * nothing.
 */
package com.quaveza.iconsole4th.dfu;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class DfuNotificationActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
