/*
 * Data class grouping session, push token, profile, service and notification settings, all
 * nullable.
 */
package com.sysania.shotl.Domain.Model.Entities

data class User (
    var session:String? = null,
    var push_token:String? = null,
    var profile:Profile? = null,
    var service:String? = null,
    var pushNotifications:PushNotifications? = null)
