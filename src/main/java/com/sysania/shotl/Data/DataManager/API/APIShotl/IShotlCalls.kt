/*
 * Declares one interface that gathers the app's calls for registration, password reset, login and
 * logout, services, prebooking, favorites, profile and history into a single contract. Most
 * methods take a request body type from the Bodies package and a callback from the matching
 * interface in the Calls package, whose type argument is the matching type from the Responses
 * package. Every method returns Unit, so a caller can only learn an outcome through the callback
 * it passes in. saveNotifications is the one method without a callback, so its callers get no
 * result back.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl

import com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.CancelService.BodyCancelService
import com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.ChangePassword.BodyChangePassword
import com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.CheckResetPassword.BodyCheckResetPassword
import com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.CheckService.BodyCheckService
import com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.ConfirmService.BodyConfirmService
import com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.FavoritesCreate.BodyFavoritesCreate
import com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.FavoritesDelete.BodyFavoritesDelete
import com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.FavoritesEdit.BodyFavoritesEdit
import com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.History.BodyHistory
import com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.NewRegisterArea.BodyNewRegisterArea
import com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.NewRegisterEmail.BodyNewRegisterEmail
import com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.NewRegisterInvitationCode.BodyNewRegisterInvitationCode
import com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.NewRegisterPassword.BodyNewRegisterPassword
import com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.NewRegisterPhoneNumber.BodyNewRegisterPhoneNumber
import com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.NewRegisterSMSCode.BodyNewRegisterSMSCode
import com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.NewRegisterSave.BodyNewRegisterSave
import com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.NewService.BodyNewService
import com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.PrebookingCancel.BodyPrebookingCancel
import com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.PrebookingConfirm.BodyPrebookingConfirm
import com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.PrebookingMyBookings.BodyPrebookingMyBookings
import com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.PrebookingNew.BodyPrebookingNew
import com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.PrebookingTimeRanges.BodyPrebookingTimeRanges
import com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.Profile.BodyProfile
import com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.ReasonCancel.BodyReasonCancel
import com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.ResetPassword.BodyResetPassword
import com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.SaveNotifications.BodySaveNotifications
import com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.SaveResetPassword.BodySaveResetPassword
import com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.SaveTerms.BodySaveTerms
import com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.SearchPlaces.BodySearchPlaces
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.Area.ResponseArea
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.CancelService.ResponseCancelService
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.ChangePassword.ResponseChangePassword
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.CheckResetPassword.ResponseCheckResetPassword
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.CheckService.ResponseCheckService
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.ConfirmService.ResponseConfirmService
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.FavoritesCreate.ResponseFavoritesCreate
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.FavoritesDelete.ResponseFavoritesDelete
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.FavoritesEdit.ResponseFavoritesEdit
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.History.ResponseHistory
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.Login.ResponseLogin
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.Logout.ResponseLogout
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.NewRegisterArea.ResponseNewRegisterArea
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.NewRegisterEmail.ResponseNewRegisterEmail
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.NewRegisterInvitationCode.ResponseNewRegisterInvitationCode
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.NewRegisterPassword.ResponseNewRegisterPassword
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.NewRegisterPhoneNumber.ResponseNewRegisterPhoneNumber
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.NewRegisterSMSCode.ResponseNewRegisterSMSCode
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.NewRegisterSave.ResponseNewRegisterSave
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.NewService.ResponseNewService
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.PrebookingConfirm.ResponsePrebookingConfirm
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.PrebookingMyBookings.ResponsePrebookingMyBookings
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.PrebookingNew.ResponsePrebookingNew
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.PrebookingTimeRanges.ResponsePrebookingTimeRanges
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.Profile.ResponseProfile
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.ReasonCancel.ResponseReasonCancel
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.ResetPassword.ResponseResetPassword
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.SaveResetPassword.ResponseSaveResetPassword
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.SaveTerms.ResponseSaveTerms
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.SearchPlaces.ResponseSearchPlaces
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.ServiceStatus.ResponseServiceStatus
import com.sysania.shotl.Data.DataManager.API.Calls.Area.IAreaCall
import com.sysania.shotl.Data.DataManager.API.Calls.CancelService.ICancelServiceCall
import com.sysania.shotl.Data.DataManager.API.Calls.ChangePassword.IChangePasswordCall
import com.sysania.shotl.Data.DataManager.API.Calls.CheckService.ICheckServiceCall
import com.sysania.shotl.Data.DataManager.API.Calls.ConfirmService.IConfirmServiceCall
import com.sysania.shotl.Data.DataManager.API.Calls.FavoritesCreate.IFavoritesCreateCall
import com.sysania.shotl.Data.DataManager.API.Calls.FavoritesDelete.IFavoritesDeleteCall
import com.sysania.shotl.Data.DataManager.API.Calls.FavoritesEdit.IFavoritesEditCall
import com.sysania.shotl.Data.DataManager.API.Calls.History.IHistoryCall
import com.sysania.shotl.Data.DataManager.API.Calls.Login.ILoginCall
import com.sysania.shotl.Data.DataManager.API.Calls.Logout.ILogoutCall
import com.sysania.shotl.Data.DataManager.API.Calls.NewService.INewServiceCall
import com.sysania.shotl.Data.DataManager.API.Calls.PrebookingCancel.ICancelPrebookingCall
import com.sysania.shotl.Data.DataManager.API.Calls.PrebookingConfirm.IConfirmPrebookingCall
import com.sysania.shotl.Data.DataManager.API.Calls.PrebookingMyBookings.IMyBookingsPrebookingCall
import com.sysania.shotl.Data.DataManager.API.Calls.PrebookingNew.INewPrebookingCall
import com.sysania.shotl.Data.DataManager.API.Calls.PrebookingTimeRanges.ITimeRangeCall
import com.sysania.shotl.Data.DataManager.API.Calls.ReasonCancel.IReasonCancelCall
import com.sysania.shotl.Data.DataManager.API.Calls.RegisterArea.IRegisterAreaCall
import com.sysania.shotl.Data.DataManager.API.Calls.RegisterEmail.IRegisterEmailCall
import com.sysania.shotl.Data.DataManager.API.Calls.RegisterInvitationCode.IRegisterInvitationCodeCall
import com.sysania.shotl.Data.DataManager.API.Calls.RegisterPassword.IRegisterPasswordCall
import com.sysania.shotl.Data.DataManager.API.Calls.RegisterPhoneNumber.IRegisterPhoneNumberCall
import com.sysania.shotl.Data.DataManager.API.Calls.RegisterSMSCode.IRegisterSMSCodeCall
import com.sysania.shotl.Data.DataManager.API.Calls.RegisterSave.IRegisterSaveCall
import com.sysania.shotl.Data.DataManager.API.Calls.ResetPassword.IResetPasswordCall
import com.sysania.shotl.Data.DataManager.API.Calls.ResetPasswordCheck.IResetPasswordCheckCall
import com.sysania.shotl.Data.DataManager.API.Calls.ResetPasswordSave.IResetPasswordSaveCall
import com.sysania.shotl.Data.DataManager.API.Calls.SaveTerms.ISaveTermsCall
import com.sysania.shotl.Data.DataManager.API.Calls.SearchPlaces.ISearchPlacesCall
import com.sysania.shotl.Data.DataManager.API.Calls.ServiceStatus.IServiceStatusCall
import com.sysania.shotl.Data.DataManager.API.Calls.UpdateProfile.IUpdateProfileCall
import com.google.android.gms.maps.model.LatLng

/**
 * Implementations decide how each request is sent and when the callback fires. Callers should not
 * expect a result to be ready when a method returns, and should handle the response inside the
 * callback. Adding a method here forces every implementation to add it too.
 */
