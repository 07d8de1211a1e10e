/*
 * Implements IShotlCalls by turning each request method into a call on one service object made by
 * ShotlServiceGenerator, then enqueuing that call with a wrapper callback specific to the
 * endpoint. Every request passes the user agent and acceptance language from Info.Header() as its
 * first two arguments and a request body as the third. Most methods take a body ready-made from
 * the caller. Login, logout, getArea and getServiceStatus instead build their body from plain
 * arguments. No method returns a result; outcomes reach the caller only through the wrapper, which
 * receives the caller's callback (saveNotifications passes none).
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl

import com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.Area.BodyArea
import com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.CancelService.BodyCancelService
import com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.ChangePassword.BodyChangePassword
import com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.CheckResetPassword.BodyCheckResetPassword
import com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.CheckService.BodyCheckService
import com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.ConfirmService.BodyConfirmService
import com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.FavoritesCreate.BodyFavoritesCreate
import com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.FavoritesDelete.BodyFavoritesDelete
import com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.FavoritesEdit.BodyFavoritesEdit
import com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.History.BodyHistory
import com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.Login.BodyLogin
import com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.Logout.BodyLogout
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
import com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.ServiceStatus.BodyServiceStatus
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
import com.sysania.shotl.Utils.Info
import com.google.android.gms.maps.model.LatLng

/**
 * Keeps no state per request, so the same instance can serve every screen. Each instance builds
 * its own generator and service object, so creating several instances also creates several service
 * objects.
 */
class ShotlCalls: IShotlCalls {

    private val TAG = ShotlCalls::class.java.simpleName
    /**
     * Property initializers run in declaration order, so this must stay above shotlService, which
     * calls it; swapping the two lines would read the generator before it is set.
     */
    private val generator = ShotlServiceGenerator()
    /**
     * Created once, when the instance is built, and shared by every method below. Each method
     * differs only in which endpoint method it calls on this object and which body and wrapper it
     * pairs with it.
     */
    private val shotlService = generator.createService()

    /**
     * Only login receives the credentials as plain strings. The app and device fields come from
     * fresh Info.App() and Info.Device() instances each time it runs, so they hold whatever Info
     * reports at the moment of login.
     */
    override fun login(username: String, password: String, callback: ILoginCall.Callback<ResponseLogin>) {

        // The login body carries app and device details along with the credentials
        val call = shotlService.login(Info.Header().userAgent, Info.Header().acceptanceLanguage,
                BodyLogin(username, password, Info.App().versionName, Info.App().compilation,
                        Info.Device().osVersion, Info.Device().model, Info.Device().manufacturer,
                        Info.Device().id, Info.Device().name))
        // The result is not returned here. LoginCallback is given the caller's callback and is the
        // only path by which the login response or failure reaches it.
        call.enqueue(LoginCallback(callback))
    }

    /**
     * The session string goes into BodyLogout as it is; nothing here checks for an empty or
     * expired session before sending.
     */
    override fun logout(session: String, callback: ILogoutCall.Callback<ResponseLogout>) {

        // Info.Header() is instantiated twice in each request, once for each header value. Both
        // values are read when the request is built, so a change in Info shows up in the next
        // request.
        val call = shotlService.logout(Info.Header().userAgent, Info.Header().acceptanceLanguage, BodyLogout(session))
        call.enqueue(LogoutCallback(callback))
    }

    /**
     * The caller's body is forwarded unchanged; no field of it is checked, filled in or altered
     * here.
     */
    override fun newService(body: BodyNewService, callback: INewServiceCall.Callback<ResponseNewService>) {

        val call = shotlService.newService(Info.Header().userAgent, Info.Header().acceptanceLanguage, body)
        call.enqueue(NewServiceCallback(callback))
    }

    /**
     * The session and the LatLng are packed into BodyArea together. The coordinates are handed
     * over as the LatLng object itself, with no rounding or conversion at this point.
     */
    override fun getArea(session: String, currentLocation: LatLng, callback: IAreaCall.Callback<ResponseArea>) {

        val call = shotlService.getArea(Info.Header().userAgent, Info.Header().acceptanceLanguage, BodyArea(session, currentLocation))
        call.enqueue(GetAreaCallback(callback))
    }

