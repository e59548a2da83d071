/*
 * Validates the sign-up form and calls CloudControl.signUp. On success it stores the login type
 * and tokens in UserProfile, sends the local profile to the cloud and opens DrawerActivity as a
 * new task. The create button is disabled while the request runs and re-enabled by both callbacks.
 * The theme override relies on binding, which onCreate sets before BaseActivity's onPostCreate
 * applies the theme.
 */
package com.quaveza.iconsole4th.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.core.text.HtmlCompat;

import com.google.gson.JsonElement;
import com.quaveza.iconsole4th.CloudControl;
import com.quaveza.iconsole4th.FlowControl;
import com.quaveza.iconsole4th.R;
import com.quaveza.iconsole4th.databinding.ActivityCreateAccountBinding;
import com.quaveza.iconsole4th.db.UserProfile;
import com.quaveza.iconsole4th.interfaces.BSCallback;
import com.quaveza.iconsole4th.util.BSUtil;
import com.quaveza.iconsole4th.util.LogoUtil;

/**
 * Creates an e-mail account. The cloud answers a new account with a session, so the user is
 * signed in straight away (login type 1, as an e-mail login in LoginActivity) and lands on the
 * main screen; without tokens in the answer the screen closes back to LoginActivity.
 */
public class CreateAccountActivity extends BaseActivity {

    private ActivityCreateAccountBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCreateAccountBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.etEmail.setHint(R.string.strEmail);
        binding.etPassword.setHint(R.string.strPassword);
        binding.etConfirmPassword.setHint(R.string.str_confirm_password);

        // Same rule as LoginActivity: the agreement is pre-ticked outside China.
        if (!"global".equals("cn")) {
            binding.ckPolicyAgreement.setChecked(true);
        }

        // Without a branding logo, the layout's own image stays.
        Bitmap logo = LogoUtil.getLogo();
        if (logo != null) {
            binding.imageView.setImageBitmap(logo);
        }

        // The string holds HTML, and the flag keeps the CSS colours in it.
        binding.txvPrivacy.setText(HtmlCompat.fromHtml(getString(R.string.str_privacy_policy__argeement),
                HtmlCompat.FROM_HTML_OPTION_USE_CSS_COLORS));
        // Tapping the text opens the policy address in whichever app handles the link.
        binding.txvPrivacy.setOnClickListener(v -> startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse(getString(R.string.str_privacy_policy_url)))));

        binding.btnBack.setOnClickListener(v -> finish());
        binding.btnCreateAccount.setOnClickListener(this::btnCreateAccountPressed);
    }

    @Override
    protected void initCustomTheme() {
        // binding exists by now, because BaseActivity calls this from onPostCreate, after
        // onCreate.
        super.initCustomTheme();
        LogoUtil.applyThemeColorAndThemeTextColor(binding.btnCreateAccount);
    }

    public void btnCreateAccountPressed(View view) {
        // Only the e-mail is trimmed; leading or trailing spaces in a password count, so both
        // password fields must match exactly.
        String email = binding.etEmail.getText() == null ? "" : binding.etEmail.getText().toString().trim();
        String password = binding.etPassword.getText() == null ? "" : binding.etPassword.getText().toString();
        String confirm = binding.etConfirmPassword.getText() == null ? "" : binding.etConfirmPassword.getText().toString();

        // The checks run in order, and the first failure shows its toast and stops, so the user
        // sees one message at a time.
        if (email.length() == 0) {
            Toast.makeText(mContext, R.string.msg_email_empty, Toast.LENGTH_LONG).show();
            return;
        }
        if (password.length() == 0) {
            Toast.makeText(mContext, R.string.msg_password_empty, Toast.LENGTH_LONG).show();
            return;
        }
        if (confirm.length() == 0) {
            Toast.makeText(mContext, R.string.msg_confirm_password_empty, Toast.LENGTH_LONG).show();
            return;
        }
        if (!password.equals(confirm)) {
            Toast.makeText(mContext, R.string.msg_passwords_dont_match, Toast.LENGTH_LONG).show();
            return;
        }
        if (!binding.ckPolicyAgreement.isChecked()) {
            Toast.makeText(mContext, R.string.desc__please_check_the_privacy_agreement_checkbox, Toast.LENGTH_LONG).show();
            return;
        }

        // No second tap while the request is on its way.
        binding.btnCreateAccount.setEnabled(false);
        CloudControl.signUp(email, password, new BSCallback() {
            @Override
            public void onSuccess(JsonElement resultJson) {
                // The button comes back in both outcomes, so a failed or finished request allows a
                // new try.
                binding.btnCreateAccount.setEnabled(true);
                // Both tokens are required; a null answer or a missing token counts as signed up
                // but not signed in.
                String jwtToken = resultJson == null ? null : BSUtil.getToken(resultJson);
                String renewToken = resultJson == null ? null : BSUtil.getRenewToken(resultJson);
                if (jwtToken == null || renewToken == null) {
                    // Account made but no session: the user signs in on LoginActivity.
                    Toast.makeText(mContext, R.string.msgCreateAccount, Toast.LENGTH_LONG).show();
                    finish();
                    return;
                }
                // commit, not apply, so the login type is on disk before this callback goes on.
                getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE)
                        .edit().putInt("LOGIN_TYPE", 1).commit();

                UserProfile profile = UserProfile.getUserProfile();
                // The profile is saved before uploadUserProfile is called, so the tokens and
                // e-mail are in the stored profile at that point.
                profile.setBsToekn(jwtToken);
                profile.setBsRenewToken(renewToken);
                profile.setEmail(email);
                profile.save();
                // A new account has an empty cloud profile: send the local one.
                FlowControl.getInstance().uploadUserProfile();

                Toast.makeText(mContext, R.string.msgCreateAccount, Toast.LENGTH_LONG).show();
                Intent intent = new Intent(mContext, DrawerActivity.class);
                // CLEAR_TASK with NEW_TASK empties the task, so Back from the main screen does not
                // return to the sign-up or login screens.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            }

            @Override
            public void onError(String errorLog) {
                binding.btnCreateAccount.setEnabled(true);
                // The error text from the cloud layer is shown as given.
                Toast.makeText(mContext, errorLog, Toast.LENGTH_LONG).show();
            }
        });
    }
}
