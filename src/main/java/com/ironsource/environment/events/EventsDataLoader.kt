/*
 * Returns the JSON object that dataReader builds from a copy of the events key list, with no
 * further change to it.
 */
package com.ironsource.environment.events

import com.ironsource.environment.events.a_2
import com.ironsource.mediationsdk.m_2
import org.json.JSONObject

class EventsDataLoader {

    @JvmField
    val eventsKeys = ArrayList(a_2().a)

    @JvmField
    val dataReader = m_2()

    fun getEventsData(): JSONObject {

        val globalDataMap = dataReader.a(eventsKeys)

        return globalDataMap

    }

}
