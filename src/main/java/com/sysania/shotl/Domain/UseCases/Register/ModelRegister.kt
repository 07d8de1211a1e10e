/*
 * Mutable holder for values gathered during registration, from phone, email, password and SMS code
 * through profile data, consents and saved locations. Nullable fields start null, so null means
 * not yet set; the flags start false except allowNotifications, which starts true, and a false
 * flag cannot be told apart from one never touched.
 */
package com.sysania.shotl.Domain.UseCases.Register

import com.sysania.shotl.Domain.Model.Entities.ShotlLocation

class ModelRegister {

    // Fields
    private val TAG = ModelRegister::class.java.simpleName

    var phoneFromSIM: String? = null
    var phoneWithCountryCode: String? = null
    var email: String? = null
    var emailFromGoogle: String? = null
    var password: String? = null
    var password2: String? = null
    var countryCode: String? = null
    var token: String? = null
    var smsCode: String? = null

    var username: String? = null
    var gender: ModelRegister.Gender? = null
    var birthdate: String? = null
    /**
     * Kept beside the birthdate string; nothing in this class keeps the two in step.
     */
    var birthdateTimestamp: Long? = null
    var language: String? = null
    var minAge: Int? = null
    var invitationCode: String? = null
    var etny: ModelRegister.Etny? = null
    var policyEtnyAccepted: Boolean = false

    var wheelchair: Boolean = false
    var veteran: Boolean = false
    var termsAccepteds: Boolean = false
    var idNumber: String? = null
    var policyAccepted: Boolean = false
    var allowNotifications: Boolean = true

    // Auxiliaries values
    var percentageScreen: Int = 0
    var currentLocation: ShotlLocation? = null
    var favorite1: ShotlLocation? = null
    var favorite2: ShotlLocation? = null

    /**
     * Descriptions: Type of Gender by Shotl (CORE).
     */
    enum class Gender private constructor(val type: Int) {
        MALE(0),
        FEMALE(1),
        OTHER(2);
    }

    /**
     * Descriptions: Type of Etny by Shotl (CORE).
     */
    enum class Etny private constructor(val type: Int) {
        OTHER(0),
        WHITE_CAUCASIAN(1),
        HISPANIC(2),
        AFRICAN_AMERICAN(3),
        NATIVE_AMERICAN(4),
        ASIAN_AMERICAN(5),
        PACIFIC_ISLANDER_AMERICAN(6),
        MIXED_RACE(7);
    }
}
