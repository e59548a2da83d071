/*
 * Lets a user ask the cloud to reset an account's password to a new one typed on this screen. The
 * click handler checks the two fields, then hands both to CloudControl.resetPassword. The button
 * stays disabled while the request is out, so one tap sends one request, and both callback
 * branches enable it again. Success shows a toast and closes the screen. An error shows the
 * cloud's message, or a fixed "account does not exist" text when that message is empty.
 */
package com.quaveza.iconsole4th.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.google.gson.JsonElement;
import com.quaveza.iconsole4th.CloudControl;
import com.quaveza.iconsole4th.R;
import com.quaveza.iconsole4th.databinding.ActivityForgotPasswordBinding;
import com.quaveza.iconsole4th.interfaces.BSCallback;
import com.quaveza.iconsole4th.util.LogoUtil;

/**
 * Asks the cloud to reset the password of an e-mail account to the new password typed here
 * (CloudControl.resetPassword). On success the screen closes back to LoginActivity.
 */
public class ForgotPasswordActivity extends BaseActivity {

    /**
     * Inflated in onCreate. The click handler and both cloud callbacks read the fields and the
     * button through it.
     */
    private ActivityForgotPasswordBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityForgotPasswordBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.txvTitle.setText(R.string.str_forgot_password_question_mark);
        binding.txv1.setText(R.string.str_what_is_your_account_question_mark);
        binding.txv2.setText(R.string.str_input_your_new_password);
        binding.etEmail.setHint(R.string.str_input_your_account);
        binding.etPassword.setHint(R.string.str_input_your_new_password);

        // With no branding logo the layout's own image stays in place.
        Bitmap logo = LogoUtil.getLogo();
        if (logo != null) {
            binding.imageView.setImageBitmap(logo);
        }

        // Back only closes this screen and sends nothing to the cloud.
        binding.btnBack.setOnClickListener(v -> finish());
        binding.btnForgotPassword.setOnClickListener(this::btnForgotPasswordPressed);
    }

    @Override
    protected void initCustomTheme() {
        super.initCustomTheme();
        LogoUtil.applyThemeColorAndThemeTextColor(binding.btnForgotPassword);
    }

    public void btnForgotPasswordPressed(View view) {
        String email = binding.etEmail.getText() == null ? "" : binding.etEmail.getText().toString().trim();
        String password = binding.etPassword.getText() == null ? "" : binding.etPassword.getText().toString();

        // The account is checked first, so with both fields empty only the account message is
        // shown.
        if (email.length() == 0) {
            Toast.makeText(mContext, R.string.msg_email_empty, Toast.LENGTH_LONG).show();
            return;
        }
        if (password.length() == 0) {
            Toast.makeText(mContext, R.string.msg_password_empty, Toast.LENGTH_LONG).show();
            return;
        }

        // Disabled before the call so that repeated taps cannot start a second reset while the
        // first is pending.
        binding.btnForgotPassword.setEnabled(false);
        CloudControl.resetPassword(email, password, new BSCallback() {
            @Override
            public void onSuccess(JsonElement resultJson) {
                // Re-enabled before finish(), which matters only if the screen is still visible
                // when the toast appears.
                binding.btnForgotPassword.setEnabled(true);
                Toast.makeText(mContext, R.string.msg_reset_mail_sent, Toast.LENGTH_LONG).show();
                finish();
            }

            @Override
            public void onError(String errorLog) {
                binding.btnForgotPassword.setEnabled(true);
                // A null or empty errorLog falls back to the fixed text, so the user always sees a
                // message.
                Toast.makeText(mContext, errorLog == null || errorLog.length() == 0
                        ? getString(R.string.msg_account_does_not_exist_please_input_again) : errorLog,
                        Toast.LENGTH_LONG).show();
            }
        });
    }
}
