/*
 * Returns the JSON object that dataReader builds from a copy of the init key list, without adding
 * to or changing it.
 */
package com.ironsource.environment.init

import com.ironsource.environment.init.a_2
import com.ironsource.mediationsdk.m_2
import org.json.JSONObject

class InitDataLoader {

    @JvmField
    val initKeys = ArrayList(a_2().a)
    @JvmField
    val dataReader = m_2()

    fun getInitData(): JSONObject {

        val globalDataMap = dataReader.a(initKeys)

        return globalDataMap
    }
}
