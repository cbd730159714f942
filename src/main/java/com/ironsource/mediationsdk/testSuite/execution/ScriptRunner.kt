/*
 * Hands a script, an ad unit and its argument list straight to the b_2 evaluator given at
 * construction, and adds no logic of its own.
 */
package com.ironsource.mediationsdk.testSuite.execution

import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.testSuite.c.b_2

class ScriptRunner(@JvmField val javaScriptEvaluator: b_2) {

    fun runAdUnit(script:String, adUnit: IronSource.AD_UNIT, methodArgs: List<*>){
        javaScriptEvaluator.a(script, adUnit, methodArgs)
    }

}
