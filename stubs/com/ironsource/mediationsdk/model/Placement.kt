// Stands in for the ironSource mediation SDK's placement: the reward of a rewarded video.
package com.ironsource.mediationsdk.model

data class Placement(val placementName: String, val rewardName: String, val rewardAmount: Int)
