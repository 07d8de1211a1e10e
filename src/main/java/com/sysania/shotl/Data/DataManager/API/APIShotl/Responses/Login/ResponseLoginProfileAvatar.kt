/*
 * Avatar as a code and a URL, both nullable.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.Login

class ResponseLoginProfileAvatar {
    var avatar_code: String? = null
        private set
    var avatar_url: String? = null
        private set
}