interface IShotlCalls {
    /**
     * Unlike the body-based calls, this one takes the session string and a Google Maps LatLng as
     * separate arguments. An implementation must turn them into a request itself.
     */
    fun getArea(session:String, currentLocation: LatLng, callback: IAreaCall.Callback<ResponseArea>)

    /**
     * The register* methods each take their own body type and callback type. This lets each step
     * of registration have its own request and response shape without sharing one general type.
     */
    fun registerArea(body: BodyNewRegisterArea, callback: IRegisterAreaCall.Callback<ResponseNewRegisterArea>)

    fun registerEmail(body: BodyNewRegisterEmail, callback: IRegisterEmailCall.Callback<ResponseNewRegisterEmail>)

    fun registerInvitationCode(body: BodyNewRegisterInvitationCode, callback: IRegisterInvitationCodeCall.Callback<ResponseNewRegisterInvitationCode>)

    fun registerPassword(body: BodyNewRegisterPassword, callback: IRegisterPasswordCall.Callback<ResponseNewRegisterPassword>)

    /**
     * This is one of only two methods with an extra Int step argument next to the body; history is
     * the other. The interface gives step no meaning of its own, so its allowed values are set by
     * the implementation and its callers, which must agree on them.
     */
    fun registerPhoneNumber(body: BodyNewRegisterPhoneNumber,step:Int, callback: IRegisterPhoneNumberCall.Callback<ResponseNewRegisterPhoneNumber>)

