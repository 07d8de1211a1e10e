/*
 * Loads and cancels the user's prebookings through network calls, with this object as the callback
 * for both calls and for a re-login, and reports each outcome to the presenter. Each request first
 * shows the progress bar, and the list and cancel handlers hide it before acting. A failed list
 * response with code NG0002 starts UCUser.doLogin; a successful login stores the new user and
 * sends the list request again.
 */
package com.sysania.shotl.Domain.UseCases.Prebooking.MyBookings

import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.Login.ResponseLogin
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.PrebookingMyBookings.ResponsePrebookingMyBookings
import com.sysania.shotl.Data.DataManager.API.Calls.Login.ILoginCall
import com.sysania.shotl.Data.DataManager.API.Calls.PrebookingCancel.CancelPrebookingCall
import com.sysania.shotl.Data.DataManager.API.Calls.PrebookingCancel.ICancelPrebookingCall
import com.sysania.shotl.Data.DataManager.API.Calls.PrebookingMyBookings.IMyBookingsPrebookingCall
import com.sysania.shotl.Data.DataManager.API.Calls.PrebookingMyBookings.MyBookingsPrebookingCall
import com.sysania.shotl.Domain.Model.Entities.NewPrebooking
import com.sysania.shotl.Domain.Model.Mappers.PrebookingMapper
import com.sysania.shotl.Domain.Model.Mappers.UserMapper
import com.sysania.shotl.Domain.UseCases.UCUser

class UCMyBookings(private val callbackPresenter: MyBookingsCallback) : IMyBookingsPrebookingCall.Callback<ResponsePrebookingMyBookings>, ICancelPrebookingCall.Callback, ILoginCall.Callback<ResponseLogin> {


    // Fields
    private val TAG = UCMyBookings::class.java.simpleName
    /**
     * Holds only the latest prebooking passed to cancelBookingConfirmed; onCancelSuccess reads it
     * with !!, so that method must run before a cancel succeeds.
     */
    private var prebookingCancelled: NewPrebooking? = null

    // Call Networks
    private var myBookingsPrebookingCall: MyBookingsPrebookingCall = MyBookingsPrebookingCall()
    private var cancelPrebookingCall: CancelPrebookingCall = CancelPrebookingCall()

    /**
     * The result arrives in onMyBookingsSuccess or onMyBookingsError.
     */
    fun requestMyBookings() {
        callbackPresenter.showProgressBar()
        myBookingsPrebookingCall.execute(this)
    }

    fun cancelBookingConfirmed(prebooking: NewPrebooking) {
        // Store the prebooking chosen
        prebookingCancelled = prebooking

        callbackPresenter.showProgressBar()
        // Only the id goes to the server; the whole object stays in prebookingCancelled so the UI
        // can later remove the matching item.
        cancelPrebookingCall.execute(prebooking.id, this)
    }

    /**
     * A delivered response can still carry an API error, so isSuccess decides between mapping the
     * list and reading the error code.
     */
    override fun onMyBookingsSuccess(responsePrebookingMyBookings: ResponsePrebookingMyBookings) {
        callbackPresenter.hideProgressBar()
        if (responsePrebookingMyBookings.isSuccess) {
            val myBookings = PrebookingMapper.transform(responsePrebookingMyBookings)
            callbackPresenter.showPrebookings(myBookings)
        } else {

            // Get information from the Api Error and show the error depends of the code
            val errorCode = if (responsePrebookingMyBookings.error?.code != null) responsePrebookingMyBookings.error?.code else null
            val errorMessage = if (responsePrebookingMyBookings.error != null) responsePrebookingMyBookings.error?.message else null

            // A null code, or any code other than the three below, leaves the screen with only the
            // progress bar hidden.
            if (errorCode != null) {
                when (errorCode) {
                    "GE0000" -> callbackPresenter.showSnackbar(errorMessage)
                    "NG0001" -> callbackPresenter.showSnackbar(errorMessage)
                    "NG0002" -> { // Renew an authToken
                        // If doLogin returns false, the user is deleted and Loading shown;
                        // otherwise onLoginSuccess requests the list again.
                        val isSuccessUCLogin = UCUser.doLogin(this)
                        if (!isSuccessUCLogin) {
                            // Delete the old User (authToken)
                            UCUser.deleteUser()
                            // Refresh UI
                            callbackPresenter.goToLoading()
                        }
                    }
                }
            }
        }
    }

    override fun onMyBookingsError() {
        callbackPresenter.hideProgressBar()
        callbackPresenter.goToError()
    }

    /**
     * Reached after NG0002 started UCUser.doLogin; the list call is sent again without
     * showProgressBar, and a response with isSuccess false leads to no further call here.
     */
    override fun onLoginSuccess(responseLogin: ResponseLogin) {
        if (responseLogin.isSuccess) {
            val user = UserMapper.transform(responseLogin)
            // Store the new Auth Token and refresh the UI
            UCUser.storeUser(user)
            myBookingsPrebookingCall.execute(this)
        }
    }

    /**
     * A login failure ends on the error screen, as failed list and cancel calls do.
     */
    override fun onLoginError() {
        callbackPresenter.hideProgressBar()
        callbackPresenter.goToError()
    }

    /**
     * Removes only the stored prebooking from the UI; the list is not reloaded.
     */
    override fun onCancelSuccess() {
        callbackPresenter.hideProgressBar()
        callbackPresenter.removePrebookingUI(prebookingCancelled!!)
    }

    override fun onCancelError() {
        callbackPresenter.hideProgressBar()
        callbackPresenter.goToError()
    }


}
