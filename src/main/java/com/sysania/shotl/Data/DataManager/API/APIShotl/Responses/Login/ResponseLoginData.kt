/*
 * Login payload grouping favorites, profile, notification settings, session and token strings,
 * version info and two terms flags.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.Login

class ResponseLoginData {
    var user_favorites: List<ResponseLoginFavorites>? = null
        private set
    var profile: ResponseLoginProfile? = null
        private set
    var notifications: ResponseLoginNotifications? = null
        private set
    var push_token: String? = null
        private set
    var session: String? = null
        private set
    var service: String? = null
        private set
    /**
     * Both terms flags are read-only vals initialized to true, so they have no setter.
     */
    val terms_accepted = true
    val can_accept_later_terms = true
    var version_available: Int = 0
        private set
    var new_version_available: Boolean = false
        private set
}
