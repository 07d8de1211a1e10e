/*
 * Holds a latitude and longitude pair as immutable private doubles.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.Location

class GeneralBodyAddressCoordinates (latitude:Double, longitude:Double) {
    private val latitude: Double = latitude
    private val longitude: Double = longitude
}
