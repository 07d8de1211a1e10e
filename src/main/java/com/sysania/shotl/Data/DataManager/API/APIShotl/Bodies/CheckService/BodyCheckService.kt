/*
 * Wraps only a session string inside a nested data object.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.CheckService

 class BodyCheckService(session: String) {
      private val data = BodyCheckServiceData(session)
}
