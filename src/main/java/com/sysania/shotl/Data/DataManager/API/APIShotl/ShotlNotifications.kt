/*
 * Wraps one outcome as a string message paired with one typed payload, so a single object type can
 * carry any of many differently shaped results. Every secondary constructor assigns msg first and
 * then exactly one payload field, leaving all the others at their null defaults. The static type
 * of the second argument decides at compile time which constructor is picked. A reader of a
 * freshly built instance therefore finds exactly one non-null payload and must test the fields, or
 * rely on msg, to learn which kind it holds. Because every field is a public var, later code can
 * still overwrite msg or fill in further payloads.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl

import com.sysania.shotl.Data.DataManager.API.APIGMaps.Responses.GetDirections.ResponseGetDirections
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.Area.ResponseArea
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.CancelBooking.ResponseCancelBooking
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.CancelService.ResponseCancelService
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.ChangePassword.ResponseChangePassword
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.CheckRegister.ResponseCheckRegister
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.CheckRegisterCode.ResponseCheckRegisterCode
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.CheckResetPassword.ResponseCheckResetPassword
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.CheckService.ResponseCheckService
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.ConfirmService.ResponseConfirmService
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.CurrentService.ResponseCurrentService
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.History.ResponseHistory
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.Login.ResponseLogin
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.Logout.ResponseLogout
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.MyBookings.ResponseMyBookings
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.NewRegisterArea.ResponseNewRegisterArea
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.NewRegisterEmail.ResponseNewRegisterEmail
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.NewRegisterInvitationCode.ResponseNewRegisterInvitationCode
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.NewRegisterPassword.ResponseNewRegisterPassword
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.NewRegisterPhoneNumber.ResponseNewRegisterPhoneNumber
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.NewRegisterSMSCode.ResponseNewRegisterSMSCode
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.NewRegisterSave.ResponseNewRegisterSave
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.NewService.ResponseNewService
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.Profile.ResponseProfile
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.Register.ResponseRegister
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.ResetPassword.ResponseResetPassword
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.SaveBooking.ResponseSaveBooking
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.SaveNotifications.ResponseSaveNotifications
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.SaveResetPassword.ResponseSaveResetPassword
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.SaveTerms.ResponseSaveTerms
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.SearchPlaces.ResponseSearchPlaces
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.ServiceStatus.ResponseServiceStatus
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.ServiceTimeline.ResponseServiceTimeline
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.TimeRanges.ResponseTimeRanges
import com.sysania.shotl.Domain.Model.Entities.ShotlRoute

/**
 * There is no primary constructor, so an instance can only be made through one of the overloads
 * below; it cannot be built with a message alone or with no payload.
 */
