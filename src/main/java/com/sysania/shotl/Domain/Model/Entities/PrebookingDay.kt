/*
 * One day's identifiers and availability; its strings are nullable but have no defaults.
 */
package com.sysania.shotl.Domain.Model.Entities

data class PrebookingDay(
        var id: String?,
        var fullDay: String?,
        var day: String?,
        var isAvailable: Boolean) {
}
