/*
 * Declares the Retrofit interface for the app's HTTP API. Retrofit generates an implementation at
 * runtime, and each method turns its arguments into one JSON request whose reply is parsed into
 * the matching Response type. Every method takes the same two per-call headers, User-Agent and
 * Accept-Language, plus one request body, so callers must supply both strings on every call. The
 * methods only build a Call. Nothing is sent until the caller runs execute() or enqueue(), and
 * each Call runs once, so a retry needs clone(). Paths are relative and resolve against the base
 * URL of the Retrofit instance that creates the implementation.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl

import com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.Area.BodyArea
import com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.CancelBooking.BodyCancelBooking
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
import com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.MyBookings.BodyMyBookings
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
import com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.SaveBooking.BodySaveBooking
import com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.SaveNotifications.BodySaveNotifications
import com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.SaveResetPassword.BodySaveResetPassword
import com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.SaveTerms.BodySaveTerms
import com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.SearchPlaces.BodySearchPlaces
import com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.ServiceStatus.BodyServiceStatus
import com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.TimeRanges.BodyTimeRanges
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.Area.ResponseArea
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.CancelBooking.ResponseCancelBooking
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
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.MyBookings.ResponseMyBookings
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.NewRegisterArea.ResponseNewRegisterArea
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.NewRegisterEmail.ResponseNewRegisterEmail
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.NewRegisterInvitationCode.ResponseNewRegisterInvitationCode
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.NewRegisterPassword.ResponseNewRegisterPassword
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.NewRegisterPhoneNumber.ResponseNewRegisterPhoneNumber
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.NewRegisterSMSCode.ResponseNewRegisterSMSCode
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.NewRegisterSave.ResponseNewRegisterSave
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.NewService.ResponseNewService
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.PrebookingCancel.ResponsePrebookingCancel
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.PrebookingConfirm.ResponsePrebookingConfirm
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.PrebookingMyBookings.ResponsePrebookingMyBookings
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.PrebookingNew.ResponsePrebookingNew
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.PrebookingTimeRanges.ResponsePrebookingTimeRanges
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.Profile.ResponseProfile
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.ReasonCancel.ResponseReasonCancel
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.ResetPassword.ResponseResetPassword
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.SaveBooking.ResponseSaveBooking
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.SaveNotifications.ResponseSaveNotifications
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.SaveResetPassword.ResponseSaveResetPassword
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.SaveTerms.ResponseSaveTerms
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.SearchPlaces.ResponseSearchPlaces
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.ServiceStatus.ResponseServiceStatus
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.TimeRanges.ResponseTimeRanges

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.HTTP
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.PATCH
import retrofit2.http.POST

/*Interface con los servicios para consultar al API*/
interface ShotlService {

    @Headers("content-type:application/json")
    @POST("cancel")
    fun cancelService(
        @Header("User-Agent")  userAgent : String,
        @Header("Accept-Language") acceptLanguage : String,
        @Body cancelService : BodyCancelService
    ) : Call<ResponseCancelService>

    /**
     * Has the same header pair as cancelService but a separate path under booking/.
     * BodyCancelBooking is serialized by whichever converter factory the Retrofit instance was
     * built with.
     */
    @Headers("content-type:application/json")
    @POST("booking/cancel")
    fun cancelBooking(
        @Header("User-Agent")  userAgent : String,
        @Header("Accept-Language") acceptLanguage : String,
        @Body cancelBooking : BodyCancelBooking
    ) : Call<ResponseCancelBooking>

    /**
     * Retrofit matches each String argument to its header by the annotation, not by parameter name
     * or position. Swapping the two arguments at a call site would therefore send each value under
     * the other header.
     */
    @Headers("content-type:application/json")
    @POST("profile/change-password")
    fun changePassword(
        @Header("User-Agent") userAgent : String,
        @Header("Accept-Language") acceptLanguage: String,
        @Body changePassword : BodyChangePassword
    ) : Call<ResponseChangePassword>

    /**
     * Shares the reset-password prefix with resetPassword and saveResetPassword. Because none of
     * the paths starts with a slash, each is appended to the base URL's path rather than replacing
     * it.
     */
    @Headers("content-type:application/json")
    @POST("reset-password/check")
    fun checkResetPassword(
        @Header("User-Agent") userAgent : String,
        @Header("Accept-Language") acceptLanguage: String,
        @Body checkResetPassword : BodyCheckResetPassword
    ) : Call<ResponseCheckResetPassword>

