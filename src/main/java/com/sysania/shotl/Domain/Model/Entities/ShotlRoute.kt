/*
 * Route entry pairing an integer type with optional overview points text.
 */
package com.sysania.shotl.Domain.Model.Entities

data class ShotlRoute(
    var type: Int = 0,
    var overview_points: String? = null
)
