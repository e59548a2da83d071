/*
 * Shows the activity_active_passwrod layout; its only wired behavior is closing itself when the
 * done button is pressed.
 */
package com.quaveza.iconsole4th.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.quaveza.iconsole4th.R;

public class ActivePasswrodActivity extends BaseActivity {

    private Button btnDone;
    private ImageView ivImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_active_passwrod);

        btnDone = (Button) findViewById(R.id.btnDone);
        ivImg = (ImageView) findViewById(R.id.ivImg);

        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Ends this activity, returning to the screen below it in the back stack.
                finish();

            }
        });
    }
}
