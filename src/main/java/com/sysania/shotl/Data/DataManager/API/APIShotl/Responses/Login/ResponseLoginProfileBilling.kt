/*
 * Wraps a single completed flag, which is false unless set.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.Login

class ResponseLoginProfileBilling {
    var completed: Boolean = false
        private set
}
