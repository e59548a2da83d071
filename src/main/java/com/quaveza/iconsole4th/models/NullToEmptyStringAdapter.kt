/*
 * Moshi adapter for that qualifier; writing returns the value unchanged.
 */
package com.quaveza.iconsole4th.models

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonReader
import com.squareup.moshi.ToJson

class NullToEmptyStringAdapter {
    @FromJson
    @NullToEmptyString
    fun fromJson(reader: JsonReader): String {
        // The null token is consumed before returning an empty string, so the reader advances; any
        // other token goes to nextString.
        return reader.takeIf{ it.peek() == JsonReader.Token.NULL }
            ?.run { nextNull<Unit>(); "" }
            ?: reader.nextString()
    }

    @ToJson
    fun toJson(@NullToEmptyString value: String?): String? {
        return value
    }
}
