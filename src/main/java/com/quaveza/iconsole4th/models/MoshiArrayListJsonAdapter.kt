/*
 * Lets Moshi read and write ArrayList-typed fields. FACTORY picks out ArrayList types and asks
 * Moshi for the element adapter, then wraps the resulting adapter so that a JSON null gives a null
 * list.
 */
package com.quaveza.iconsole4th.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type

/**
 * Reads and writes a JSON array as an ArrayList. Moshi's own collection adapters serve List,
 * Collection and Set only, while the workout models declare ArrayList fields. The elements go
 * through the adapter Moshi has for the element type; a JSON null stays null.
 */
class MoshiArrayListJsonAdapter<T> private constructor(
    private val elementAdapter: JsonAdapter<T>
) : JsonAdapter<ArrayList<T?>>() {

    override fun fromJson(reader: JsonReader): ArrayList<T?> {
        val result = ArrayList<T?>()
        // beginArray throws on anything but an array; the nullSafe wrapper from FACTORY has
        // already turned a JSON null into a null list.
        reader.beginArray()
        while (reader.hasNext()) {
            result.add(elementAdapter.fromJson(reader))
        }
        reader.endArray()
        return result
    }

    override fun toJson(writer: JsonWriter, value: ArrayList<T?>?) {
        writer.beginArray()
        // A null list passed here directly is written as an empty array, [].
        value?.forEach { elementAdapter.toJson(writer, it) }
        writer.endArray()
    }

    override fun toString() = "$elementAdapter.arrayList()"

    companion object {
        /** Serves ArrayList<E> (without qualifier annotations), and nothing else. */
        @JvmField
        val FACTORY: JsonAdapter.Factory = object : JsonAdapter.Factory {
            override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
                // Returning null hands the type to Moshi's next factory; the raw type must be
                // ArrayList itself, so List fields and subclasses are not served here.
                if (annotations.isNotEmpty() || Types.getRawType(type) != ArrayList::class.java) return null
                val elementType = Types.collectionElementType(type, Collection::class.java)
                return MoshiArrayListJsonAdapter(moshi.adapter<Any>(elementType)).nullSafe()
            }
        }
    }
}
