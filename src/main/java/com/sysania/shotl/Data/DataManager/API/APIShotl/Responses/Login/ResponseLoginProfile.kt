/*
 * User profile: contact details, wheelchair flag, nested bookmarks, billing, avatar and a
 * petitions count.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.Login

class ResponseLoginProfile {
    var fullname: String? = null
        private set
    var email: String? = null
        private set
    var phone: String? = null
        private set
    var wheelchair: Boolean = false
        private set
    var bookmarks: ResponseLoginProfileBookmarks? = null
        private set
    var billing: ResponseLoginProfileBilling? = null
        private set
    var avatar: ResponseLoginProfileAvatar? = null
        private set
    /**
     * Zero when unset, so a real zero cannot be told apart from an absent value.
     */
    var petitions_left: Int = 0
        private set
}
