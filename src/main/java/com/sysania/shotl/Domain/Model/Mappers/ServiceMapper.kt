/*
 * Copies service data from the new-service and service-status API responses onto a Service passed
 * in by the caller, which is changed in place and then returned. The new-service path sets pickup,
 * dropoff, vehicle id, party details and times. The status path also sets the trip start and end,
 * the assigned vehicle's live position, the other vehicles and the stop timeline. Coordinates are
 * read as index 0 for latitude and index 1 for longitude, and the !! chains make any missing data,
 * location or coordinate list throw.
 */
package com.sysania.shotl.Domain.Model.Mappers

import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.NewService.ResponseNewService
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.ServiceStatus.ResponseServiceStatus
import com.sysania.shotl.Domain.Model.Entities.Car
import com.sysania.shotl.Domain.Model.Entities.Service
import com.sysania.shotl.Domain.Model.Entities.ShotlLocation
import com.sysania.shotl.Domain.Model.Entities.Stop
import com.sysania.shotl.Utils.Log

class ServiceMapper {

    companion object {

        fun transform(responseNewService: ResponseNewService, service: Service): Service {
            val data = responseNewService.data

            // The id is written before the coordinates are read, so a response that then throws on
            // a missing pickup or dropoff has already changed the passed Service.
            service.id = data?.service ?: ""
            val pickup = ShotlLocation()
            pickup.addr = data?.pickup?.addr
            pickup.latitude = data?.pickup?.geo?.coordinates!![0]
            pickup.longitude = data!!.pickup!!.geo!!.coordinates!![1]
            pickup.station = data.pickup!!.station
            service.pickup = pickup
            val dropoff = ShotlLocation()
            dropoff.addr = data.dropoff?.addr
            dropoff.latitude = data.dropoff?.geo?.coordinates!![0]
            dropoff.longitude = data.dropoff!!.geo!!.coordinates!![1]
            dropoff.station = data.dropoff!!.station
            service.dropoff = dropoff
            val car = Car()
            car.id = data.vehicle
            service.car = car
            service.passengers = data.passengers
            service.wheelchair = data.wheelchair
            service.timestamp = data.service_times?.timestamp ?: 0L
            service.etd = data.service_times?.etd ?: 0L
            service.eta = data.service_times?.eta ?: 0L
            // When the response omits stb, secondsToBook defaults to 30.
            service.secondsToBook = data.service_times?.stb ?: 30

            return service
        }

        fun transform(responseServiceStatus: ResponseServiceStatus, service: Service): Service {
            val data = responseServiceStatus.data

            service.id = data?.service ?: ""
            // Status falls back to 0, passengers to 1 and wheelchair to false when data is absent,
            // but the pickup read below still throws in that case.
            service.status = data?.status ?: 0
            service.passengers = data?.passengers ?: 1
            service.wheelchair = data?.wheelchair ?: false
            val pickup = ShotlLocation()
            pickup.addr = data?.pickup?.addr
            pickup.latitude = data?.pickup?.geo?.coordinates!![0]
            pickup.longitude = data!!.pickup!!.geo!!.coordinates!![1]
            pickup.station = data.pickup!!.station
            service.pickup = pickup
            val dropoff = ShotlLocation()
            dropoff.addr = data.dropoff?.addr
            dropoff.latitude = data.dropoff?.geo?.coordinates!![0]
            dropoff.longitude = data.dropoff!!.geo!!.coordinates!![1]
            dropoff.station = data.dropoff!!.station
            service.dropoff = dropoff
            val start = ShotlLocation()
            start.addr = data.start?.addr
            start.latitude = data.start?.geo?.coordinates!![0]
            start.longitude = data.start!!.geo!!.coordinates!![1]
            start.station = data.start!!.station
            service.start = start
            val end = ShotlLocation()
            end.addr = data.end?.addr
            end.latitude = data.end?.geo?.coordinates!![0]
            end.longitude = data.end!!.geo!!.coordinates!![1]
            end.station = data.end!!.station
            service.end = end
            service.timestamp = data.service_times?.timestamp ?: 0L
            service.eta = data.service_times?.eta ?: 0L
            service.etd = data.service_times?.etd ?: 0L
            // Both values are concatenated as nullable, so an absent eta or etd logs the text null
            // under the ConfirmedRideActivity tag.
            Log.d("ConfirmedRideActivity", "ETA MAPPER(" + data.service_times?.eta + ")")
            Log.d("ConfirmedRideActivity", "ETD MAPPER(" + data.service_times?.etd + ")")

            // Set car with the latest position information
            val car = Car()
            // Only latitude and longitude are set on the vehicle position; no address or station
            // is read for it.
            val currentPosition = ShotlLocation()
            currentPosition.latitude = data.current_vehicle?.position?.geo?.coordinates!![0]
            currentPosition.longitude = data.current_vehicle!!.position!!.geo!!.coordinates!![1]
            car.currentLocation = currentPosition
            car.id = data.current_vehicle!!.id
            car.driver = data.current_vehicle!!.name
            car.model = data.current_vehicle!!.car
            service.car = car

            val currentOtherCars = ArrayList<Car>()
            // other_vehicles must be present but may be empty; each entry becomes a new Car with
            // its own ShotlLocation, and the order is kept.
            for (otherCar in data.other_vehicles!!) {
                val carCopy = Car()
                val currentPositionCopy = ShotlLocation()
                currentPositionCopy.latitude = otherCar.position?.geo?.coordinates!![0]
                currentPositionCopy.longitude = otherCar.position!!.geo!!.coordinates!![1]
                carCopy.currentLocation = currentPositionCopy
                carCopy.id = otherCar.id
                carCopy.driver = otherCar.name
                carCopy.model = otherCar.car

                currentOtherCars.add(carCopy)
            }
            service.otherCars = currentOtherCars

            // Set stops (action 1: pickup, 2: dropoff)
            val stops = ArrayList<Stop>()
            for (timelineStop in data.timeline!!) {
                val stop = Stop()
                // A stop flagged as both pickup and dropoff is treated as a pickup, and one with
                // neither flag keeps whatever action Stop starts with.
                if (timelineStop.pickup_here) {
                    stop.action = 1
                } else if (timelineStop.dropoff_here) {
                    stop.action = 2
                }

                stop.addr = timelineStop.stop
                stop.passengers_pickups = timelineStop.pickups
                stop.passengers_dropoffs = timelineStop.dropoffs
                stop.stopHour = timelineStop.time

                stops.add(stop)
            }
            // Stops keep timeline order and replace any earlier list on the Service, just as
            // otherCars does above.
            service.stops = stops

            return service
        }
    }
}
