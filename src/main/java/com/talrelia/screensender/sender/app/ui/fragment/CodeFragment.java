/*
 * Lets the user type another device's six-character cast code and send it a connect request, while
 * showing this device's own code. onViewCreated binds the views, shows the own code, wires the
 * button to submitCode and adds a TextWatcher that restyles the field and gates the button.
 * syncReceiver is registered in onResume and unregistered in onPause, so broadcasts only reach it
 * while the fragment is resumed. onCreateView inflates a different layout whenever the native
 * SafetyConfirmation.check does not return 1.
 */
package com.talrelia.screensender.sender.app.ui.fragment;

import app.broadcast.BroadcastActions;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.talrelia.screensender.R;
import com.talrelia.screensender.aircast.settings.Setting;
import com.talrelia.screensender.sender.app.BQSSMainActivity;

import app.sink.Sink;
import app.sink.SinkManager;
import app.util.ToastUtils;
import app.util.WindowHelper;

import java.util.Objects;

/**
 * 通过输入投屏码进行链接控制端机器
 */
public class CodeFragment extends AppFragment
{
    public static final String TAG = "CodeFragment";

    /**
     * Exact length a typed code must have before the button can be enabled, checked both in
     * afterTextChanged and onResume; the text is not trimmed first.
     */
    public static final int CODE_LENGTH = 6;