    /**
     * The session and the service ID are wrapped into BodyServiceStatus. Each call issues a new
     * request, so repeated status checks mean repeated calls to this method, each with its own
     * wrapper.
     */
    override fun getServiceStatus(session: String, serviceID: String, callback: IServiceStatusCall.Callback<ResponseServiceStatus>) {

        val call = shotlService.getServiceStatus(Info.Header().userAgent, Info.Header().acceptanceLanguage, BodyServiceStatus(session, serviceID))
        call.enqueue(GetServiceStatusCallback(callback))
    }

    /**
     * From here on, every method except saveNotifications has the same shape. It takes a prepared
     * body and the caller's callback, builds the endpoint call with the two headers and the body,
     * and enqueues it with a fresh wrapper.
     */
    override fun cancelService(body: BodyCancelService, callback: ICancelServiceCall.Callback<ResponseCancelService>) {

        val call = shotlService.cancelService(Info.Header().userAgent, Info.Header().acceptanceLanguage, body)
        call.enqueue(CancelServiceCallback(callback))
    }

    /**
     * The body type and the response type are both specific to the password change. The caller's
     * callback must be typed on ResponseChangePassword to match the wrapper.
     */
    override fun changePassword(body: BodyChangePassword, callback: IChangePasswordCall.Callback<ResponseChangePassword>) {

        val call = shotlService.changePassword(Info.Header().userAgent, Info.Header().acceptanceLanguage, body)
        call.enqueue(ChangePasswordCallback(callback))
    }

    /**
     * Confirming and checking a service go to two separate endpoints with their own bodies and
     * wrappers. Nothing here ties one to the other or enforces an order between them.
     */
    override fun confirmService(body: BodyConfirmService, callback: IConfirmServiceCall.Callback<ResponseConfirmService>) {

        val call = shotlService.confirmService(Info.Header().userAgent, Info.Header().acceptanceLanguage, body)
        call.enqueue(ConfirmServiceCallback(callback))
    }

    override fun checkService(body: BodyCheckService, callback: ICheckServiceCall.Callback<ResponseCheckService>) {

        val call = shotlService.checkService(Info.Header().userAgent, Info.Header().acceptanceLanguage, body)
        call.enqueue(CheckServiceCallback(callback))
    }

    /**
     * The interface and callback are named IUpdateProfileCall, while the body and response are
     * BodyProfile and ResponseProfile. Searches for one name will not find the other.
     */
    override fun updateProfile(body: BodyProfile, callback: IUpdateProfileCall.Callback<ResponseProfile>) {

        val call = shotlService.updateProfile(Info.Header().userAgent, Info.Header().acceptanceLanguage, body)
        call.enqueue(UpdateProfileCallback(callback))
    }

    /**
     * The search request is sent on every call, with no debouncing or caching at this level, so
     * each invocation costs one request.
     */
    override fun searchPlaces(body: BodySearchPlaces, callback: ISearchPlacesCall.Callback<ResponseSearchPlaces>) {

        val call = shotlService.searchPlaces(Info.Header().userAgent, Info.Header().acceptanceLanguage, body)
        call.enqueue(SearchPlacesCallback(callback))
    }

    /**
     * The step value is never sent to the server; it goes only to HistoryCallback, together with
     * the caller's callback. How the step is used is decided inside that wrapper.
     */
    override fun history(body: BodyHistory, step: Int, callback: IHistoryCall.Callback<ResponseHistory>) {

        val call = shotlService.history(Info.Header().userAgent, Info.Header().acceptanceLanguage, body)
        call.enqueue(HistoryCallback(step, callback))
    }

    /**
     * The reset flow uses three endpoints. The interface names (resetPassword, resetPasswordCheck,
     * resetPasswordSave) map to the service methods resetPassword, checkResetPassword and
     * saveResetPassword, so the order of words differs between the two layers.
     */
    override fun resetPassword(body: BodyResetPassword, callback: IResetPasswordCall.Callback<ResponseResetPassword>) {

        val call = shotlService.resetPassword(Info.Header().userAgent, Info.Header().acceptanceLanguage, body)
        call.enqueue(ResetPasswordCallback(callback))
    }

    /**
     * Calls shotlService.checkResetPassword, although this method and its interface are named
     * resetPasswordCheck.
     */
    override fun resetPasswordCheck(body: BodyCheckResetPassword, callback: IResetPasswordCheckCall.Callback<ResponseCheckResetPassword>) {

        val call = shotlService.checkResetPassword(Info.Header().userAgent, Info.Header().acceptanceLanguage, body)
        call.enqueue(ResetPasswordCheckCallback(callback))
    }

