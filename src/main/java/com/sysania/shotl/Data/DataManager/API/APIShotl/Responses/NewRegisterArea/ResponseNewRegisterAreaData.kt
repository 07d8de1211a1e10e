/*
 * Carries the register-area payload: a list of view strings, a nullable minimum age and a token.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.NewRegisterArea

/**
 * Data response to register area
 */
class ResponseNewRegisterAreaData {

    var views: List<String>? = null
        private set
    var min_age: Int? = null
        private set
    var token: String? = null
        private set
}
