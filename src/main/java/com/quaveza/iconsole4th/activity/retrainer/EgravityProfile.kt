/*
 * Models an editable Egravity training profile: sets with one or two weights, a units flag and
 * Klaxon JSON conversion in both directions. Every insertion goes through the index-based addSet,
 * which copySet and deepClone also use, so the single-weight rule applies to each new set.
 * makeMetric and makeImperial change weights in place and return the same object.
 */
package com.quaveza.iconsole4th.activity.retrainer

import com.beust.klaxon.JsonObject
import com.beust.klaxon.Klaxon
import com.beust.klaxon.PropertyStrategy
import com.quaveza.iconsole4th.util.UnitUtil
import java.io.StringReader
import kotlin.reflect.KProperty

data class EgravityProfile (
    var id: Int = -1,
    var exercise: String? = "N/A",
    var description: String? = "",
    var isSingleWeight: Boolean = true,
    var trainingSets: ArrayList<TrainingSet> = arrayListOf(),
    val lastUpdated: Long = 0,
    var units: Int = 0 // 0 is metric

) {

    /**
     * With a positive id the shared instance writes every property; otherwise a new Klaxon with a
     * property filter leaves id out, so -1 never reaches the JSON.
     */
    fun toJson(): String {
        // 我們希望這樣有時候不會帶 id 上來
        if (id > 0) {
            return sharedKlaxonInstance.toJsonString(this)
        }
        return Klaxon().propertyStrategy(object : PropertyStrategy {
            override fun accept(property: KProperty<*>) = property.name != "id"
        }).toJsonString(this)
    }

    /**
     * Same id rule as toJson, but units is left out in both branches.
     */
    fun toJsonForCloud(): String {
        // 我們希望這樣有時候不會帶 id / units 上來
        if (id > 0) {
            return Klaxon().propertyStrategy(object : PropertyStrategy {
                override fun accept(property: KProperty<*>) = property.name != "units"
            }).toJsonString(this)
        }
        return Klaxon().propertyStrategy(object : PropertyStrategy {
            override fun accept(property: KProperty<*>) = property.name != "id" && property.name != "units"
        }).toJsonString(this)
    }

    fun addSet(rep: Int, leftWeight: Double, rightWeight: Double) {
        addSet(rep, leftWeight, rightWeight, trainingSets.size)
    }

    /**
     * index goes straight to ArrayList.add, so it must lie in 0..size; in single-weight mode
     * rightWeight is ignored.
     */
    fun addSet(rep: Int, leftWeight: Double, rightWeight: Double, index: Int) {
        if (isSingleWeight) {
            trainingSets.add(index, TrainingSet(rep, leftWeight))
        } else {
            trainingSets.add(index, TrainingSet(rep, leftWeight, rightWeight))
        }
    }

    fun copySet(index: Int) {
        // Out-of-range indexes are ignored instead of throwing.
        if (index >= trainingSets.size) return
        if (index < 0) return
        val ts = trainingSets[index]
        // Inserts the copy directly after the original.
        addSet(ts.reps, ts.weight1, ts.weight2, index + 1)
    }

    fun deleteSet(index: Int) {
        if (index >= trainingSets.size) return
        if (index < 0) return
        val ts = trainingSets[index]
        trainingSets.remove(ts)
    }

    /**
     * Swaps the weights on every set, e.g. 10/20 becomes 20/10; units stay unchanged.
     */
    fun switchWeight() {
        trainingSets.forEach {
            val temp = it.weight2
            it.weight2 = it.weight1
            it.weight1 = temp
        }
    }

    fun makeMetric(): EgravityProfile {
        // The early return keeps weights from being converted twice.
        if (units == 0) return this
        units = 0
        trainingSets.forEach {
            it.weight1 = UnitUtil.lbs2kg(it.weight1)
            it.weight2 = UnitUtil.lbs2kg(it.weight2)
        }
        return this
    }

    fun makeImperial(): EgravityProfile {
        if (units == 1) return this
        units = 1
        trainingSets.forEach {
            it.weight1 = UnitUtil.kg2lbs(it.weight1)
            it.weight2 = UnitUtil.kg2lbs(it.weight2)
        }
        return this
    }

    fun deepClone(): EgravityProfile {
        val clonedObj =
                EgravityProfile(this.id, this.exercise, this.description, this.isSingleWeight,
                        arrayListOf(), this.lastUpdated, this.units)
        // The sets are rebuilt as new TrainingSet objects, so the clone does not share them with
        // this profile.
        this.trainingSets.forEach {
            clonedObj.addSet(it.reps, it.weight1, it.weight2)
        }
        return clonedObj
    }

    companion object {
        fun fromJson(json:String): EgravityProfile? {
            var profile: EgravityProfile? = null
            try {
                // Any exception, including a failed cast when the top level is not an object,
                // leaves profile null.
                val parsed = sharedKlaxonInstance.parser(EgravityProfile::class).parse(StringReader(json)) as JsonObject
                profile = sharedKlaxonInstance.fromJsonObject(parsed, EgravityProfile::class.java, EgravityProfile::class) as EgravityProfile?
            } catch (e: Exception) {
            }
            return profile
        }
    }
}
