/*
 * Holds the nullable bookmark list nested inside the profile.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.Login

class ResponseLoginProfileBookmarks {
    var bookmarks: List<ResponseLoginProfileBookmark>? = null
        private set
}