class ShotlNotifications {
    /**
     * Declared lateinit because no primary constructor initialises it, but each constructor
     * assigns it before anything else, so reading it on a newly built instance does not throw.
     * Nothing here inspects its content, so an empty string is accepted like any other.
     */
    lateinit var msg: String
    /**
     * Every payload field starts as null and is filled only by its matching constructor or by a
     * later assignment; for example, an instance built with a ResponseLogin has responseLogin set
     * while this field and the other thirty-three stay null.
     */
    var responseResetPassword: ResponseResetPassword? = null
    var responseCheckResetPassword: ResponseCheckResetPassword? = null
    var responseLogin: ResponseLogin? = null
    var responseSaveResetPassword: ResponseSaveResetPassword? = null
    var responseLogout: ResponseLogout? = null
    var responseProfile: ResponseProfile? = null
    var responseNewService: ResponseNewService? = null
    var responseSearchPlaces: ResponseSearchPlaces? = null
    var responseArea: ResponseArea? = null
    var responseCheckRegisterCode: ResponseCheckRegisterCode? = null
    var responseCheckService: ResponseCheckService? = null
    var responseChangePassword: ResponseChangePassword? = null
    var responseRegister: ResponseRegister? = null
    var responseCurrentService: ResponseCurrentService? = null
    var responseConfirmService: ResponseConfirmService? = null
    /**
     * Filled only by the constructor that takes a ResponseCheckRegister; it is a separate slot
     * from responseCheckRegisterCode, which has its own type and its own overload.
     */
    var responseCheckResgister: ResponseCheckRegister? = null
    var responseCancelService: ResponseCancelService? = null
    var responseServiceStatus: ResponseServiceStatus? = null
    /**
     * Its type comes from the GMaps response package rather than the Shotl one, so this holder
     * carries results from both API packages through the same object type.
     */
    var responseGetDirections: ResponseGetDirections? = null
    var responseMyBookings: ResponseMyBookings? = null
    var responseCancelBooking: ResponseCancelBooking? = null
    var responseTimeRanges: ResponseTimeRanges? = null
    var responseSaveBooking: ResponseSaveBooking? = null
    var responseHistory: ResponseHistory? = null
    /**
     * The seven fields from here through responseRegisterSave are typed ResponseNewRegister*, but
     * their names drop the "New" that the types and the constructor parameters carry, so searching
     * by parameter name will not find the field it fills.
     */
    var responseRegisterArea: ResponseNewRegisterArea? = null
    var responseRegisterInvitationCode: ResponseNewRegisterInvitationCode? = null
    var responseRegisterPhoneNumber: ResponseNewRegisterPhoneNumber? = null
    var responseRegisterSMSCode: ResponseNewRegisterSMSCode? = null
    var responseRegisterEmail: ResponseNewRegisterEmail? = null
    var responseRegisterPassword: ResponseNewRegisterPassword? = null
    var responseRegisterSave: ResponseNewRegisterSave? = null
    var responseSaveNotifications: ResponseSaveNotifications? = null
    var responseSaveTerms: ResponseSaveTerms? = null
    var responseServiceTimeline: ResponseServiceTimeline? = null
    /**
     * Unlike every field above, this one holds a domain entity rather than an API response, and
     * only the final constructor sets it.
     */
    var shotlRoute: ShotlRoute? = null

    /**
     * Overloads differ only in the type of the second parameter, which is non-nullable, so the
     * field a constructor sets is non-null right after construction; a null literal as that
     * argument does not compile against these signatures.
     */
    constructor(msg: String, responseArea: ResponseArea) {
        // Both assignments matter: without this one the lateinit msg would stay unset and any
        // later read of it would throw UninitializedPropertyAccessException.
        this.msg = msg
        this.responseArea = responseArea
    }

    constructor(msg: String, responseCancelBooking: ResponseCancelBooking) {
        this.msg = msg
        this.responseCancelBooking = responseCancelBooking
    }

    constructor(msg: String, responseCancelService: ResponseCancelService) {
        this.msg = msg
        this.responseCancelService = responseCancelService
    }

    constructor(msg: String, responseChangePassword: ResponseChangePassword) {
        this.msg = msg
        this.responseChangePassword = responseChangePassword
    }

    constructor(msg: String, responseCheckRegisterCode: ResponseCheckRegisterCode) {
        this.msg = msg
        this.responseCheckRegisterCode = responseCheckRegisterCode
    }

    constructor(msg: String, responseCheckResetPassword: ResponseCheckResetPassword) {
        this.msg = msg
        this.responseCheckResetPassword = responseCheckResetPassword
    }

    constructor(msg: String, responseCheckService: ResponseCheckService) {
        this.msg = msg
        this.responseCheckService = responseCheckService
    }

    constructor(msg: String, responseConfirmService: ResponseConfirmService) {
        this.msg = msg
        this.responseConfirmService = responseConfirmService
    }

    /**
     * No overload accepts two payloads, so one instance carries a single result unless extra
     * fields are assigned afterwards through the public setters.
     */
    constructor(msg: String, responseCurrentService: ResponseCurrentService) {
        this.msg = msg
        this.responseCurrentService = responseCurrentService
    }

    constructor(msg: String, responseHistory: ResponseHistory) {
        this.msg = msg
        this.responseHistory = responseHistory
    }

    constructor(msg: String, responseLogin: ResponseLogin) {
        this.msg = msg
        this.responseLogin = responseLogin
    }

    constructor(msg: String, responseLogout: ResponseLogout) {
        this.msg = msg
        this.responseLogout = responseLogout
    }

    constructor(msg: String, responseMyBookings: ResponseMyBookings) {
        this.msg = msg
        this.responseMyBookings = responseMyBookings
    }

    /**
     * Overload choice is static: the argument's declared type must be one of these parameter
     * types, so a value typed only as Any matches none of them and the call will not compile.
     */
    constructor(msg: String, responseGetDirections: ResponseGetDirections) {
        this.msg = msg
        this.responseGetDirections = responseGetDirections
    }

