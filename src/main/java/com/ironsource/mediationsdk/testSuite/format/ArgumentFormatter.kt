/*
 * Turns values into comma-separated argument text. Strings get single quotes, top-level lists get
 * brackets, and any other value, null included, uses toString.
 */
package com.ironsource.mediationsdk.testSuite.format

object ArgumentFormatter {

    @JvmStatic
    fun formatList(list: List<*>): String {
        var str = "["
        list.forEach { str += formatValue(it) + "," }
        // For listOf("a", 1) the loop builds ['a',1, and dropping the last comma gives ['a',1]. An
        // empty list gives [].
        return str.removeSuffix(",") + "]"
    }

    @JvmStatic
    fun formatArgs(methodArgs: List<Any?>): String {

        var formattedArgs = ""

        for(arg in methodArgs){
            // Only top-level lists are bracketed here, and a list nested inside one goes through
            // formatValue, so its strings stay unquoted.
            if(arg is List<*>){
                formattedArgs += formatList(arg) + ","
            } else {
                formattedArgs += formatValue(arg) + ","
            }
        }

        return  formattedArgs.removeSuffix(",")
    }

    @JvmStatic
    fun toList(vararg items: Any?): List<Any?> {
        return listOf(*items)
    }

    // Strings are wrapped in single quotes
    @JvmStatic
    fun formatValue(value: Any?): String {
        return if (value is String) {
            "'" + value + "'"
        } else {
            value.toString()
        }
    }
}
