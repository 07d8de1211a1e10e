/*
 * Mutable holder for one calendar day: display strings, a list of hours and four independent
 * status flags.
 */
package com.sysania.shotl.Domain.Model.Entities

data class NewPrebookingDay(
        var id: Int,
        var dayOfMonth: String,
        var longDay: String,
        var dayOfWeek: String,
        var hours: List<String>,
        var isMarked: Boolean,
        var isPrebooked: Boolean,
        var isBooked: Boolean,
        var available: Boolean) {
}
