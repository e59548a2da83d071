/*
 * Drives LoginActivity through WeChat, Facebook and Google sign-in against a CloudServer started
 * on the app's port, and checks that each path leaves a token in UserProfile and starts
 * DrawerActivity. Each test clears the stored token in start() so that the waits on hasToken()
 * only end once the sign-in under test has written one. Screens the app starts are taken one at a
 * time from the application's started-activity queue, in the order the app started them.
 * WorkoutRun supplies the waits and the web calls, and profileName reads back what the cloud holds
 * for the signed-in account.
 */
package com.quaveza.iconsole4th.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.facebook.FacebookActivity;
import com.facebook.internal.FacebookInitProvider;
import com.facebook.login.FacebookSignInStandIn;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.gson.JsonElement;
import com.quaveza.iconsole4th.Until;
import com.quaveza.iconsole4th.CloudControl;
import com.quaveza.iconsole4th.R;
import com.quaveza.iconsole4th.db.UserProfile;
import com.quaveza.iconsole4th.util.BSUtil;
import com.quaveza.icp4th.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;


import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;
import stubs.server.CloudServer;
import stubs.signin.GoogleSignInStandIn;

/** Sign-in with WeChat, Facebook and Google from LoginActivity, against the cloud stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SocialLoginTest {
    final Application app = RuntimeEnvironment.getApplication();
    final CloudServer server = new CloudServer(CloudServer.DEFAULT_PORT);

    @Before
    public void start() throws Exception {
        Until.start(server);   // the app's port; another test run may hold it a while
        // Without this, a token left from an earlier test would satisfy hasToken() at once, and
        // the waits would pass before the new sign-in had run.
        UserProfile.getUserProfile().setBsToekn(null);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void weChatSignInMakesANewUserWithTheWeChatName() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // WeChat's web API (api.weixin.qq.com), answered in the screen's own web client
        login.mOkHttpClient = new OkHttpClient.Builder().addInterceptor(chain -> new Response.Builder()
                .request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(MediaType.parse("application/json"),
                        chain.request().url().encodedPath().endsWith("access_token")
                                ? "{\"access_token\":\"wx-access\",\"openid\":\"wx-open\",\"unionid\":\"wx-union\"}"
                                : "{\"nickname\":\"Wei Chen\"}"))
                .build()).build();

        login.findViewById(R.id.btnWechat).performClick();
        // With no WeChat app present, the click shows a dialog rather than leaving the screen, so
        // a dialog here shows the button was handled.
        assertNotNull("no WeChat app here: the screen asks to install it", ShadowDialog.getLatestDialog());

        // WeChat's answer to the sign-in, sent through the SDK's channel to <app id>.wxapi.WXEntryActivity
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "wx-code";
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        MMessageActV2.send(app, args);
        Intent fromWeChat = shadowOf(app).getNextStartedActivity()
                .putExtra(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        assertEquals(WXEntryActivity.class.getName(), fromWeChat.getComponent().getClassName());
        Robolectric.buildActivity(WXEntryActivity.class, fromWeChat).setup();

        // The token is set by asynchronous work, so the check polls; DrawerActivity is only looked
        // for after it.
        WorkoutRun.until(() -> UserProfile.getUserProfile().hasToken());
        assertEquals(DrawerActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // a new user: the WeChat profile's name is sent to the new account
        WorkoutRun.until(() -> "Wei Chen".equals(profileName()));
    }

    @Test
    @Config(qualifiers = "sw720dp")
    public void weChatOnATabletSignsInThroughTheWebLoginPage() throws Exception {
        // A real session is made on the server first, so that the tokens placed in the final URL
        // are ones the cloud accepts.
        JsonElement session = WorkoutRun.call(cb -> CloudControl.loginWechat("wx-access", "wx-open", "wx-union", cb));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        login.findViewById(R.id.btnWechat).performClick();
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(WeChatLoginBrowserActivity.class.getName(), page.getComponent().getClassName());
        WeChatLoginBrowserActivity browser = Robolectric.buildActivity(WeChatLoginBrowserActivity.class, page).setup().get();
        WebView web = browser.findViewById(R.id.webview);
        // the page, once WeChat has signed the person in on the cloud, ends on a URL with the tokens
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://localhost:18765/done?jwt_token="
                + BSUtil.getToken(session) + "&renew_token=" + BSUtil.getRenewToken(session));
        assertTrue(browser.isFinishing());
        shadowOf(login).receiveResult(page, shadowOf(browser).getResultCode(), shadowOf(browser).getResultIntent());

        // The stored token must be exactly the jwt_token taken from the URL.
        assertEquals(BSUtil.getToken(session), UserProfile.getUserProfile().getBsToekn());
        assertEquals(DrawerActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The cloud's name for the current token, or null if the call fails, returns an error, or the
     * name field is missing or not a string. Returning null instead of throwing lets
     * WorkoutRun.until keep polling while the account is still being set up.
     */
    private static String profileName() {
        try {
            return WorkoutRun.call(cb -> CloudControl.getUserProfile(UserProfile.getUserProfile().getBsToekn(), cb))
                    .getAsJsonObject().get("name").getAsString();
        } catch (Exception | AssertionError e) {
            return null;
        }
    }

    @Test
    public void facebookSignInMakesANewUserWithTheFacebookName() throws Exception {
        // The Graph API answer and the Facebook init provider are both set up before LoginActivity
        // is built, so the SDK is initialised when the button is clicked.
        FacebookSignInStandIn.answerGraph();
        Robolectric.setupContentProvider(FacebookInitProvider.class, "com.quaveza.icp4th.FacebookInitProvider");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        login.findViewById(R.id.btnFacebook).performClick();
        Intent facebook = shadowOf(app).getNextStartedActivity();
        assertEquals(FacebookActivity.class.getName(), facebook.getComponent().getClassName());
        // The result for the FacebookActivity intent carries the account id, name and email as an
        // allowed login. LoginActivity reads it through its activity-result path.
        shadowOf(login).receiveResult(facebook, Activity.RESULT_OK,
                FacebookSignInStandIn.allow(facebook, "fb-1", "Sam Reed", "sam@example.com"));

        WorkoutRun.until(() -> UserProfile.getUserProfile().hasToken());
        assertEquals(DrawerActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // a new user: the name and email come from Facebook's Graph API
        WorkoutRun.until(() -> "Sam Reed".equals(UserProfile.getUserProfile().getName()));
        // Email is checked directly once the name has arrived, on the assumption that both are
        // written together.
        assertEquals("sam@example.com", UserProfile.getUserProfile().getEmail());
    }

    @Test
    public void googleSignInMakesANewUserWithTheAccountsNameAndAReturningOneGetsTheirCloudProfile() throws Exception {
        // The first sign-in creates the account. The name is checked both locally and on the
        // cloud, so the name from the pick is known to have been sent upstream.
        googleSignIn();
        assertEquals("Ana Lima", UserProfile.getUserProfile().getName());
        assertEquals("Ana Lima", profileName());   // the ID token's name reached the new account

        // The name is changed on the server and the local token cleared. The second sign-in then
        // has to fetch the profile, and the local name can only become the edited value by reading
        // it from the cloud.
        HashMap<String, Object> edit = new HashMap<>();
        edit.put("name", "Ana L.");
        WorkoutRun.call(cb -> CloudControl.saveUserProfile(UserProfile.getUserProfile().getBsToekn(), edit, cb));
        UserProfile.getUserProfile().setBsToekn(null);
        googleSignIn();
        WorkoutRun.until(() -> "Ana L.".equals(UserProfile.getUserProfile().getName()));   // fetched, not sent
        assertEquals("Ana L.", profileName());
    }

    /**
     * Builds a fresh LoginActivity and completes Google sign-in with a picked account, returning
     * once a token is stored and DrawerActivity has been started. It can be called more than once
     * in a test, because each call consumes its own started intents from the queue.
     */
    private void googleSignIn() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        login.findViewById(R.id.btnGoogle).performClick();
        Intent google = shadowOf(app).getNextStartedActivity();
        assertEquals(SignInHubActivity.class.getName(), google.getComponent().getClassName());
        shadowOf(login).receiveResult(google, Activity.RESULT_OK, GoogleSignInStandIn.pick("g-1", "ana@example.com", "Ana Lima"));

        WorkoutRun.until(() -> UserProfile.getUserProfile().hasToken());
        assertEquals(DrawerActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
