package com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.PrebookingCancel

/**
 * Body for cancelling a single prebooking, identified by id, along with the session.
 */
class BodyPrebookingCancel(
        private val session: String,
        // Param used to cancel a prebooking
        private val id: String) {

}