    /**
     * The Kotlin name checkService has no effect on the URL; only the annotation value does. This
     * request goes to booking/check, not to a service path.
     */
    @Headers("content-type:application/json")
    @POST("booking/check")
    fun checkService(
        @Header("User-Agent")  userAgent : String,
        @Header("Accept-Language") acceptLanguage : String,
        @Body checkService : BodyCheckService
    ) : Call<ResponseCheckService>

    /**
     * Posts to the root "confirm" path. prebookingConfirm is a separate endpoint that uses PATCH
     * at booking/pre-booking/confirm.
     */
    @Headers("content-type:application/json")
    @POST("confirm")
    fun confirmService(
        @Header("User-Agent")  userAgent : String,
        @Header("Accept-Language") acceptLanguage : String,
        @Body confirmService : BodyConfirmService
    ) : Call<ResponseConfirmService>

    /**
     * The "favorite" path is shared by three methods: POST here creates, DELETE removes and PATCH
     * edits. The HTTP verb is the only thing that tells the requests apart, so the annotation must
     * stay POST.
     */
    @Headers("content-type:application/json")
    @POST("favorite")
    fun favoriteCreate(
        @Header("User-Agent") userAgent : String,
        @Header("Accept-Language") acceptLanguage : String,
        @Body favoritesCreate : BodyFavoritesCreate
    ) : Call<ResponseFavoritesCreate>

    @HTTP(method = "DELETE", path = "favorite", hasBody = true)
    @Headers("content-type:application/json")
    fun favoriteDelete(
        @Header("User-Agent") userAgent : String,
        @Header("Accept-Language") acceptLanguage : String,
        @Body favoritesDelete : BodyFavoritesDelete
    ) : Call<ResponseFavoritesDelete>

    /**
     * Sends BodyFavoritesEdit with PATCH to the same "favorite" path used by favoriteCreate and
     * favoriteDelete.
     */
    @Headers("content-type:application/json")
    @PATCH("favorite")
    fun favoriteEdit(
        @Header("User-Agent") userAgent : String,
        @Header("Accept-Language") acceptLanguage : String,
        @Body favoritesEdit : BodyFavoritesEdit
    ) : Call<ResponseFavoritesEdit>

    /**
     * Although named get, this is a POST, so its input travels in the JSON body of BodyArea and
     * nothing is put in the query string. The same holds for every other get method here.
     */
    @Headers("content-type:application/json")
    @POST("area")
    fun getArea(
        @Header("User-Agent")  userAgent : String,
        @Header("Accept-Language") acceptLanguage : String,
        @Body area : BodyArea
    ): Call<ResponseArea>

    /**
     * Reads booking/my-bookings. This is a separate endpoint from booking/pre-booking/my-bookings,
     * with its own body and response types.
     */
    @Headers("content-type:application/json")
    @POST("booking/my-bookings")
    fun getBookings(
        @Header("User-Agent") userAgent: String,
        @Header("Accept-Language") acceptLanguage: String,
        @Body myBookings: BodyMyBookings
    ) : Call<ResponseMyBookings>

    /**
     * Posts BodyServiceStatus to service/status. newService posts to the bare "service" path
     * instead.
     */
    @Headers("content-type:application/json")
    @POST("service/status")
    fun getServiceStatus(
        @Header("User-Agent")  userAgent : String,
        @Header("Accept-Language") acceptLanguage : String,
        @Body serviceStatus: BodyServiceStatus
    ) : Call<ResponseServiceStatus>

    /**
     * booking/time-ranges and booking/pre-booking/time-ranges are separate endpoints with
     * different body and response types; their results are not interchangeable.
     */
    @Headers("content-type:application/json")
    @POST("booking/time-ranges")
    fun getTimeRanges(
        @Header("User-Agent")  userAgent : String,
        @Header("Accept-Language") acceptLanguage : String,
        @Body timeRanges: BodyTimeRanges
    ) : Call<ResponseTimeRanges>

    /**
     * Posts BodyHistory to the root "history" path and parses the reply into ResponseHistory.
     */
    @Headers("content-type:application/json")
    @POST("history")
    fun history(
        @Header("User-Agent") userAgent : String,
        @Header("Accept-Language") acceptLanguage : String,
        @Body history: BodyHistory
    ) : Call<ResponseHistory>

    /**
     * As with every method here, an HTTP error status does not throw. Retrofit delivers it as a
     * Response whose isSuccessful is false and whose body is null, so callers must check both
     * before reading ResponseLogin.
     */
    @Headers("content-type:application/json")
    @POST("login")
    fun login(
        @Header("User-Agent")  userAgent : String,
        @Header("Accept-Language") acceptLanguage : String,
        @Body login : BodyLogin
    ) : Call<ResponseLogin>

