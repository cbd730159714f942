// Stands in for the ironSource mediation SDK's ad info (opaque to its callers).
package com.ironsource.mediationsdk.adunit.adapter.utility

class AdInfo
