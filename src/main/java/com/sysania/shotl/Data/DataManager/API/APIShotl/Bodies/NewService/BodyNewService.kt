package com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.NewService

import com.sysania.shotl.Domain.Model.Entities.ShotlLocation

class BodyNewService(
    session:String,
    passengers: Int,
    wheelchair: Boolean,
    startPoint:ShotlLocation,
    endPoint:ShotlLocation,
    clientPoint:ShotlLocation,
    devideID:String){

    /**
     * wheelchair moves from third to last place in this call, and devideID is passed as device_id.
     */
    private val data:BodyNewServiceData = BodyNewServiceData(session,passengers,startPoint,endPoint,clientPoint,devideID,wheelchair)
}
