/*
 * Builds the token payload: m_2.a turns the token key array into a JSON object, and addMetaData
 * then fills in its "md" entry.
 */
package com.ironsource.environment.token

import com.ironsource.environment.c.b_2
import com.ironsource.environment.token.a_2
import com.ironsource.mediationsdk.m_2
import org.json.JSONObject

class TokenDataLoader {

    @JvmField
    val tokenKeys: Array<String> = a_2.a()

    @JvmField
    val dataReader = m_2()

    fun getTokenData(): JSONObject {

        // generate reduced dataJson
        val tokenData: JSONObject = m_2.a(tokenKeys)
        return addMetaData(tokenData)
    }

    fun addMetaData(tokenData: JSONObject): JSONObject {

        // enrich with MD
        val metaData = tokenData.optJSONObject("md")
        // A null result leaves the existing "md" value as it is; otherwise the same object is
        // changed in place and returned.
        b_2.a(metaData)?.let {
            tokenData.put("md", it)
        }

        return tokenData
    }
}
