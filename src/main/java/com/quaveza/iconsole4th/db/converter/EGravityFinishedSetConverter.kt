/*
 * Turns a list of finished sets into Gson JSON and back. The TypeToken keeps the element type, so
 * parsing yields EGravityFinishedSet objects rather than maps.
 */
package com.quaveza.iconsole4th.db.converter

import com.quaveza.iconsole4th.activity.retrainer.EGravityFinishedSet
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class EGravityFinishedSetConverter {
    fun getDBValue(model: ArrayList<EGravityFinishedSet>?): String? = Gson().toJson(model)

    fun getModelValue(data: String?): ArrayList<EGravityFinishedSet>? {
        val listType = object : TypeToken<ArrayList<EGravityFinishedSet>>() {}.type
        return Gson().fromJson(data, listType)
    }
}
