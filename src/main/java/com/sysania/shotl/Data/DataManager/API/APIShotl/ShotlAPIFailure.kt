/*
 * Carries a failure message string, which defaults to empty.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl

class ShotlAPIFailure(var message: String = "")
