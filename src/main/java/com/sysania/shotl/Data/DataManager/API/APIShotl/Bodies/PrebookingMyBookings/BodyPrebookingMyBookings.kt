/*
 * Wraps only a session string, with no accessors or behaviour.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.PrebookingMyBookings

class BodyPrebookingMyBookings(private val session: String) {

}