    /**
     * Acts on four of the eight actions registered in registerCastReceiver; the other four match
     * no case and are ignored.
     */
    public final BroadcastReceiver syncReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            Log.d(TAG, "onReceive()  intent = [" + intent + "]");
            // An intent without an action throws NullPointerException here instead of matching no
            // case.
            String action = Objects.requireNonNull(intent.getAction());
            switch (action)
            {
                case BroadcastActions.RTC_SINK_OFFLINE:
                    offlineTextView.setVisibility(View.VISIBLE);
                    break;
                case BroadcastActions.RTC_SINK_ONLINE:
                    // An enabled button means no request is pending, so only a toast is shown; a
                    // button that submitCode disabled is re-enabled so another request can be
                    // made.
                    if (castStartButton.isEnabled())
                        ToastUtils.showToast(ToastUtils.CONN_OK, CodeFragment.this.context);
                    else castStartButton.setEnabled(true);
                    break;
                case BroadcastActions.RTC_CAST_REFUSED:
                    // A refused request re-enables the button that submitCode disabled.
                    castStartButton.setEnabled(true);
                    break;
                case BroadcastActions.CAST_CODE_CHANGED:
                    showMyCode();
                    break;
            }
        }
    };

    public TextView offlineTextView;
    public Button castStartButton;
    public TextView myCodeTextView;
    public EditText codeEditText;

    /**
     * Called from onResume and undone in onPause, so the two calls stay paired across each resume
     * and pause.
     */
    private void registerCastReceiver()
    {
        IntentFilter filter = new IntentFilter();
        filter.addAction(BroadcastActions.LOCAL_CAST_STARTED);
        filter.addAction(BroadcastActions.LOCAL_CAST_STOPPED);
        filter.addAction(BroadcastActions.RTC_SINK_OFFLINE);
        filter.addAction(BroadcastActions.RTC_CAST_START);
        filter.addAction(BroadcastActions.RTC_REQUEST);
        filter.addAction(BroadcastActions.RTC_CAST_REFUSED);
        filter.addAction(BroadcastActions.CAST_CODE_CHANGED);
        filter.addAction(BroadcastActions.RTC_SINK_ONLINE);
        LocalBroadcastManager.getInstance(context).registerReceiver(syncReceiver, filter);
    }

    /**
     * Looks up the raw field text in SinkManager; a hit sends the request and disables the button,
     * a miss shows PEER_OFFLINE and leaves the button as it is. The button comes back through
     * RTC_SINK_ONLINE, RTC_CAST_REFUSED or onResume.
     */
    public void submitCode()
    {
        String code = codeEditText.getText().toString();
        WindowHelper.hideKeyboard(getActivity());
        Sink sink = SinkManager.Holder.INSTANCE.findByCode(code);
        if (sink != null)
        {
            sendConnectRequest(sink);
            //  屏蔽连接按钮，防止连击产生多次请求
            castStartButton.setEnabled(false);
        }else ToastUtils.showToast(ToastUtils.PEER_OFFLINE, context);
    }

    public final void showMyCode()
    {
        String myCode = Setting.get().getCastCode();
        // Inserts a space after every three characters that are not at the end: "123456" becomes
        // "123 456", and "1234567" becomes "123 456 7".
        myCode = myCode.replaceAll("...(?!$)", "$0 ");
        myCodeTextView.setText(getString(R.string.bq_ss_my_code, myCode));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        Log.d(TAG, "onCreateView()   ");
        // The first inflated view is discarded when the check fails, and the replacement layout is
        // returned instead.
        View ui = inflater.inflate(R.layout.bq_ss_app_code_cast_fragment, container, false);
        if (SafetyConfirmation.check(BQSSMainActivity.appId, getContext().getPackageName()) != 1) {
            ui = inflater.inflate(R.layout.bq_ss_app_activity_main, container, false);
        }
        return ui;
    }

    @Override
    public void onDestroy()
    {
        Log.d(TAG, "onDestroy() called");
        super.onDestroy();
    }

    @Override
    public void onPause()
    {
        Log.d(TAG, "onPause() ");
        // The receiver is dropped before super.onPause, so no broadcast is handled while paused.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(syncReceiver);
        super.onPause();
    }

    @Override
    public void onResume()
    {
        Log.d(TAG, "onResume() called");
        super.onResume();
        // Only the length is checked here, not the own-code and SinkManager tests that
        // afterTextChanged applies.
        if (codeEditText.getText().toString().length() == CODE_LENGTH)
            castStartButton.setEnabled(true);
        registerCastReceiver();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        Log.d(TAG, "onViewCreated() called ");
        // These fields must be bound before showMyCode and the watcher below use them.
        offlineTextView = view.findViewById(R.id.tv_offline);
        castStartButton = view.findViewById(R.id.cast_start_btn);
        myCodeTextView = view.findViewById(R.id.tv_mycode);
        codeEditText = view.findViewById(R.id.et_code);

        //  显示我的投屏码的样式
        showMyCode();

        castStartButton.setOnClickListener(view1 -> submitCode());

        codeEditText.addTextChangedListener(new TextWatcher()
        {
            //  标记提示内容显示的状态
            public boolean hintShown;

            // Code style: 30sp, bold, text colour; the hint style in onTextChanged uses 14sp and
            // the normal typeface.
            public final void applyCodeTextStyle()
            {
                codeEditText.setTextColor(context.getResources().getColor(R.color.bq_ss_text));
                codeEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
                codeEditText.setTypeface(Typeface.DEFAULT_BOLD);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                //  编辑框内容有变化，判断是否是提示内容被清空，转换编辑框内容样式
                if (s.length() == 0)
                {
                    hintShown = true;
                    codeEditText.setTextColor(context.getResources().getColor(R.color.bq_ss_hint));
                    codeEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    codeEditText.setTypeface(Typeface.DEFAULT);
                }else if (hintShown)
                {
                    hintShown = false;
                    applyCodeTextStyle();
                }
            }

            @Override
            public void afterTextChanged(Editable s)
            {
                Log.d(TAG, "afterTextChanged()  ");
                // onTextChanged has already updated hintShown, so any non-empty text gets the code
                // style on each edit.
                if (!hintShown) applyCodeTextStyle();
                // Any edit hides the offline notice that an RTC_SINK_OFFLINE broadcast showed.
                offlineTextView.setVisibility(View.INVISIBLE);

                final String code = codeEditText.getText().toString();
                // A six-character code that differs from the own code but matches no known sink
                // leaves the button in its previous state; only a code with a matching sink
                // enables it.
                if (code.length() != CODE_LENGTH || code.equals(Setting.get().getCastCode()))
                    castStartButton.setEnabled(false);
                else if (SinkManager.Holder.INSTANCE.findByCode(code) != null) castStartButton.setEnabled(true);
            }
        });

    }
}
