/*
 * Declares the registration workflow contract. The View collects one step at a time: phone number,
 * SMS code, email, password, invitation code, area and final save. The Presenter forwards each
 * step to an Interactor method with a typed Callback for that step's response. Most steps carry a
 * token String. Area and save are the two exceptions: they work on a ShotlLocation and a
 * ModelRegister. The Presenter also manages the location provider for the area step and tells the
 * View which form views to show, through setFormViews with UCRegisterWorkflow.FormType values.
 */
package com.sysania.shotl.Presentation.Contracts

import android.location.Location
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.NewRegisterArea.ResponseNewRegisterArea
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.NewRegisterEmail.ResponseNewRegisterEmail
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.NewRegisterInvitationCode.ResponseNewRegisterInvitationCode
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.NewRegisterPassword.ResponseNewRegisterPassword
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.NewRegisterPhoneNumber.ResponseNewRegisterPhoneNumber
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.NewRegisterSMSCode.ResponseNewRegisterSMSCode
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.NewRegisterSave.ResponseNewRegisterSave
import com.sysania.shotl.Data.DataManager.API.Calls.RegisterArea.IRegisterAreaCall
import com.sysania.shotl.Data.DataManager.API.Calls.RegisterEmail.IRegisterEmailCall
import com.sysania.shotl.Data.DataManager.API.Calls.RegisterInvitationCode.IRegisterInvitationCodeCall
import com.sysania.shotl.Data.DataManager.API.Calls.RegisterPassword.IRegisterPasswordCall
import com.sysania.shotl.Data.DataManager.API.Calls.RegisterPhoneNumber.IRegisterPhoneNumberCall
import com.sysania.shotl.Data.DataManager.API.Calls.RegisterSMSCode.IRegisterSMSCodeCall
import com.sysania.shotl.Data.DataManager.API.Calls.RegisterSave.IRegisterSaveCall
import com.sysania.shotl.Domain.Model.Entities.ShotlLocation
import com.sysania.shotl.Domain.UseCases.Register.ModelRegister
import com.sysania.shotl.Domain.UseCases.Register.UCRegisterWorkflow
import com.sysania.shotl.Utils.SignalType

interface IRegister {
    /**
     * Spinner methods come in a set of show, stop, tick and hide, so an implementation can stop
     * the spinner's animation apart from hiding it.
     */
    interface View {
        fun showAnimateSpinner()
        fun stopAnimateSpinner()
        fun showAnimateTick()
        fun hideAnimateSpinner()

        fun showMsgSentNewCode()
        /**
         * Nullable, so a missing SIM number must be handled by the caller.
         */
        fun getPhoneFromSIM(): String?
        fun showMsgNoSignalGPS(signalType: SignalType.GPS)
        /**
         * Receives raw android.location.Location updates, while the Presenter's area step works
         * with ShotlLocation.
         */
        fun handleNewLocation(location: Location)
        fun showLocateBtn()
        fun hideLocateBtn()
        fun showSendLocationBtn()
        fun showActivateLocationBtn()
        fun showDialogGPS()
        fun showProgressBar()
        fun hideProgressBar()
        /**
         * nextScreen and onAreaSuccess are separate hooks, so reaching the area result and moving
         * to the next screen can happen at different times.
         */
        fun nextScreen()
        fun onAreaSuccess()
        /**
         * Receives a List of UCRegisterWorkflow.FormType values, which sets the form views
         * shown on screen.
         */
        fun setFormViews(formViews: List<UCRegisterWorkflow.FormType>)
    }

    /**
     * Every method returns Unit and reports through a Callback whose type parameter is the
     * matching ResponseNewRegister* class.
     */
    interface Interactor {

        /**
         * hash_sms_code is passed with the number, country code and language on each send.
         */
        fun phoneNumber(
                token: String, phoneNumber: String,
                countryCode: String, language: String, hash_sms_code: String,
                callback: IRegisterPhoneNumberCall.Callback<ResponseNewRegisterPhoneNumber>
        )

        /**
         * Same parameters and same callback type as phoneNumber, so one response handler can serve
         * both first send and resend.
         */
        fun resendPhoneNumber(
                token: String, phoneNumber: String,
                countryCode: String, language: String, hash_sms_code: String,
                callback: IRegisterPhoneNumberCall.Callback<ResponseNewRegisterPhoneNumber>
        )

        fun smsCode(
                token: String, smsCode: String,
                callback: IRegisterSMSCodeCall.Callback<ResponseNewRegisterSMSCode>
        )

        fun email(
                token: String, email: String,
                callback: IRegisterEmailCall.Callback<ResponseNewRegisterEmail>
        )

        fun password(
                token: String, password: String,
                callback: IRegisterPasswordCall.Callback<ResponseNewRegisterPassword>
        )

        fun invitationCode(
                token: String, invitationCode: String,
                callback: IRegisterInvitationCodeCall.Callback<ResponseNewRegisterInvitationCode>
        )

        /**
         * Takes only the location; unlike the Presenter's area, it receives no ModelRegister.
         */
        fun area(
                currentLocation: ShotlLocation,
                callback: IRegisterAreaCall.Callback<ResponseNewRegisterArea>
        )

        /**
         * Receives the whole ModelRegister rather than a token and single field like the earlier
         * steps.
         */
        fun save(
                modelRegister: ModelRegister,
                callback: IRegisterSaveCall.Callback<ResponseNewRegisterSave>
        )
    }

    /**
     * Each step method mirrors an Interactor method but omits the callback, which the Presenter
     * supplies itself.
     */
    interface Presenter : BasePresenter {
        fun attachView(base: IBase, view: View)

        /**
         * Mirrors the View's getPhoneFromSIM and is nullable as well.
         */
        fun getPhoneFromSIM(): String?
        fun phoneNumber(token: String, phoneNumber: String, countryCode: String, language: String, hash_sms_code: String)
        fun resendPhoneNumber(token: String, phoneNumber: String, countryCode: String,
                              language: String, hash_sms_code: String)

        fun smsCode(token: String, smsCode: String)
        fun email(token: String, email: String)
        fun password(token: String, password: String)
        fun invitationCode(token: String, invitationCode: String)
        /**
         * Takes the ModelRegister as well as the location, though the Interactor's area call needs
         * only the location.
         */
        fun area(currentLocation: ShotlLocation, modelRegister: ModelRegister)
        fun save(modelRegister: ModelRegister)

        /**
         * Connect and disconnect are declared apart from start and stop, so provider lifetime and
         * update flow are separate calls.
         */
        fun connectLocationProvider()
        fun disconnectLocationProvider()
        fun stopLocationsUpdates()
        fun startLocationsUpdates()
        /**
         * Accepts a null message.
         */
        fun showError(msg: String?)
        fun isGPSEnabled()

    }
}
