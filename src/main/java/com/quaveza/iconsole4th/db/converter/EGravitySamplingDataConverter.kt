/*
 * Turns a list of sampling data into Gson JSON and back. The TypeToken keeps the element type, so
 * parsing yields EGravitySamplingData objects rather than maps.
 */
package com.quaveza.iconsole4th.db.converter

import com.quaveza.iconsole4th.activity.retrainer.EGravitySamplingData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class EGravitySamplingDataConverter {
    fun getDBValue(model: ArrayList<EGravitySamplingData>?): String? = Gson().toJson(model)

    fun getModelValue(data: String?): ArrayList<EGravitySamplingData>? {
        val listType = object : TypeToken<ArrayList<EGravitySamplingData>>() {}.type
        return Gson().fromJson(data, listType)
    }
}
