/*
 * Runs the sign-in screen, offering email and password, Facebook, Google and WeChat logins, plus
 * tokens passed in through the launching intent's data URI. Every route ends in loginSuccessed,
 * which stores the server's jwt and renew tokens in the shared UserProfile and replaces this
 * screen with DrawerActivity. Each route first writes a LOGIN_TYPE number into the app-named
 * preferences: 1 email, 2 Facebook, 3 Google, 4 WeChat. Results from the Google, Facebook and
 * WeChat browser screens all come back through onActivityResult. In-app WeChat results arrive as a
 * WeiXin event on the EventBus, so registration in onCreate must be matched by the unregister in
 * onDestroy.
 */
package com.quaveza.iconsole4th.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.text.HtmlCompat;

import com.quaveza.iconsole4th.App;
import com.quaveza.iconsole4th.CloudControl;
import com.quaveza.iconsole4th.FlowControl;
import com.quaveza.iconsole4th.R;
import com.quaveza.iconsole4th.db.UserProfile;
import com.quaveza.iconsole4th.events.WeiXin;
import com.quaveza.iconsole4th.interfaces.BSCallback;
import com.quaveza.iconsole4th.util.BSUtil;
import com.quaveza.iconsole4th.util.LogoUtil;
import com.quaveza.icp4th.wxapi.WXEntryActivity;
import com.quaveza.icp4th.wxapi.WeiXinInfo;
import com.quaveza.icp4th.wxapi.WeiXinToken;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.gson.JsonElement;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.util.Arrays;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {
    /**
     * Request code that tells onActivityResult a result came from the Google sign-in intent rather
     * than from Facebook or the WeChat browser screen.
     */
    private static final int RC_SIGN_IN = 9487;
    private TextView txvSignup;
    private Button btnLogin;
    private TextView txvForgotPassword;
    private EditText etPassword;
    private EditText etEmail;
    private ImageButton btnWechat;
    private ImageButton btnGoogle;
    private ImageButton btnFacebook;

    private LinearLayout layoutInfo;
    private TextView txvInfo;

    private ImageView imageView;

    private ImageButton btnBack;
    private Space spToDisappear;

    private CheckBox ckPrivacyAgreement;

    /**
     * Created when the activity is built, so onActivityResult can hand every result to it even if
     * the Facebook button was never pressed.
     */
    CallbackManager mCallbackManager = CallbackManager.Factory.create();
    /**
     * Stays null until onCreate creates and registers it; wechatLogin relies on it already being
     * set.
     */
    IWXAPI mWXAPI = null;
    /**
     * Created on first use by either WeChat HTTP call and then shared by both.
     */
    OkHttpClient mOkHttpClient;

    /**
     * Binds the views and click handlers, prepares the WeChat API and, when the launching intent
     * carries both tokens in its data URI, logs in at once without showing a form.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        txvSignup = findViewById(R.id.txvSignup);
        btnLogin = findViewById(R.id.btnLogin);
        txvForgotPassword = findViewById(R.id.txvForgotPassword);
        etPassword = findViewById(R.id.etPassword);
        etEmail = findViewById(R.id.etEmail);
        btnWechat = findViewById(R.id.btnWechat);
        btnGoogle = findViewById(R.id.btnGoogle);
        btnFacebook = findViewById(R.id.btnFacebook);

        layoutInfo = findViewById(R.id.layoutInfo);
        txvInfo = findViewById(R.id.txvInfo);
        imageView = findViewById(R.id.imageView);
        btnBack = findViewById(R.id.btnBack);
        spToDisappear = findViewById(R.id.spToDisappear);

        ckPrivacyAgreement = findViewById(R.id.ckPolicyAgreement);

        // In the non-cn branch the privacy box starts checked, so checkPrivacyAgreement passes
        // unless the user unticks it. The cn branch hides the email and password form and the
        // Google and Facebook buttons, leaving WeChat as the only way in.
        if(!"global".equals("cn")){
            ckPrivacyAgreement.setChecked(true);
        } else {
            findViewById(R.id.linearLayout2).setVisibility(View.INVISIBLE);
            findViewById(R.id.linearLayout3).setVisibility(View.INVISIBLE);
            findViewById(R.id.linearLayout4).setVisibility(View.INVISIBLE);
            findViewById(R.id.txvForgotPassword).setVisibility(View.INVISIBLE);
            findViewById(R.id.btnLogin).setVisibility(View.INVISIBLE);
            findViewById(R.id.txvSignup).setVisibility(View.INVISIBLE);
            findViewById(R.id.space1).setVisibility(View.GONE);
            findViewById(R.id.spToDisappear).setVisibility(View.GONE);
            btnGoogle.setVisibility(View.GONE);
            btnFacebook.setVisibility(View.GONE);

        }
        // The layout's own image stays unless LogoUtil returns a bitmap.
        Bitmap logo = LogoUtil.getLogo();
        if (logo!=null){
            imageView.setImageBitmap(logo);
        }


        // Registration is needed for onEventMainThread to receive WeiXin events from the WeChat
        // login flow; onDestroy removes it.
        EventBus.getDefault().register(mContext);

        // Guarded by a null check, so layouts without a txvPrivacy view still load; the label is
        // filled from an HTML string resource, and tapping it opens the policy URL in a browser.
        TextView txv = findViewById(R.id.txvPrivacy);
        if (txv!=null){
            txv.setOnClickListener((v)->{
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(getString(R.string.str_privacy_policy_url))));
            });
            String html = getString(R.string.str_privacy_policy__argeement);
            txv.setText(HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_OPTION_USE_CSS_COLORS));
        }

        txvForgotPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(LoginActivity.this, ForgotPasswordActivity.class));
            }
        });

        txvSignup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(LoginActivity.this, CreateAccountActivity.class));
            }
        });

        btnFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fbLogin();
            }
        });

        btnGoogle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                googleLogin();
            }
        });

        btnWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Tablets sign in through WeChatLoginBrowserActivity, whose tokens come back under
                // request code 1234 in onActivityResult. NO_HISTORY keeps that screen off the back
                // stack once it is left. Phones go through the WeChat app instead.
                if (isTablet(mContext)){
                    Intent intent = new Intent(mContext, WeChatLoginBrowserActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    startActivityForResult(intent, 1234);


                } else {
                    wechatLogin();
                }
            }
        });

        LogoUtil.loadBrandingInfo();



        // The same app ID is used both to create the API and to register it, and wechatLogin later
        // uses this instance to check the app is installed and to send the auth request.
        mWXAPI = WXAPIFactory.createWXAPI(mContext, WXEntryActivity.getAppID(), true);
        mWXAPI.registerApp(WXEntryActivity.getAppID());

        Intent intent = getIntent();
        String action = intent.getAction();
        Uri data = getIntent().getData();
        // A data URI carrying both jwt_token and renew_token is treated as a finished WeChat-type
        // login, type 4. If either token is missing the screen stays up as normal.
        if (data!=null)
        {
            String renew_token = data.getQueryParameter("renew_token");
            String jwt_token = data.getQueryParameter("jwt_token");
            String type = data.getQueryParameter("type");
            if (jwt_token!=null && renew_token!=null){
                SharedPreferences preferences = getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE);
                preferences.edit().putInt("LOGIN_TYPE", 4).commit();

                loginSuccessed(jwt_token, renew_token);
            }

        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();

    }


    /**
     * Leaves without logging in, going to DrawerActivity and finishing this screen.
     */
    public void btnBackPressed(View view) {
        startActivity(new Intent(this, DrawerActivity.class));
        finish();
    }

    @Override
    public void onDestroy(){
        // Undoes the registration from onCreate, so the event bus does not keep delivering to a
        // destroyed screen.
        EventBus.getDefault().unregister(mContext);
        super.onDestroy();
    }

    /**
     * Finishing after starting DrawerActivity removes the login screen from the back stack, so
     * Back does not return to it.
     */
    private void goNext() {
        startActivity(new Intent(this, DrawerActivity.class));
        finish();
    }

    /**
     * Checks run in order: empty email, then empty password, then the privacy box, and each
     * failure shows its own toast. Only after all three pass does the call to CloudControl.login
     * go out.
     */
    public void btnLoginPressed(View view) {
        if (etEmail.getText()==null || etEmail.getText().length()==0){
            Toast.makeText(mContext, R.string.msg_email_empty,Toast.LENGTH_LONG).show();
            return;
        }

        if (etPassword.getText()==null || etPassword.getText().length()==0){
            Toast.makeText(mContext, R.string.msg_password_empty,Toast.LENGTH_LONG).show();
            return;
        }

        // checkPrivacyAgreement returns true when the box is NOT ticked, so true means stop here.
        if (checkPrivacyAgreement()) return;


        CloudControl.login(etEmail.getText().toString(), etPassword.getText().toString(), new BSCallback() {
            @Override
            public void onSuccess(JsonElement resultJson) {
                SharedPreferences preferences = getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE);
                // The login type is committed before loginSuccessed, so it is already stored when
                // DrawerActivity starts.
                preferences.edit().putInt("LOGIN_TYPE", 1).commit();
                loginSuccessed(resultJson);

                // An email login never creates a new profile here, so the existing one is always
                // fetched from the server.
                FlowControl.getInstance().fetchUserProfile();

            }

            @Override
            public void onError(String errorLog) {
                Toast.makeText(mContext, errorLog,Toast.LENGTH_LONG).show();
            }
        });
    }


    /**
     * Registers a one-shot Facebook callback, then opens the Facebook login. On success the
     * Facebook access token is exchanged for this app's tokens through CloudControl.loginFacebook.
     */
    private void fbLogin() {
        if (checkPrivacyAgreement()) return;

        // A callback is registered on every button press; the success path unregisters it, but the
        // cancel and error paths leave it registered.
        LoginManager.getInstance().registerCallback(mCallbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(final LoginResult loginResult) {
                        // Unregistering first stops a later login result from running this same
                        // callback again.
                        LoginManager.getInstance().unregisterCallback(mCallbackManager);
                        CloudControl.loginFacebook(loginResult.getAccessToken().getToken(), new BSCallback() {
                            @Override
                            public void onSuccess(JsonElement resultJson) {

                                // Only a true new_user flag fills the profile from Facebook. A
                                // false or missing flag takes the else branch and fetches the
                                // stored profile from the server.
                                if (resultJson.getAsJsonObject().has("new_user") && resultJson.getAsJsonObject().get("new_user").getAsBoolean()){
                                    // The first Graph request asks for id, name and email, set
                                    // through the parameters below. It saves name and email into
                                    // UserProfile and then starts a second request for the
                                    // picture.
                                    GraphRequest request = GraphRequest.newMeRequest(
                                            loginResult.getAccessToken(),
                                            new GraphRequest.GraphJSONObjectCallback() {
                                                @Override
                                                public void onCompleted(
                                                        JSONObject object,
                                                        GraphResponse response
                                                ) {
                                                    Log.v("LoginActivity", response.toString());

                                                    try {
                                                        String email  = object.getString("email");
                                                        String name = object.getString("name");
                                                        String facebookID = object.getString("id");
                                                        String id = "http://graph.facebook.com/"+ facebookID +"/picture?type=large";
                                                        UserProfile.getUserProfile().setName(name);
                                                        UserProfile.getUserProfile().setEmail(email);
                                                        UserProfile.getUserProfile().save();


                                                        // The second request uses the SDK's current access
                                                        // token and asks for the large picture. When the
                                                        // response has a picture its URL goes to
                                                        // saveProfile, which stores the avatar and uploads
                                                        // the profile.
                                                        Bundle parameters = new Bundle();
                                                        parameters.putString("fields", "id,email,gender,cover,picture.type(large)");
                                                        GraphRequest request = new GraphRequest(
                                                                AccessToken.getCurrentAccessToken(),
                                                                "me",
                                                                parameters,
                                                                HttpMethod.GET,
                                                                new GraphRequest.Callback() {
                                                                    public void onCompleted(GraphResponse response) {
                                                                        if (response != null){
                                                                            try {
                                                                                JSONObject data = response.getJSONObject();
                                                                                // A response without a picture uploads nothing,
                                                                                // because saveProfile is only called inside this
                                                                                // check.
                                                                                if (data.has("picture")) {
                                                                                    String profilePicUrl = data.getJSONObject("picture").getJSONObject("data").getString("url");
                                                                                    saveProfile(Uri.parse(profilePicUrl));
                                                                                }

                                                                            }catch (Exception e){
                                                                                e.printStackTrace();
                                                                            }


                                                                        }
                                                                    }
                                                                });
                                                        request.executeAsync();


                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }

                                                }
                                            });
                                    // Both Graph requests run asynchronously, so the login below
                                    // goes ahead without waiting for them. The profile is uploaded
                                    // later, from the picture callback.
                                    Bundle parameters = new Bundle();
                                    parameters.putString("fields", "id,name,email");
                                    request.setParameters(parameters);
                                    request.executeAsync();


                                    // The login type and tokens are saved and navigation starts
                                    // here, while the Graph requests may still be running.
                                    SharedPreferences preferences = getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE);
                                    preferences.edit().putInt("LOGIN_TYPE", 2).commit();
                                    loginSuccessed(resultJson);


                                }
                                else {
                                    // For an existing user, or when the server sends no new_user
                                    // flag, the profile is loaded from the server after login.
                                    SharedPreferences preferences = getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE);
                                    preferences.edit().putInt("LOGIN_TYPE", 2).commit();
                                    loginSuccessed(resultJson);

                                    FlowControl.getInstance().fetchUserProfile();

                                }


                            }

                            @Override
                            public void onError(String errorLog) {
                                Toast.makeText(mContext, errorLog,Toast.LENGTH_LONG).show();
                            }
                        });
                    }

                    // Cancelling clears any token already held by the Facebook SDK, so the next
                    // attempt starts a fresh login.
                    @Override
                    public void onCancel() {
                        if (AccessToken.getCurrentAccessToken()!=null){
                            LoginManager.getInstance().logOut();
                        }
                    }

                    @Override
                    public void onError(FacebookException e) {
                        Toast.makeText(mContext, e.getLocalizedMessage(),Toast.LENGTH_LONG).show();
                        // Every Facebook error shows a toast, but only authorization errors also
                        // log the SDK out.
                        if (e instanceof FacebookAuthorizationException) {
                            if (AccessToken.getCurrentAccessToken() != null) {

                                LoginManager.getInstance().logOut();
                            }
                        }
                    }
                });

        // The callback registered above receives the result through mCallbackManager, which
        // onActivityResult feeds.
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "email", "user_birthday"));
    }

    /**
     * Builds a Google sign-in intent that asks for email, id, profile, an ID token and a server
     * auth code. Its result comes back under RC_SIGN_IN.
     */
    private void googleLogin() {

        if (checkPrivacyAgreement()) return;

        String packageName = getApplicationContext().getPackageName();
        // The same client ID from App is used for both the ID token and the server auth code; only
        // the ID token is later sent to the server.
        String clientID = ((App)getApplication()).getGoogleKey();
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestId()
                .requestProfile()
                .requestIdToken(clientID)
                .requestServerAuthCode(clientID)
                .build();

        GoogleSignInClient mGoogleSignInClient = GoogleSignIn.getClient(mContext, gso);
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    /**
     * Returns true, after showing a toast, when the agreement box is unticked, and false when it
     * is ticked; every caller treats true as a reason to abort.
     */
    private boolean checkPrivacyAgreement() {
        if (!ckPrivacyAgreement.isChecked()){
            Toast.makeText(mContext, R.string.desc__please_check_the_privacy_agreement_checkbox,Toast.LENGTH_LONG).show();
            return true;
        }
        return false;
    }

    /**
     * Turns the finished Google sign-in task into a server login with the account's ID token. A
     * failed sign-in shows the API exception's message and nothing else happens.
     */
    private void handleGoogleSignInResult(Task<GoogleSignInAccount> task) {
        try {
            // getResult throws ApiException when sign-in failed or was cancelled, so the code
            // below only runs for a signed-in account.
            GoogleSignInAccount account = task.getResult(ApiException.class);

            CloudControl.loginGoogle(account.getIdToken(), new BSCallback() {
                @Override
                public void onSuccess(JsonElement resultJson) {

                    // When new_user is present the profile is never fetched. If the flag is true
                    // the Google name, email and photo are saved and uploaded; if it is false
                    // nothing profile-related happens. Only a missing flag triggers
                    // fetchUserProfile.
                    if (resultJson.getAsJsonObject().has("new_user")){
                        if (resultJson.getAsJsonObject().get("new_user").getAsBoolean()){
                            UserProfile.getUserProfile().setName(account.getDisplayName());
                            UserProfile.getUserProfile().setEmail(account.getEmail());
                            UserProfile.getUserProfile().save();
                            saveProfile(account.getPhotoUrl());
                        }

                        SharedPreferences preferences = getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE);
                        preferences.edit().putInt("LOGIN_TYPE", 3).commit();
                        loginSuccessed(resultJson);
                    }
                    else {

                        // No new_user key: the account is treated as existing, and its profile is
                        // loaded after login.
                        SharedPreferences preferences = getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE);
                        preferences.edit().putInt("LOGIN_TYPE", 3).commit();
                        loginSuccessed(resultJson);

                        FlowControl.getInstance().fetchUserProfile();


                    }




                }

                @Override
                public void onError(String errorLog) {
                    Toast.makeText(mContext, errorLog,Toast.LENGTH_LONG).show();
                }
            });


        } catch (ApiException e) {

            // Covers sign-in failures and cancellations reported by Google Play services.
            Toast.makeText(mContext, e.getLocalizedMessage(),Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sends a WeChat auth request to the installed WeChat app. The code comes back later as a
     * WeiXin event handled by onEventMainThread.
     */
    private void wechatLogin() {
        if (checkPrivacyAgreement()) return;

        boolean isInstalled = mWXAPI.isWXAppInstalled();

        // Without WeChat installed, a dialog with only an OK button is shown and no request is
        // sent.
        if (!isInstalled) {
            new AlertDialog.Builder(mContext).setMessage(R.string.msg_plz_install_wechat).setPositiveButton(R.string.strOK, new DialogInterface.OnClickListener() {

                @Override

                public void onClick(DialogInterface dialog, int id) {

                }

            }).create().show();
            return;


        }

        // The snsapi_userinfo scope lets getWeiXinUserInfo read the nickname and avatar once a
        // token is obtained.
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // Current time in milliseconds, so each request carries a different state value.
        req.state = String.valueOf(System.currentTimeMillis());
        mWXAPI.sendReq(req);

    }

    /**
     * Receives WeiXin events posted on the event bus. With no threadMode given, EventBus calls it
     * on the thread that posted the event, whatever the method is named.
     */
    @Subscribe
    public void onEventMainThread(WeiXin event) {
        Log.i("LoginActivity", "WX Event Type:" + event.getType());

        // Only type 1 events carry an authorization code to exchange; every other type is just
        // logged.
        if (event.getType() == 1){

            getWeiXinAccessToken(event.getCode());


        }

    }

    /**
     * Exchanges the WeChat authorization code for an access token, then logs in with it.
     */
    private void getWeiXinAccessToken(String codeStr) {
        // Builds the token exchange request with the app ID, secret, the code from WeChat and the
        // authorization_code grant type, then sends the result on to CloudControl.loginWechat.
        HttpUrl.Builder httpBuilder = HttpUrl.parse("https://api.weixin.qq.com/sns/oauth2/access_token?").newBuilder();
        httpBuilder.addQueryParameter("appid", WXEntryActivity.getAppID());
        httpBuilder.addQueryParameter("secret", WXEntryActivity.getSecret());
        httpBuilder.addQueryParameter("code", codeStr);
        httpBuilder.addQueryParameter("grant_type","authorization_code");

        Request accessTokenRequest = new Request.Builder()
                .url(httpBuilder.toString())
                .build();

        // Created lazily and kept in the field, so this call and getWeiXinUserInfo share one
        // client.
        if (mOkHttpClient == null) {
            mOkHttpClient = new OkHttpClient();
        }

        // Runs asynchronously; both callbacks run on an OkHttp worker thread, not the main thread.
        // A network failure is silently ignored.
        mOkHttpClient.newCall(accessTokenRequest).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // The body can only be read once, so it is kept as a string before parsing.
                String response_json_str = response.body().string();

                WeiXinToken wxToken = SharedGson.fromJson(response_json_str, WeiXinToken.class);
                // Only a parsed token whose errcode is 0 goes on to the server login. Anything
                // else ends the flow with no message to the user.
                if (wxToken != null && wxToken.getErrcode() == 0) {


                    CloudControl.loginWechat(wxToken.getAccess_token(), wxToken.getOpenid(), wxToken.getUnionid(), new BSCallback() {
                        @Override
                        public void onSuccess(JsonElement resultJson) {
                            // Same three cases as Google: a true new_user flag also fetches the
                            // WeChat nickname and avatar, a false one does nothing more, and a
                            // missing flag fetches the server profile.
                            if (resultJson.getAsJsonObject().has("new_user")){
                                if (resultJson.getAsJsonObject().get("new_user").getAsBoolean()){
                                    // Runs in the background, alongside the login and navigation
                                    // below.
                                    getWeiXinUserInfo(wxToken);
                                }

                                SharedPreferences preferences = getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE);
                                preferences.edit().putInt("LOGIN_TYPE", 4).commit();
                                loginSuccessed(resultJson);
                            }
                            else {
                                SharedPreferences preferences = getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE);
                                preferences.edit().putInt("LOGIN_TYPE", 4).commit();
                                loginSuccessed(resultJson);

                                FlowControl.getInstance().fetchUserProfile();



                            }
                        }

                        @Override
                        public void onError(String errorLog) {
                            Toast.makeText(mContext, errorLog,Toast.LENGTH_LONG).show();
                        }
                    });

                }


            }
        });


    }

    /**
     * Fetches the WeChat user's nickname and avatar and stores them in the user profile.
     */
    public void  getWeiXinUserInfo(WeiXinToken info) {

        // Requests the WeChat profile with the access token and openid, stores the nickname with
        // an empty email, then hands the avatar URL to saveProfile.
        HttpUrl.Builder httpBuilder = HttpUrl.parse("https://api.weixin.qq.com/sns/userinfo?").newBuilder();
        httpBuilder.addQueryParameter("access_token", info.getAccess_token());
        httpBuilder.addQueryParameter("openid", info.getOpenid());

        Request accessTokenRequest = new Request.Builder()
                .url(httpBuilder.toString())
                .build();

        if (mOkHttpClient == null) {
            mOkHttpClient = new OkHttpClient();
        }

        mOkHttpClient.newCall(accessTokenRequest).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                String response_json_str = response.body().string();

                // The parsed result is used without a null check.
                WeiXinInfo wxInfo = (WeiXinInfo) SharedGson.fromJson(response_json_str, WeiXinInfo.class);
                UserProfile.getUserProfile().setName(wxInfo.getNickname());

                // WeChat supplies no email here, so the stored email is set to an empty string.
                UserProfile.getUserProfile().setEmail("");
                UserProfile.getUserProfile().save();


                 // The avatar is loaded through Picasso, so saveProfile is posted to the UI thread
                 // from this OkHttp callback thread. A missing headimgurl leaves the URI null.
                 runOnUiThread(new Runnable() {
                     @Override
                     public void run() {
                         Uri uri = null;
                         if(wxInfo.getHeadimgurl()!=null){
                             uri = Uri.parse(wxInfo.getHeadimgurl());
                         }
                         saveProfile(uri);
                     }
                 });



            }
        });




    }

    /**
     * With a null URL the profile is uploaded straight away. Otherwise the avatar is downloaded
     * first and the upload happens only once it has loaded.
     */
    private void saveProfile(Uri url){
        if (url==null){
            FlowControl.getInstance().uploadUserProfile();

        }
        else {
            // If the image fails to load, neither the avatar nor the profile is uploaded.
            Picasso.with(App.getAppContext()).load(url).into(new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    UserProfile.getUserProfile().saveUserAvatar(bitmap);
                    FlowControl.getInstance().uploadUserProfile();

                }

                @Override
                public void onBitmapFailed(Drawable errorDrawable) {

                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {

                }
            });
        }
    }



    /**
     * Pulls both tokens out of the server's JSON with BSUtil, then takes the same path as the
     * direct-token login.
     */
    private void loginSuccessed(JsonElement jsonElement) {
        loginSuccessed(BSUtil.getToken(jsonElement), BSUtil.getRenewToken(jsonElement));
    }
    /**
     * Stores both tokens on the shared profile, saves it and then leaves for DrawerActivity.
     * Callers write LOGIN_TYPE before calling this.
     */
    private void loginSuccessed(String jwt_token, String renew_token) {
        UserProfile.getUserProfile().setBsToekn(jwt_token);
        UserProfile.getUserProfile().setBsRenewToken(renew_token);
        UserProfile.getUserProfile().save();
        goNext();
    }


    /**
     * Every result goes first to the Facebook callback manager, then is checked against the Google
     * and WeChat browser request codes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded for every request code, so the Facebook SDK can pick out its own result.
        mCallbackManager.onActivityResult(requestCode, resultCode, data);

        // Google results go to handleGoogleSignInResult even when sign-in was cancelled; the task
        // then fails there with an ApiException.
        if (requestCode == RC_SIGN_IN) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleGoogleSignInResult(task);
        }

        // Result from WeChatLoginBrowserActivity, started from the tablet path of the WeChat
        // button.
        if (requestCode == 1234) {
            // With no result data there are no tokens to read, so nothing happens.
            if (data == null) {
                return;
            }

            if (resultCode == Activity.RESULT_OK) {
                String renew_token = data.getStringExtra("renew_token");
                String jwt_token = data.getStringExtra("jwt_token");
                String type = data.getStringExtra("type");
                // Both tokens are needed; if either extra is missing the user stays on the login
                // screen.
                if (jwt_token!=null && renew_token!=null){

                    SharedPreferences preferences = getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE);
                    preferences.edit().putInt("LOGIN_TYPE", 4).commit();


                    loginSuccessed(jwt_token, renew_token);
                }

            }
        }
    }
}
