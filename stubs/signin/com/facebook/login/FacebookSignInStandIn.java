/*
 * Stand-in for Facebook's sign-in screen. FacebookActivity would open Facebook's app or its web
 * login, which can't be had here; this answers the login request the SDK started it with as
 * Facebook does when the person allows it: with a new access token for the asked permissions. It
 * lives in the SDK's package to build the SDK's own result.
 */
package com.facebook.login;

import android.content.Intent;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;

import java.util.UUID;

public final class FacebookSignInStandIn {

    /** The result Intent for FacebookActivity's caller, given the Intent that started it. */
    public static Intent allow(Intent started, String userId) {
        LoginClient.Request request = started.getBundleExtra(LoginFragment.REQUEST_KEY)
                .getParcelable(LoginFragment.EXTRA_REQUEST);
        AccessToken token = new AccessToken(UUID.randomUUID().toString(), request.getApplicationId(), userId,
                request.getPermissions(), null, null, AccessTokenSource.WEB_VIEW, null, null, null);
        Bundle result = new Bundle();
        result.putParcelable(LoginFragment.RESULT_KEY, LoginClient.Result.createTokenResult(request, token));
        return new Intent().putExtras(result);
    }
}
