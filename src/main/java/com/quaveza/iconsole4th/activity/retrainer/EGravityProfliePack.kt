/*
 * Wraps the cloud profile list; fromJson swallows any parse error and returns null, which
 * getProfiles passes on to its callback.
 */
package com.quaveza.iconsole4th.activity.retrainer

import com.beust.klaxon.Klaxon

data class EGravityProfliePack(
    val egravityProfiles: List<EgravityProfile>
){

    companion object {
        fun fromJson(json: String) : EGravityProfliePack? {
            try {
                return sharedKlaxonInstance.parse<EGravityProfliePack>(json)
            }
            catch (e: Exception){}
            return null
        }
    }
}
/**
 * One Klaxon parser shared by both pack classes.
 */
val sharedKlaxonInstance = Klaxon()
