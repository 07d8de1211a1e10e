package com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.PrebookingConfirm

/**
 * Confirms every prebooking id in bookings in one call.
 */
class BodyPrebookingConfirm(
        private val session: String,
        // Param used to confirm multiple prebookings
        private val bookings: List<String>) {
}
