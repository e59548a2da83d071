/*
 * Stand-in for Google's sign-in screen. SignInHubActivity would hand the sign-in to Google Play
 * services, which can't be had here; this gives its caller the answer Google gives when a person
 * picks an account: the account, with an ID token whose claims (sub, email, name) name it. The
 * token is not signed.
 */
package stubs.signin;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashSet;

public final class GoogleSignInStandIn {

    /** The result Intent for SignInHubActivity's caller. */
    public static Intent pick(String id, String email, String name) {
        String claims = "{\"sub\":\"" + id + "\",\"email\":\"" + email + "\",\"name\":\"" + name + "\"}";
        String idToken = b64("{\"alg\":\"none\"}") + "." + b64(claims) + "." + b64("unsigned");
        GoogleSignInAccount account = GoogleSignInAccount.zaa(id, idToken, email, name, null, null, null,
                Long.MAX_VALUE / 1000, id, new HashSet<>());
        return new Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS);
    }

    private static String b64(String s) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(s.getBytes(StandardCharsets.UTF_8));
    }
}