    /**
     * Calls shotlService.saveResetPassword, although this method and its interface are named
     * resetPasswordSave.
     */
    override fun resetPasswordSave(body: BodySaveResetPassword, callback: IResetPasswordSaveCall.Callback<ResponseSaveResetPassword>) {

        val call = shotlService.saveResetPassword(Info.Header().userAgent, Info.Header().acceptanceLanguage, body)
        call.enqueue(ResetPasswordSaveCallback(callback))
    }

    /**
     * Takes no caller callback, so the caller learns nothing of success or failure.
     * SaveNotificationsCallback is built with no arguments, so whatever it does with the response
     * stays inside it.
     */
    override fun saveNotifications(body: BodySaveNotifications) {

        val call = shotlService.saveNotifications(Info.Header().userAgent, Info.Header().acceptanceLanguage, body)
        // The wrapper is still required by enqueue even though no caller is waiting for the
        // outcome.
        call.enqueue(SaveNotificationsCallback())
    }

    /**
     * Like the other body-taking methods, this sends the caller's BodySaveTerms as given and
     * reports back only through SaveTermsCallback.
     */
    override fun saveTerms(body: BodySaveTerms, callback: ISaveTermsCall.Callback<ResponseSaveTerms>) {

        val call = shotlService.saveTerms(Info.Header().userAgent, Info.Header().acceptanceLanguage, body)
        call.enqueue(SaveTermsCallback(callback))
    }

    /**
     * The registration steps (area, invitation code, phone number, SMS code, email, password,
     * save) each hit their own endpoint. This class does not enforce their order; the caller must
     * send them in the sequence the server expects.
     */
    override fun registerArea(body: BodyNewRegisterArea, callback: IRegisterAreaCall.Callback<ResponseNewRegisterArea>) {

        val call = shotlService.registerArea(Info.Header().userAgent, Info.Header().acceptanceLanguage, body)
        call.enqueue(RegisterAreaCallback(callback))
    }

    override fun registerInvitationCode(body: BodyNewRegisterInvitationCode, callback: IRegisterInvitationCodeCall.Callback<ResponseNewRegisterInvitationCode>) {

        val call = shotlService.registerInvitationCode(Info.Header().userAgent, Info.Header().acceptanceLanguage, body)
        call.enqueue(RegisterInvitationCodeCallback(callback))
    }

    /**
     * As in history, the step argument is not part of the request. It is passed only to
     * RegisterPhoneNumberCallback alongside the caller's callback.
     */
    override fun registerPhoneNumber(body: BodyNewRegisterPhoneNumber, step: Int, callback: IRegisterPhoneNumberCall.Callback<ResponseNewRegisterPhoneNumber>) {

        val call = shotlService.registerPhoneNumber(Info.Header().userAgent, Info.Header().acceptanceLanguage, body)
        call.enqueue(RegisterPhoneNumberCallback(step, callback))
    }

    /**
     * The SMS code check is its own request. Any link to the earlier phone number request must be
     * carried inside the body the caller builds.
     */
    override fun registerSMSCode(body: BodyNewRegisterSMSCode, callback: IRegisterSMSCodeCall.Callback<ResponseNewRegisterSMSCode>) {

        val call = shotlService.registerSMSCode(Info.Header().userAgent, Info.Header().acceptanceLanguage, body)
        call.enqueue(RegisterSMSCodeCallback(callback))
    }

    override fun registerEmail(body: BodyNewRegisterEmail, callback: IRegisterEmailCall.Callback<ResponseNewRegisterEmail>) {

        val call = shotlService.registerEmail(Info.Header().userAgent, Info.Header().acceptanceLanguage, body)
        call.enqueue(RegisterEmailCallback(callback))
    }

    override fun registerPassword(body: BodyNewRegisterPassword, callback: IRegisterPasswordCall.Callback<ResponseNewRegisterPassword>) {

        val call = shotlService.registerPassword(Info.Header().userAgent, Info.Header().acceptanceLanguage, body)
        call.enqueue(RegisterPasswordCallback(callback))
    }

