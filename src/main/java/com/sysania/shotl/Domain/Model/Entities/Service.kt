package com.sysania.shotl.Domain.Model.Entities

/**
 * Representa un servicio shotl
 * end                  -> Ubicacion final del servicio shotl
 * etd                  -> Tiempo estimado de salida a la primera parada del servicio shotl
 * passengers           -> Numero de pasajeros actuales en el servicio shotl
 * pickup               -> Posicion de la primera parada del servicio shotl
 * dropoff              -> Posicion de la última parada del servicio shotl
 * start                -> Ubicacion de origen del servicio shotl
 * stops                -> Lista de paradas en el servicio shotl
 * status               -> Estado del servicio shotl
 * timestamp            -> Marca de tiempo en segundos del servicio shotl
 * wheelchair           -> Boolean referente a si el servicio shotl tiene dotacion para viajar con sillas de rueda
 * car                  -> Coche del servicio shotl
 * otherCars            -> Lista de coches en el servicio shotl
 * id                   -> Id del servicio shotl
 * secondsToBook         -> segundos que faltan para poder comprar el servicio
 * walkDropoffToEnd      -> minutos andando desde la última parada hasta el final del servicio shotl
 * walkStartToPickup     -> minutos andando desde la ubicacion de origen hasta la primera parada del servicio shotl
 * eta                   -> Tiempo estimado de llegada del servicio shotl
 */
class Service {
    var car: Car? = null
    var dropoff: ShotlLocation? = null
    var end: ShotlLocation? = null
    var eta: Long = 0
    var etd: Long = 0
    var passengers: Int = 0
    var pickup: ShotlLocation? = null
    var secondsToBook: Int = 0
    var start: ShotlLocation? = null
    var status: Int = 0
    var timestamp: Long = 0
    /**
     * Stored in seconds and read back in whole minutes, rounded half up: 90 s reads as 2, and
     * anything from 0 to 29 s reads as 1.
     */
    var walkDropoffToEnd: Float = 0f
        get() {
            var minutes = Math.round(field.toDouble() / 60.0).toInt()

            if (minutes == 0) {
                minutes = 1
            }

            return minutes.toFloat()
        }
    /**
     * Same seconds-to-minutes rule as walkDropoffToEnd: 150 s reads as 3.
     */
    var walkStartToPickup: Float = 0f
        get() {
            var minutes = Math.round(field.toDouble() / 60.0).toInt()

            if (minutes == 0) {
                minutes = 1
            }

            return minutes.toFloat()
        }
    var wheelchair: Boolean = false
    var otherCars: List<Car> = ArrayList<Car>()
    var id = ""
    var stops: List<Stop> = ArrayList<Stop>()
    var shotlRoutes: List<ShotlRoute> = ArrayList<ShotlRoute>()

    val minutesToPickup: Int
        get() {
            // Long division truncates before ceil, so a gap of 119 s gives 1 and 120 s gives 2; a
            // zero or negative gap reads as 1.
            var minutes = Math.ceil(((etd - timestamp) / 60).toDouble())
            if (minutes <= 0) {
                minutes = 1.0
            }

            return minutes.toInt()
        }

    val minutesOfShotl: Int
        get() {
            // Ride length from etd to eta, with the same truncation and minimum of 1.
            var minutes = Math.ceil(((eta - etd) / 60).toDouble())
            if (minutes <= 0) {
                minutes = 1.0
            }

            return minutes.toInt()
        }

    val minutesToDropoff: Int
        get() {
            // Minutes from timestamp to eta, with the same truncation and minimum of 1.
            var minutes = Math.ceil(((eta - timestamp) / 60).toDouble())
            if (minutes <= 0) {
                minutes = 1.0
            }

            return minutes.toInt()
        }
}
