// Stands in for the ironSource mediation SDK's error (its callers only print it).
package com.ironsource.mediationsdk.logger

data class IronSourceError(val errorCode: Int, val errorMessage: String)
