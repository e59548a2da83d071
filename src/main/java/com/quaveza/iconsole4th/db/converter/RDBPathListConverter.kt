/*
 * Serializes a Path list to Gson JSON and parses it back, with the TypeToken supplying the element
 * type for decoding.
 */
package com.quaveza.iconsole4th.db.converter

import com.quaveza.iconsole4th.db.model.Path
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class RDBPathListConverter {
    fun getDBValue(model: ArrayList<Path>?): String? = Gson().toJson(model)

    fun getModelValue(data: String?): ArrayList<Path>? {
        val listType = object : TypeToken<ArrayList<Path>>() {}.type
        return Gson().fromJson(data, listType)
    }
}
