/*
 * Converts an area response from the API into an Area entity in one static call. The center and
 * polygon points become LatLng values, and each place becomes a marker-type Place. Flags, contact
 * details and the timezone are copied, with defaults for missing text.
 */
package com.sysania.shotl.Domain.Model.Mappers

import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.Area.ResponseArea
import com.sysania.shotl.Domain.Model.Entities.Area
import com.sysania.shotl.Domain.Model.Entities.Place
import com.sysania.shotl.Domain.Model.Entities.ShotlLocation
import com.google.android.gms.maps.model.LatLng

class AreaMapper{

    companion object {
        fun transform(responseArea: ResponseArea): Area {
            val area = Area()

            area.type = responseArea.data?.center?.type
            // Coordinates are read as [0] then [1] into LatLng; a missing center or coordinate
            // list throws here instead of giving a null center.
            area.center = LatLng(responseArea.data?.center?.coordinates!![0], responseArea.data?.center?.coordinates!![1])

            val pointsInArrayList = ArrayList<LatLng>()
            // Points are stored twice, as an array and as a list; when points is null, area.points
            // is left as it was, but pointsInArrayList is still set to an empty list.
            responseArea.data?.points?.let{
                val points = arrayOfNulls<LatLng>(it.size)

                for (index in 0 until it.size) {
                    val position = it[index]
                    val point = LatLng(position[0], position[1])
                    points[index] = point
                    pointsInArrayList.add(point)
                }

                // The loop fills every slot, so requireNoNulls only changes the array's element
                // type.
                area.points = points.requireNoNulls()
            }
            area.pointsInArrayList = pointsInArrayList

            val places = ArrayList<Place>()
            // Unlike points, places is required: a null data or places list throws.
            for (place in responseArea.data!!.places!!) {
                val sharedPlace = Place()
                sharedPlace.id = place.id

                sharedPlace.type = Place.TYPE.MARKER.name
                sharedPlace.name = place.name
                val coordinates = LatLng(place.geo!!.coordinates!![0], place.geo!!.coordinates!![1])
                val locationName = place.addr ?: "Address not found"
                sharedPlace.location = ShotlLocation(coordinates, locationName)
                places.add(sharedPlace)
            }
            area.places = places

            area.isScheduleAvailable = responseArea.data!!.schedule_available
            area.wheelchairEnabled = responseArea.data!!.wheelchair_service_available

            area.contactTelephone = responseArea.data!!.contact_info?.telephone ?: ""
            area.contactEmail = responseArea.data!!.contact_info?.email ?: ""
            area.contactTimes = responseArea.data!!.contact_info?.contact_times ?: ""
            area.timezone = responseArea.data!!.timezone ?: "Europe/Madrid"

            return area
        }

    }

}
