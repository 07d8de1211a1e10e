/*
 * Holds the profile values passed in, plus five fields the constructor does not take:
 * country_code, phone and bookmarks start null, payment_information false and petitions_left zero.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.Profile

class BodyProfileData(
        private val session: String,
        private val fullname: String,
        private val email: String,
        private val avatar: String,
        private val wheelchair: Boolean) {
    private var country_code: String? = null
    private var phone: String? = null
    private var payment_information = false
    private var petitions_left = 0
    private var bookmarks: List<BodyProfileBookmark>? = null
}
