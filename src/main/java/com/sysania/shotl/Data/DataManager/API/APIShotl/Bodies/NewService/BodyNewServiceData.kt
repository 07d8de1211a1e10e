/*
 * Turns three locations into nested objects: start and end each keep coordinates plus an address,
 * while the client point keeps only coordinates. Session, passenger count, device_id and the
 * wheelchair flag stay as plain private fields.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.NewService

import com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.GeneralBodyCoordinates
import com.sysania.shotl.Domain.Model.Entities.ShotlLocation

internal class BodyNewServiceData(
    private val session:String,
    private val passengers:Int,
    startPoint: ShotlLocation,
    endPoint: ShotlLocation,
    clientPoint: ShotlLocation,
    private val device_id:String,
    private val wheelchair:Boolean){

    /**
     * A null addr becomes an empty string, so the mark point never receives null.
     */
    private val start:BodyNewServiceMarkPoint = BodyNewServiceMarkPoint(startPoint.location, startPoint.addr ?: "")
    private val end:BodyNewServiceMarkPoint = BodyNewServiceMarkPoint(endPoint.location,endPoint.addr ?: "")
    private val geo:GeneralBodyCoordinates =
        GeneralBodyCoordinates(clientPoint.location)

}
