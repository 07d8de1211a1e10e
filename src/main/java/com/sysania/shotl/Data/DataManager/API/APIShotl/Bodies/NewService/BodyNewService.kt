package com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.NewService

import com.sysania.shotl.Domain.Model.Entities.ShotlLocation

class BodyNewService(
    session:String,
    passengers: Int,
    wheelchair: Boolean,
    startPoint:ShotlLocation,
    endPoint:ShotlLocation,
    clientPoint:ShotlLocation,
    deviceID:String){

    /**
     * wheelchair moves from third to last place in this call, and deviceID is passed as device_id.
     */
    private val data:BodyNewServiceData = BodyNewServiceData(session,passengers,startPoint,endPoint,clientPoint,deviceID,wheelchair)
}
