/*
 * Builds the request body for each step of a new-user registration and hands it to the matching
 * API call object from DependencyProvider. Results come back only through the caller's callback.
 * The area step sends the current location plus app and device details. Every later step carries a
 * token supplied by the caller. The interactor keeps no state between calls, so the order of the
 * steps and the passing of the token are left entirely to its caller.
 */
package com.sysania.shotl.Domain.UseCases.Interactors

import com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.NewRegisterArea.BodyNewRegisterArea
import com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.NewRegisterEmail.BodyNewRegisterEmail
import com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.NewRegisterInvitationCode.BodyNewRegisterInvitationCode
import com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.NewRegisterPassword.BodyNewRegisterPassword
import com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.NewRegisterPhoneNumber.BodyNewRegisterPhoneNumber
import com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.NewRegisterSMSCode.BodyNewRegisterSMSCode
import com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.NewRegisterSave.BodyNewRegisterSave
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.NewRegisterArea.ResponseNewRegisterArea
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.NewRegisterEmail.ResponseNewRegisterEmail
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.NewRegisterInvitationCode.ResponseNewRegisterInvitationCode
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.NewRegisterPassword.ResponseNewRegisterPassword
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.NewRegisterPhoneNumber.ResponseNewRegisterPhoneNumber
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.NewRegisterSMSCode.ResponseNewRegisterSMSCode
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.NewRegisterSave.ResponseNewRegisterSave
import com.sysania.shotl.Data.DataManager.API.Calls.RegisterArea.IRegisterAreaCall
import com.sysania.shotl.Data.DataManager.API.Calls.RegisterArea.RegisterAreaCall
import com.sysania.shotl.Data.DataManager.API.Calls.RegisterEmail.IRegisterEmailCall
import com.sysania.shotl.Data.DataManager.API.Calls.RegisterInvitationCode.IRegisterInvitationCodeCall
import com.sysania.shotl.Data.DataManager.API.Calls.RegisterPassword.IRegisterPasswordCall
import com.sysania.shotl.Data.DataManager.API.Calls.RegisterPhoneNumber.IRegisterPhoneNumberCall
import com.sysania.shotl.Data.DataManager.API.Calls.RegisterSMSCode.IRegisterSMSCodeCall
import com.sysania.shotl.Data.DataManager.API.Calls.RegisterSave.IRegisterSaveCall
import com.sysania.shotl.Domain.Model.Entities.ShotlLocation
import com.sysania.shotl.Domain.UseCases.Register.ModelRegister
import com.sysania.shotl.Injection.DependencyProvider
import com.sysania.shotl.Presentation.Contracts.IRegister
import com.sysania.shotl.Utils.Info
import com.google.android.gms.maps.model.LatLng

class RegisterInteractor : IRegister.Interactor {
    private val TAG = RegisterInteractor::class.java.simpleName

    /**
     * Turns the ShotlLocation into a LatLng and reads the app version, compilation and device
     * fields from Info on each call rather than caching them.
     */
    override fun area(currentLocation: ShotlLocation, callback: IRegisterAreaCall.Callback<ResponseNewRegisterArea>) {
        //Request Data
        val call: RegisterAreaCall = DependencyProvider.provideRegisterAreaCall()
        val coordinates: LatLng = LatLng(currentLocation.latitude, currentLocation.longitude)
        val version = Info.App().versionName
        val compilation = Info.App().compilation
        val osVersion = Info.Device().osVersion
        val model = Info.Device().model
        val manufacturer = Info.Device().manufacturer
        val id = Info.Device().id
        val name = Info.Device().name
        // The values are passed by position, so their order here must match the parameter order of
        // the BodyNewRegisterArea constructor.
        call.execute(BodyNewRegisterArea(coordinates, version, compilation, osVersion, model, manufacturer, id, name), callback)
    }

    override fun invitationCode(token: String, invitationCode: String, callback: IRegisterInvitationCodeCall.Callback<ResponseNewRegisterInvitationCode>) {
        val call = DependencyProvider.provideRegisterInvitationCodeCall()
        // The body takes the invitation code before the token, the reverse of this method's own
        // parameter order.
        call.execute(BodyNewRegisterInvitationCode(invitationCode, token), callback)
    }

    override fun phoneNumber(token: String, phoneNumber: String, countryCode: String, language: String, hash_sms_code: String, callback: IRegisterPhoneNumberCall.Callback<ResponseNewRegisterPhoneNumber>) {
        val call = DependencyProvider.provideRegisterPhoneNumberCall()
        // Passes 1 as the extra argument to execute. resendPhoneNumber builds an identical body
        // and differs only by passing 2.
        call.execute(BodyNewRegisterPhoneNumber(token, phoneNumber, countryCode, language, hash_sms_code), 1, callback)
    }

    override fun resendPhoneNumber(token: String, phoneNumber: String, countryCode: String, language: String, hash_sms_code: String, callback: IRegisterPhoneNumberCall.Callback<ResponseNewRegisterPhoneNumber>) {
        val call = DependencyProvider.provideRegisterPhoneNumberCall()
        // Apart from the 2, this mirrors phoneNumber exactly, so a change to the phone body must
        // be made in both methods.
        call.execute(BodyNewRegisterPhoneNumber(token, phoneNumber, countryCode, language, hash_sms_code), 2, callback)
    }

    override fun smsCode(token: String, smsCode: String, callback: IRegisterSMSCodeCall.Callback<ResponseNewRegisterSMSCode>) {
        val call = DependencyProvider.provideRegisterSMSCodeCall()
        // Token and code are passed by position, token first, the opposite order to
        // BodyNewRegisterInvitationCode.
        call.execute(BodyNewRegisterSMSCode(token, smsCode), callback)
    }

    override fun email(token: String, email: String, callback: IRegisterEmailCall.Callback<ResponseNewRegisterEmail>) {
        val call = DependencyProvider.provideRegisterEmailCall()
        // Named arguments keep token and email from being swapped if the body's parameter order
        // changes.
        call.execute(BodyNewRegisterEmail(token = token, email = email), callback)
    }

    override fun password(token: String, password: String, callback: IRegisterPasswordCall.Callback<ResponseNewRegisterPassword>) {
        val call = DependencyProvider.provideRegisterPasswordCall()
        call.execute(BodyNewRegisterPassword(token = token, password = password), callback)
    }

    /**
     * Flattens the collected ModelRegister into one body. Null text fields become empty strings
     * and a null birthdate becomes 0L. Wheelchair and veteran are sent unchanged. Gender and etny
     * are sent as enum ordinals, so a null gender sends 2 and a null etny sends 0. A gender that
     * is the enum's second constant sends 1, and reordering either enum's constants changes the
     * numbers sent.
     */
    override fun save(modelRegister: ModelRegister, callback: IRegisterSaveCall.Callback<ResponseNewRegisterSave>) {
        val call = DependencyProvider.provideRegisterSaveCall()
        call.execute(BodyNewRegisterSave(
                modelRegister.token ?: "",
                modelRegister.phoneWithCountryCode ?: "",
                modelRegister.countryCode ?: "",
                modelRegister.language ?: "",
                modelRegister.email ?: "",
                modelRegister.password ?: "",
                modelRegister.username ?: "",
                modelRegister.wheelchair,
                modelRegister.gender?.ordinal ?: 2,
                modelRegister.birthdateTimestamp ?: 0L,
                modelRegister.etny?.ordinal ?: 0,
                modelRegister.veteran,
                modelRegister.idNumber ?: ""
        ), callback)
    }
}