    /**
     * Logout is a POST with a body like the other calls. The Call must still be executed or
     * enqueued, or no request reaches the server.
     */
    @Headers("content-type:application/json")
    @POST("logout")
    fun logout(
        @Header("User-Agent")  userAgent : String,
        @Header("Accept-Language") acceptLanguage : String,
        @Body logout : BodyLogout
    ) : Call<ResponseLogout>

    /**
     * Posts a new request to the bare "service" path, which differs from service/status used by
     * getServiceStatus.
     */
    @Headers("content-type:application/json")
    @POST("service")
    fun newService(
        @Header("User-Agent")  userAgent : String,
        @Header("Accept-Language") acceptLanguage : String,
        @Body newService : BodyNewService
    ) : Call<ResponseNewService>

    @HTTP(method = "DELETE", path = "booking/pre-booking/cancel", hasBody = true)
    @Headers("content-type:application/json")
    fun prebookingCancel(
        @Header("User-Agent") userAgent: String,
        @Header("Accept-Language") acceptLanguage: String,
        @Body prebookingCancel: BodyPrebookingCancel
    ) : Call<ResponsePrebookingCancel>

    /**
     * Confirms with PATCH, unlike confirmService, which uses POST at the root "confirm" path.
     */
    @Headers("content-type:application/json")
    @PATCH("booking/pre-booking/confirm")
    fun prebookingConfirm(
        @Header("User-Agent") userAgent: String,
        @Header("Accept-Language") acceptLanguage: String,
        @Body prebookingConfirm: BodyPrebookingConfirm
    ): Call<ResponsePrebookingConfirm>

    /**
     * Lists pre-bookings under booking/pre-booking/, separate from getBookings at
     * booking/my-bookings.
     */
    @Headers("content-type:application/json")
    @POST("booking/pre-booking/my-bookings")
    fun prebookingMyBookings(
        @Header("User-Agent") userAgent: String,
        @Header("Accept-Language") acceptLanguage: String,
        @Body prebookingMyBookings: BodyPrebookingMyBookings
    ) : Call<ResponsePrebookingMyBookings>

    /**
     * Creates a pre-booking with POST. Cancelling and confirming it use DELETE and PATCH on
     * sibling paths.
     */
    @Headers("content-type:application/json")
    @POST("booking/pre-booking/new")
    fun prebookingNew(
        @Header("User-Agent") userAgent: String,
        @Header("Accept-Language") acceptLanguage: String,
        @Body prebookingNew: BodyPrebookingNew
    ): Call<ResponsePrebookingNew>

    /**
     * Time ranges for pre-bookings come from this endpoint, not from getTimeRanges.
     */
    @Headers("content-type:application/json")
    @POST("booking/pre-booking/time-ranges")
    fun prebookingTimeRanges(
        @Header("User-Agent") userAgent: String,
        @Header("Accept-Language") acceptLanguage: String,
        @Body prebookingTimeRanges: BodyPrebookingTimeRanges
    ) : Call<ResponsePrebookingTimeRanges>

    @Headers("content-type:application/json")
    @POST("cancel/reason")
    fun reasonCancel(
        @Header("User-Agent") userAgent: String,
        @Header("Accept-Language") acceptanceLanguage: String,
        @Body reasonCancel: BodyReasonCancel
    ): Call<ResponseReasonCancel>

    /**
     * Registration paths are sent exactly as written. Some use underscores (invitation_code,
     * phone_number, sms_code), while other paths in this interface use hyphens, so renaming a path
     * must keep its literal form.
     */
    @Headers("content-type:application/json")
    @POST("register/area")
    fun registerArea(
        @Header("User-Agent") userAgent : String,
        @Header("Accept-Language") acceptLanguage : String,
        @Body registerArea : BodyNewRegisterArea
    ) : Call<ResponseNewRegisterArea>

    /**
     * Posts BodyNewRegisterEmail to register/email and parses the reply into
     * ResponseNewRegisterEmail.
     */
    @Headers("content-type:application/json")
    @POST("register/email")
    fun registerEmail(
        @Header("User-Agent") userAgent : String,
        @Header("Accept-Language") acceptLanguage : String,
        @Body registerEmail : BodyNewRegisterEmail
    ) : Call<ResponseNewRegisterEmail>

    /**
     * The path uses an underscore, register/invitation_code, and must match that string exactly.
     */
    @Headers("content-type:application/json")
    @POST("register/invitation_code")
    fun registerInvitationCode(
        @Header("User-Agent") userAgent : String,
        @Header("Accept-Language") acceptLanguage : String,
        @Body registerInvitationCode : BodyNewRegisterInvitationCode
    ) : Call<ResponseNewRegisterInvitationCode>

