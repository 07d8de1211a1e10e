/*
 * Nests all five constructor arguments inside one BodyProfileData held in data and keeps nothing
 * at the top level.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.Profile

class BodyProfile(
        session: String,
        fullname: String,
        email: String,
        avatar: String,
        wheelchair: Boolean) {
    private val data: BodyProfileData

    init {
        this.data = BodyProfileData(session, fullname, email, avatar, wheelchair)
    }
}
