/*
 * Reads the server's JSON replies. A reply succeeds when it has no "error" key, and the message,
 * jwt and renew_token strings are pulled out of it. The error object is decoded into WebError with
 * Gson, and error codes are mapped to localized text. That text comes from the bundled asset
 * error.json, which is parsed once into a static object shared by all callers and keyed first by
 * code, then by language tag (EN, DE, TW, CN).
 */
package com.quaveza.iconsole4th.util;

import android.content.res.AssetManager;

import com.quaveza.iconsole4th.App;
import com.quaveza.iconsole4th.models.WebError;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class BSUtil {
    /**
     * Filled lazily from error.json under the class lock; stays null if the asset's root is not a
     * JSON object.
     */
    private static JsonObject ERROR_STRING_JSONOBJ;
    
    /**
     * Prefers the localized text for the error's code and falls back to the server-supplied
     * message; a null WebError yields an empty string.
     */
    public static String getLocalizedErrorString(WebError webErr) {
        String ret = "";
        if (webErr == null) {
            return ret;
        }
        
        String localStr = getLocalizedErrorString(webErr.getCode());
        if (localStr == null) {
            localStr = webErr.getMessage();
        }
        
        return localStr;
    }
    
    /**
     * Chooses the language key by substring tests on the first configured locale, in order, so
     * "de_DE" yields DE and "zh_TW" yields TW; any other locale returns null, which the WebError
     * overload turns into the server message.
     */
    public static String getLocalizedErrorString(int nErrCode) {
        String localeStr =App.getAppContext().getResources().getConfiguration().getLocales().get(0).toString();
        
        if (localeStr.contains("en")) {
            return getLocalizedErrorString(nErrCode, "EN");
        } else if (localeStr.contains("de")) {
            return getLocalizedErrorString(nErrCode, "DE");
        } else if (localeStr.contains("TW")) {
            return getLocalizedErrorString(nErrCode, "TW");
        } else if (localeStr.contains("CN")) {
            return getLocalizedErrorString(nErrCode, "CN");
        }
        return null;
    }

    public static String getLocalizedErrorString(int nErrCode, String localizeStr) {
        String ret = null;
        InputStream ins = null;

        // The lock makes sure the asset is parsed only once, even when several threads ask at the
        // same time.
        synchronized(BSUtil.class) {
            if (ERROR_STRING_JSONOBJ == null) {
                AssetManager assets = App.getAppContext().getAssets();

                try {
                    ins = assets.open("error.json");
                } catch (IOException e) {
                    e.printStackTrace();
                }

                JsonParser parser = new JsonParser();
                BufferedReader in = new BufferedReader(new InputStreamReader(ins));
                JsonElement jElm = parser.parse(in);

                if (jElm.isJsonObject()) {
                    ERROR_STRING_JSONOBJ = jElm.getAsJsonObject();
                }
            }
        }
        
        // Codes are looked up as decimal strings, so 401 becomes key "401"; an unknown code or a
        // missing language entry returns null.
        String indexStr = "" + nErrCode;
        
        JsonObject jObj = ERROR_STRING_JSONOBJ.getAsJsonObject(indexStr);
        if (jObj != null) {
            JsonElement jElm = jObj.get(localizeStr);
            if (jElm!= null && jElm.isJsonPrimitive()) {
                ret = jElm.getAsJsonPrimitive().getAsString();
            }
        }

        return ret;
    }

    /**
     * Any reply without an "error" member counts as successful, whatever its other content.
     */
    public static boolean isSuccess(JsonObject jObj) {
        return jObj.get("error") == null;
    }

    /**
     * Non-object elements such as arrays or primitives count as failures.
     */
    public static boolean isSuccess(JsonElement jElm) {
        if (jElm.isJsonObject()) {
            return isSuccess(jElm.getAsJsonObject());
        }
        return false;
    }

    /**
     * A missing or non-primitive field yields an empty string, not null; the jwt and renew_token
     * getters below follow the same rule.
     */
    public static String getMessage(JsonObject jObj) {
        String message = "";
        JsonElement jElm = jObj.get("message");
        if (jElm != null && jElm.isJsonPrimitive()) {
            message = jElm.getAsJsonPrimitive().getAsString();
        }
        return message;
    }

    public static String getMessage(JsonElement jElm) {
        String message = "";
        if (jElm.isJsonObject()) {
            message = getMessage(jElm.getAsJsonObject());
        }
        return message;
    }

    public static String getToken(JsonObject jObj) {
        String token = "";
        JsonElement jElm = jObj.get("jwt");
        if (jElm != null && jElm.isJsonPrimitive()) {
            token = jElm.getAsJsonPrimitive().getAsString();
        }
        return token;
    }

    public static String getToken(JsonElement jElm) {
        String token = "";
        if (jElm.isJsonObject()) {
            token = getToken(jElm.getAsJsonObject());
        }
        return token;
    }

    public static String getRenewToken(JsonObject jObj) {
        String token = "";
        if (jObj != null && jObj.isJsonObject()) {
            JsonElement jElm = jObj.get("renew_token");
            if (jElm != null && jElm.isJsonPrimitive()) {
                token = jElm.getAsJsonPrimitive().getAsString();
            }
        }
        return token;
    }

    public static String getRenewToken(JsonElement jElm) {
        String token = "";
        if (jElm != null && jElm.isJsonObject()) {
            token = getRenewToken(jElm.getAsJsonObject());
        }
        return token;
    }

    /**
     * Returns null when there is no "error" member; otherwise maps that member's JSON onto
     * WebError by field name.
     */
    public static WebError getError(JsonObject jObj) {
        WebError error = null;
        JsonElement jElm = jObj.get("error");
        if (jElm == null) {
            return error;
        }
        error = new Gson().fromJson(jElm.toString(), WebError.class);
        return error;
    }

    public static WebError getError(JsonElement jElm) {
        WebError error = null;
        if (jElm.isJsonObject()) {
            error = getError(jElm.getAsJsonObject());
        }
        return error;
    }
}