    /**
     * Posts the chosen password in BodyNewRegisterPassword to register/password.
     */
    @Headers("content-type:application/json")
    @POST("register/password")
    fun registerPassword(
        @Header("User-Agent") userAgent : String,
        @Header("Accept-Language") acceptLanguage : String,
        @Body registerPassword : BodyNewRegisterPassword
    ) : Call<ResponseNewRegisterPassword>

    /**
     * The path is register/phone_number, with an underscore, and takes BodyNewRegisterPhoneNumber.
     */
    @Headers("content-type:application/json")
    @POST("register/phone_number")
    fun registerPhoneNumber(
        @Header("User-Agent") userAgent : String,
        @Header("Accept-Language") acceptLanguage : String,
        @Body registerPhoneNumber : BodyNewRegisterPhoneNumber
    ) : Call<ResponseNewRegisterPhoneNumber>

    /**
     * The path is register/sms_code, with an underscore, and takes BodyNewRegisterSMSCode.
     */
    @Headers("content-type:application/json")
    @POST("register/sms_code")
    fun registerSMSCode(
        @Header("User-Agent") userAgent : String,
        @Header("Accept-Language") acceptLanguage : String,
        @Body registerSMSCode : BodyNewRegisterSMSCode
    ) : Call<ResponseNewRegisterSMSCode>

    /**
     * Posts BodyNewRegisterSave to register/save and parses the reply into
     * ResponseNewRegisterSave.
     */
    @Headers("content-type:application/json")
    @POST("register/save")
    fun registerSave(
        @Header("User-Agent") userAgent : String,
        @Header("Accept-Language") acceptLanguage : String,
        @Body registerSave : BodyNewRegisterSave
    ) : Call<ResponseNewRegisterSave>

    /**
     * Posts to the bare reset-password path. checkResetPassword and saveResetPassword use its
     * check and save subpaths.
     */
    @Headers("content-type:application/json")
    @POST("reset-password")
    fun resetPassword(
        @Header("User-Agent") userAgent : String,
        @Header("Accept-Language") acceptLanguage: String,
        @Body resetPassword : BodyResetPassword
    ) : Call<ResponseResetPassword>

    @Headers("content-type:application/json")
    @POST("booking/save")
    fun saveBooking(
        @Header("User-Agent") userAgent : String,
        @Header("Accept-Language") acceptLanguage : String,
        @Body bodySaveBooking : BodySaveBooking
    ) : Call<ResponseSaveBooking>

    /**
     * Posts BodySaveNotifications to notifications/save and parses the reply into
     * ResponseSaveNotifications.
     */
    @Headers("content-type:application/json")
    @POST("notifications/save")
    fun saveNotifications(
        @Header("User-Agent") userAgent: String,
        @Header("Accept-Language") acceptLanguage: String,
        @Body saveNotifications: BodySaveNotifications
    ): Call<ResponseSaveNotifications>

    /**
     * Posts BodySaveResetPassword to reset-password/save, the save subpath of the reset-password
     * group.
     */
    @Headers("content-type:application/json")
    @POST("reset-password/save")
    fun saveResetPassword(
        @Header("User-Agent") userAgent : String,
        @Header("Accept-Language") acceptLanguage: String,
        @Body saveResetPassword : BodySaveResetPassword
    ) : Call<ResponseSaveResetPassword>

    /**
     * Posts BodySaveTerms to terms/save with the same fixed JSON content-type header as every
     * other method.
     */
    @Headers("content-type:application/json")
    @POST("terms/save")
    fun saveTerms(
        @Header("User-Agent") userAgent: String,
        @Header("Accept-Language") acceptLanguage: String,
        @Body saveTerms: BodySaveTerms
    ): Call<ResponseSaveTerms>

    /**
     * Sends the search input in the JSON body of a POST to places/search, not in the query string.
     */
    @Headers("content-type:application/json")
    @POST("places/search")
    fun searchPlaces(
        @Header("User-Agent") userAgent : String,
        @Header("Accept-Language") acceptLanguage: String,
        @Body searchPlaces : BodySearchPlaces
    ) : Call<ResponseSearchPlaces>

    /**
     * Updates the profile with a POST to "profile", which shares its prefix with
     * profile/change-password used by changePassword.
     */
    @Headers("content-type:application/json")
    @POST("profile")
    fun updateProfile(
        @Header("User-Agent") userAgent: String,
        @Header("Accept-Language") acceptLanguage: String,
        @Body profile: BodyProfile
    ): Call<ResponseProfile>
}
