/*
 * Stores the equipment the user picked for AI training and turns it into a JSON array for sending.
 * Rows are rebuilt by clearAll followed by addNewEquipment, and getEquipmentsInJson reads them
 * back in table order.
 */
package com.quaveza.iconsole4th.db

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.quaveza.iconsole4th.def.Const
import com.google.gson.JsonArray

@Entity
data class RDBAIEquipment(@PrimaryKey(autoGenerate = true) var id: Long = 0,
                          var name: String? = null,
                          var eqId: Int = 0)
{
    companion object {

        @JvmStatic
        fun addNewEquipment(eq_name: String, eq_id: Int) {
            val equipment = RDBAIEquipment(0, eq_name, eq_id)
            // Runs on the calling thread, so the settings sent right after see the new row.
            RDBDatabase.instance().aiTrainingDAO().insertEquipment(equipment)
        }

        @JvmStatic
        fun clearAll() {
            RDBDatabase.instance().aiTrainingDAO().deleteAllEquipments()
        }

        @JvmStatic
        fun getAll(): List<RDBAIEquipment> {
            return RDBDatabase.instance().aiTrainingDAO().getAllEquipments()
        }

        /**
         * Builds a JSON array of server-side names, one per stored row and in the order the query
         * returns them.
         */
        @JvmStatic
        fun getEquipmentsInJson(): String {
            val eqs = RDBDatabase.instance().aiTrainingDAO().getAllEquipments()
            val array = JsonArray()
            for (equipment in eqs) {
                // The stored numeric eqId is mapped to its name through Const.Equipments.
                array.add(Const.Equipments.getServerEqNameById(equipment.eqId))
            }
            return array.toString()
        }
    }
}