    fun registerSMSCode(body: BodyNewRegisterSMSCode, callback: IRegisterSMSCodeCall.Callback<ResponseNewRegisterSMSCode>)

    /**
     * Of the register* methods, this is the one whose body and response are named Save. What the
     * server needs before it accepts this call is not stated here, so check the implementation
     * before changing the order of the registration calls.
     */
    fun registerSave(body: BodyNewRegisterSave, callback: IRegisterSaveCall.Callback<ResponseNewRegisterSave>)

    /**
     * The three reset-password methods use separate Body and Response types (Reset, Check, Save),
     * each with its own Calls callback, so each step can fail or succeed on its own.
     */
    fun resetPassword(body: BodyResetPassword, callback: IResetPasswordCall.Callback<ResponseResetPassword>)

    fun resetPasswordCheck(body: BodyCheckResetPassword, callback: IResetPasswordCheckCall.Callback<ResponseCheckResetPassword>)

    fun resetPasswordSave(body: BodySaveResetPassword, callback: IResetPasswordSaveCall.Callback<ResponseSaveResetPassword>)


    /**
     * Login takes the username and password as plain strings, not a body object. The ResponseLogin
     * it delivers is a separate type from the session strings that getArea, logout and
     * getServiceStatus take as arguments.
     */
    fun login(username: String, password: String, callback: ILoginCall.Callback<ResponseLogin>)

    /**
     * Only the session string is passed here; no body type exists for logout.
     */
    fun logout(session:String, callback: ILogoutCall.Callback<ResponseLogout>)

    /**
     * checkService and confirmService take different body types and deliver different response
     * types, so a confirm cannot be built straight from a check body.
     */
    fun checkService(body: BodyCheckService, callback: ICheckServiceCall.Callback<ResponseCheckService>)

    fun confirmService(body: BodyConfirmService, callback: IConfirmServiceCall.Callback<ResponseConfirmService>)

    /**
     * Both the session and the service identifier are plain strings. A wrong or empty identifier
     * is passed through as it stands, since the interface does no checking.
     */
    fun getServiceStatus(session:String, serviceID:String ,callback: IServiceStatusCall.Callback<ResponseServiceStatus>)

    fun saveTerms(body: BodySaveTerms, callback: ISaveTermsCall.Callback<ResponseSaveTerms>)