    /**
     * The final registration request is built the same way as the earlier steps. This class keeps
     * no record of which steps were sent before it.
     */
    override fun registerSave(body: BodyNewRegisterSave, callback: IRegisterSaveCall.Callback<ResponseNewRegisterSave>) {

        val call = shotlService.registerSave(Info.Header().userAgent, Info.Header().acceptanceLanguage, body)
        call.enqueue(RegisterSaveCallback(callback))
    }

    /**
     * The prebooking methods (time ranges, new, confirm, my bookings, cancel) are separate
     * endpoints. Any identifiers linking them must be placed in the bodies by the caller.
     */
    override fun prebookingTimeRanges(body: BodyPrebookingTimeRanges, callback: ITimeRangeCall.Callback<ResponsePrebookingTimeRanges>) {

        val call = shotlService.prebookingTimeRanges(Info.Header().userAgent, Info.Header().acceptanceLanguage, body)
        call.enqueue(PrebookingTimeRangesCallback(callback))
    }

    override fun prebookingNew(body: BodyPrebookingNew, callback: INewPrebookingCall.Callback<ResponsePrebookingNew>) {

        val call = shotlService.prebookingNew(Info.Header().userAgent, Info.Header().acceptanceLanguage, body)
        call.enqueue(PrebookingNewCallback(callback))
    }

    /**
     * Confirm is sent independently of prebookingNew; nothing here checks that a new prebooking
     * was requested first.
     */
    override fun prebookingConfirm(body: BodyPrebookingConfirm, callback: IConfirmPrebookingCall.Callback<ResponsePrebookingConfirm>) {

        val call = shotlService.prebookingConfirm(Info.Header().userAgent, Info.Header().acceptanceLanguage, body)
        call.enqueue(PrebookingConfirmCallback(callback))
    }

    /**
     * The list of the user's bookings is fetched fresh on each call; this class stores nothing
     * from earlier responses.
     */
    override fun prebookingMyBookings(body: BodyPrebookingMyBookings, callback: IMyBookingsPrebookingCall.Callback<ResponsePrebookingMyBookings>) {

        val call = shotlService.prebookingMyBookings(Info.Header().userAgent, Info.Header().acceptanceLanguage, body)
        call.enqueue(PrebookingMyBookingsCallback(callback))
    }

    /**
     * This is the only callback parameter with no type argument, and no prebooking-cancel response
     * type is imported. PrebookingCancelCallback receives the callback as it is.
     */
    override fun prebookingCancel(body: BodyPrebookingCancel, callback: ICancelPrebookingCall.Callback) {

        val call = shotlService.prebookingCancel(Info.Header().userAgent, Info.Header().acceptanceLanguage, body)
        call.enqueue(PrebookingCancelCallback(callback))
    }

    /**
     * Here the interface uses favoritesCreate, favoritesEdit and favoritesDelete, while the
     * service methods are favoriteCreate, favoriteEdit and favoriteDelete, without the s.
     */
    override fun favoritesCreate(body: BodyFavoritesCreate, callback: IFavoritesCreateCall.Callback<ResponseFavoritesCreate>) {

        val call = shotlService.favoriteCreate(Info.Header().userAgent, Info.Header().acceptanceLanguage, body)
        call.enqueue(FavoritesCreateCallback(callback))
    }

    override fun favoritesEdit(body: BodyFavoritesEdit, callback: IFavoritesEditCall.Callback<ResponseFavoritesEdit>) {

        val call = shotlService.favoriteEdit(Info.Header().userAgent, Info.Header().acceptanceLanguage, body)
        call.enqueue(FavoritesEditCallback(callback))
    }

    /**
     * Deleting a favorite follows the same pattern. The body alone carries what identifies the
     * favorite to remove.
     */
    override fun favoritesDelete(body: BodyFavoritesDelete, callback: IFavoritesDeleteCall.Callback<ResponseFavoritesDelete>) {

        val call = shotlService.favoriteDelete(Info.Header().userAgent, Info.Header().acceptanceLanguage, body)
        call.enqueue(FavoritesDeleteCallback(callback))
    }

    /**
     * The cancellation reasons are requested through their own endpoint with BodyReasonCancel. The
     * result reaches the caller only through ReasonCancelCallback.
     */
    override fun reasonCancel(body: BodyReasonCancel, callback: IReasonCancelCall.Callback<ResponseReasonCancel>) {

        val call = shotlService.reasonCancel(Info.Header().userAgent, Info.Header().acceptanceLanguage, body)
        call.enqueue(ReasonCancelCallback(callback))
    }
}
