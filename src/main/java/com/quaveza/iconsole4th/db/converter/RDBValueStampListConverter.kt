/*
 * Stores a ValueStamp list as compressed bytes. getDBValue renders the list as Gson JSON, encodes
 * it as UTF-8 and deflates it into a byte buffer. getModelValue inflates the bytes, decodes them
 * as UTF-8 and parses the JSON back. The two methods are inverses, so both must keep the same
 * compression format.
 */
package com.quaveza.iconsole4th.db.converter

import com.quaveza.iconsole4th.db.model.ValueStamp
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.util.zip.DeflaterOutputStream
import java.util.zip.InflaterOutputStream

class RDBValueStampListConverter {
    fun getDBValue(model: ArrayList<ValueStamp>?): ByteArray? {
        val jsonString = Gson().toJson(model)
        val finalData = jsonString.toByteArray(Charsets.UTF_8)
        val byteArrayOutputStream = ByteArrayOutputStream()
        try {
            val output = DeflaterOutputStream(byteArrayOutputStream)
            output.write(finalData)
            // finish writes the remaining compressed data and the trailer; without it, the buffer
            // read below is incomplete.
            output.finish()
            output.close()
        } catch (e: IOException) {
        }
        val compressedData = byteArrayOutputStream.toByteArray()
        byteArrayOutputStream.close()
        return compressedData
    }

    fun getModelValue(data: ByteArray): ArrayList<ValueStamp>? {
        val byteArrayOutputStream = ByteArrayOutputStream()
        try {
            // Inflating on write expects the zlib-wrapped stream that DeflaterOutputStream
            // produces by default.
            val output = InflaterOutputStream(byteArrayOutputStream)
            output.write(data)
            output.finish()
            output.close()
        } catch (e: IOException) {
        }
        val compressedData = byteArrayOutputStream.toByteArray()
        byteArrayOutputStream.close()

        val jsonString = String(compressedData, Charsets.UTF_8)
        val listType = object : TypeToken<ArrayList<ValueStamp>>() {}.type
        return Gson().fromJson(jsonString, listType)
    }
}
