/*
 * Abstract callback receiving either a JsonElement result or an error message.
 */
package com.quaveza.iconsole4th.interfaces;

import com.google.gson.JsonElement;

public abstract class BSCallback {
    public abstract void onSuccess(JsonElement res);
    public abstract void onError(String errMsg);
}