    /**
     * Unlike every other method, this one has no callback. A caller cannot learn whether the save
     * succeeded, so any retry or error display has to live inside the implementation.
     */
    fun saveNotifications(body: BodySaveNotifications)

    /**
     * The search result arrives as ResponseSearchPlaces through the ISearchPlacesCall callback.
     * Its shape is set by that response type, not by this interface.
     */
    fun searchPlaces(body: BodySearchPlaces, callback: ISearchPlacesCall.Callback<ResponseSearchPlaces>)

    /**
     * The prebooking* methods each have their own Calls interface, and their names do not match
     * the method names (for example ITimeRangeCall and IMyBookingsPrebookingCall). Take care to
     * pair the right callback with each method.
     */
    fun prebookingTimeRanges(body: BodyPrebookingTimeRanges, callback: ITimeRangeCall.Callback<ResponsePrebookingTimeRanges>)

    fun prebookingMyBookings(body: BodyPrebookingMyBookings, callback: IMyBookingsPrebookingCall.Callback<ResponsePrebookingMyBookings>)

    /**
     * ICancelPrebookingCall.Callback is used here with no type argument. This is the only callback
     * in the interface without one, so no Response type is named for a prebooking cancel.
     */
    fun prebookingCancel(body: BodyPrebookingCancel, callback: ICancelPrebookingCall.Callback)

    /**
     * prebookingNew and prebookingConfirm deliver different response types, ResponsePrebookingNew
     * and ResponsePrebookingConfirm.
     */
    fun prebookingNew(body: BodyPrebookingNew, callback: INewPrebookingCall.Callback<ResponsePrebookingNew>)

    fun prebookingConfirm(body: BodyPrebookingConfirm, callback: IConfirmPrebookingCall.Callback<ResponsePrebookingConfirm>)

    fun newService(body: BodyNewService, callback: INewServiceCall.Callback<ResponseNewService>)

    /**
     * Uses the same body-plus-callback pattern as the other body-based calls, with its own
     * BodyReasonCancel and ResponseReasonCancel types.
     */
    fun reasonCancel(body :BodyReasonCancel, callback: IReasonCancelCall.Callback<ResponseReasonCancel>)

    /**
     * As with registerPhoneNumber, step is an extra Int next to the body that the interface leaves
     * undefined. Implementations and callers must agree on its values.
     */
    fun history(body: BodyHistory, step:Int , callback: IHistoryCall.Callback<ResponseHistory>)

    /**
     * The method is named updateProfile, but its types are named BodyProfile and ResponseProfile,
     * not UpdateProfile. Only the callback interface, IUpdateProfileCall, carries the update name.
     */
    fun updateProfile(body: BodyProfile, callback: IUpdateProfileCall.Callback<ResponseProfile>)

    /**
     * The three favorites methods (create, delete, edit) each have their own body, response and
     * callback types. Nothing in the interface ties an edit or delete to an earlier create.
     */
    fun favoritesCreate(body: BodyFavoritesCreate, callback: IFavoritesCreateCall.Callback<ResponseFavoritesCreate>)

    fun favoritesDelete(body: BodyFavoritesDelete, callback: IFavoritesDeleteCall.Callback<ResponseFavoritesDelete>)

    fun favoritesEdit(body: BodyFavoritesEdit, callback: IFavoritesEditCall.Callback<ResponseFavoritesEdit>)

    /**
     * cancelService is separate from prebookingCancel. It has its own body, callback and a typed
     * ResponseCancelService, while prebookingCancel's callback has no type argument.
     */
    fun cancelService(body: BodyCancelService, callback: ICancelServiceCall.Callback<ResponseCancelService>)

    /**
     * This last method takes a BodyChangePassword and delivers a ResponseChangePassword through
     * IChangePasswordCall. It is separate from the three reset-password calls and shares no types
     * with them.
     */
    fun changePassword(body: BodyChangePassword, callback: IChangePasswordCall.Callback<ResponseChangePassword>)


}
