/*
 * Stores a profile as its own JSON text and rebuilds it from that text; null stays null both ways.
 */
package com.quaveza.iconsole4th.db.converter

import com.quaveza.iconsole4th.activity.retrainer.EgravityProfile

class EGravityProfileConverter {
    fun getDBValue(model: EgravityProfile?): String? = model?.toJson()

    fun getModelValue(data: String?): EgravityProfile? =
        data?.let { EgravityProfile.fromJson(it) } ?: null
}
