/*
 * Holds a single session string as a private field.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.CheckService

class BodyCheckServiceData(private val session: String)
