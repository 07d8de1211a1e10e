/*
 * Builds a User domain object from a login response, copying the session, push token, service,
 * profile, billing, favorites and notification settings. Every nested read uses safe calls, so a
 * response with no data block still yields a User, with null fields and the stated defaults.
 * Mapping also has a side effect: the favorites list, when present, is saved through
 * SHUserManager.setFavorites, so each call to transform persists favorites as well as returning
 * them.
 */
package com.sysania.shotl.Domain.Model.Mappers

import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.Login.ResponseLogin
import com.sysania.shotl.Data.DataManager.Preferences.SHUserManager
import com.sysania.shotl.Domain.Model.Entities.Billing
import com.sysania.shotl.Domain.Model.Entities.Place
import com.sysania.shotl.Domain.Model.Entities.Profile
import com.sysania.shotl.Domain.Model.Entities.PushNotifications
import com.sysania.shotl.Domain.Model.Entities.ShotlLocation
import com.sysania.shotl.Domain.Model.Entities.User
import com.google.android.gms.maps.model.LatLng

class UserMapper {

    companion object {

        fun transform(responseLogin: ResponseLogin): User {

            val user = User()

            // Session token
            user.session = responseLogin.data?.session

            // Push token
            user.push_token = responseLogin.data?.push_token

            // Service
            user.service = responseLogin.data?.service

            // Profile
            val profile = Profile()
            profile.fullname = responseLogin.data?.profile?.fullname
            profile.email = responseLogin.data?.profile?.email
            profile.phone = responseLogin.data?.profile?.phone
            profile.avatar_url = responseLogin.data?.profile?.avatar?.avatar_url
            // A missing petitions count becomes 0.
            profile.petitionsLeft = responseLogin.data?.profile?.petitions_left ?: 0
            // Both terms flags are read from data rather than from profile, and both default to
            // true. A response without them therefore counts as terms accepted, and
            // UCNewTermsAndConditions will not show the new terms screen.
            profile.termsAccepteds = responseLogin.data?.terms_accepted ?: true
            profile.canAcceptLaterTerms = responseLogin.data?.can_accept_later_terms ?: true
            profile.wheelchair = responseLogin.data?.profile?.wheelchair ?: false

            // Profile - Billing
            val billingFromApi = responseLogin.data?.profile?.billing
            // Billing is attached only when the response has it; otherwise profile.billing keeps
            // the Profile default.
            billingFromApi?.let {
                val billing = Billing()
                billing.isCompleted = it.completed
                profile.billing = billing
            }

            // Profile - Favorites
            val favorites = responseLogin.data?.user_favorites?.map {
                val place = Place()
                place.id = it.id
                place.type = Place.TYPE.FAVORITE.name
                place.name = it.name
                // Every favorite must carry a location, because the non-null assertion throws when
                // it is absent and aborts the whole mapping.
                val latLng = LatLng(it.location!!.latitude, it.location!!.longitude)
                place.location = ShotlLocation(latLng, it.address ?: "Address not found")
                return@map place
            }
            // An empty user_favorites list still maps to an empty, non-null list, so it replaces
            // both the profile favorites and the stored ones. Only a missing list leaves them
            // untouched.
            favorites?.let { profile.favorites = it }
            favorites?.let { SHUserManager.setFavorites(it) }
            user.profile = profile

            // Push Notifications
            val pushNotificationsFromApi = responseLogin.data?.notifications
            // Notification settings are set only when the response includes them; otherwise
            // user.pushNotifications keeps its default.
            pushNotificationsFromApi?.let {
                val pushNotifications = PushNotifications()
                pushNotifications.isArrive = it.arrived
                pushNotifications.isArrivedSoon = it.arrive_soon
                pushNotifications.isNoShow = it.no_show
                pushNotifications.isNextToDropoff = it.next_to_dropoff
                pushNotifications.isBookingOnWay = it.booking_on_way
                user.pushNotifications = pushNotifications
            }

            return user
        }
    }
}
