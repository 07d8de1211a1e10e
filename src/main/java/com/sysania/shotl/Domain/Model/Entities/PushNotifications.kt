package com.sysania.shotl.Domain.Model.Entities

/**
 * Representa un flujo para notificaciones
 */

data class PushNotifications(
    var isArrive: Boolean = false,
    var isArrivedSoon: Boolean = false,
    var isNoShow: Boolean = false,
    var isNextToDropoff: Boolean = false,
    var isBookingOnWay: Boolean =false
)