    constructor(msg: String, responseNewService: ResponseNewService) {
        this.msg = msg
        this.responseNewService = responseNewService
    }

    constructor(msg: String, responseProfile: ResponseProfile) {
        this.msg = msg
        this.responseProfile = responseProfile
    }

    constructor(msg: String, responseRegister: ResponseRegister) {
        this.msg = msg
        this.responseRegister = responseRegister
    }

    /**
     * Distinct from the overload that takes ResponseCheckRegisterCode; the two types fill
     * different fields, so a check for one result will not see the other.
     */
    constructor(msg: String, responseCheckResgister: ResponseCheckRegister) {
        this.msg = msg
        this.responseCheckResgister = responseCheckResgister
    }

    constructor(msg: String, responseResetPassword: ResponseResetPassword) {
        this.msg = msg
        this.responseResetPassword = responseResetPassword
    }

    constructor(msg: String, responseSaveBooking: ResponseSaveBooking) {
        this.msg = msg
        this.responseSaveBooking = responseSaveBooking
    }

    constructor(msg: String, responseSaveResetPassword: ResponseSaveResetPassword) {
        this.msg = msg
        this.responseSaveResetPassword = responseSaveResetPassword
    }

    constructor(msg: String, responseSaveNotifications: ResponseSaveNotifications) {
        this.msg = msg
        this.responseSaveNotifications = responseSaveNotifications
    }

    constructor(msg: String, responseSaveTerms: ResponseSaveTerms) {
        this.msg = msg
        this.responseSaveTerms = responseSaveTerms
    }

    constructor(msg: String, responseSearchPlaces: ResponseSearchPlaces) {
        this.msg = msg
        this.responseSearchPlaces = responseSearchPlaces
    }

    constructor(msg: String, responseServiceStatus: ResponseServiceStatus) {
        this.msg = msg
        this.responseServiceStatus = responseServiceStatus
    }

    constructor(msg: String, responseServiceTimeline: ResponseServiceTimeline) {
        this.msg = msg
        this.responseServiceTimeline = responseServiceTimeline
    }

    constructor(msg: String, responseTimeRanges: ResponseTimeRanges) {
        this.msg = msg
        this.responseTimeRanges = responseTimeRanges
    }

    /**
     * The parameter name responseNewRegisterArea differs from the field responseRegisterArea that
     * it fills; the same naming gap holds for the six overloads that follow, ending with the SMS
     * code one.
     */
    constructor(msg: String, responseNewRegisterArea: ResponseNewRegisterArea) {
        this.msg = msg
        this.responseRegisterArea = responseNewRegisterArea
    }

    constructor(msg: String, responseNewRegisterPassword: ResponseNewRegisterPassword) {
        this.msg = msg
        this.responseRegisterPassword = responseNewRegisterPassword
    }

    constructor(msg: String, responseNewRegisterSave: ResponseNewRegisterSave) {
        this.msg = msg
        this.responseRegisterSave = responseNewRegisterSave
    }

    constructor(msg: String, responseNewRegisterEmail: ResponseNewRegisterEmail) {
        this.msg = msg
        this.responseRegisterEmail = responseNewRegisterEmail
    }

    constructor(msg: String, responseNewRegisterInvitationCode: ResponseNewRegisterInvitationCode) {
        this.msg = msg
        this.responseRegisterInvitationCode = responseNewRegisterInvitationCode
    }

    constructor(msg: String, responseNewRegisterPhoneNumber: ResponseNewRegisterPhoneNumber) {
        this.msg = msg
        this.responseRegisterPhoneNumber = responseNewRegisterPhoneNumber
    }

    constructor(msg: String, responseNewRegisterSMSCode: ResponseNewRegisterSMSCode) {
        this.msg = msg
        this.responseRegisterSMSCode = responseNewRegisterSMSCode
    }

    /**
     * Follows the same msg-first pattern but stores a ShotlRoute instead of an API response, so
     * code expecting a route must read shotlRoute, where every response field on this instance
     * stays null.
     */
    constructor(msg: String, shotlRoute: ShotlRoute) {
        this.msg = msg
        this.shotlRoute = shotlRoute
    }
}
