/*
 * Shows the notification settings layout, with no behaviour beyond inflating it when created.
 */
package com.quaveza.iconsole4th.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.quaveza.iconsole4th.R;

public class NotificaionSettingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notificaion_setting);
    }
}
