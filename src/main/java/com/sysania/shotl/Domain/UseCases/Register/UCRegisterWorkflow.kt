/*
 * Runs one step of a multi-screen registration form. It copies the current screen's widget values
 * into a single ModelRegister and validates them, passing the screens the server checks to the
 * presenter. The field currentScreen picks the branch taken by setDefaultData, updateModelRegister
 * and canGoToNextScreen. The usual order is workflow, then configure, then loadScreenFromType;
 * later, updateModelRegister runs before canGoToNextScreen, because validation reads only the
 * model. The same modelRegister instance lasts across screens, so values such as the token and the
 * phone number stay available to later steps and to register.
 */
package com.sysania.shotl.Domain.UseCases.Register

import android.content.Context
import com.sysania.shotl.Domain.Model.Entities.ShotlLocation
import com.sysania.shotl.Presentation.Contracts.IRegister
import com.sysania.shotl.Utils.AppSignatureHelper
import com.sysania.shotl.Utils.Info
import com.sysania.shotl.Utils.Log
import com.sysania.shotl.Utils.SHDate
import com.sysania.shotl.Utils.Singleton
import com.sysania.shotl.Utils.Validations.Companion.hasAnySpace
import com.sysania.shotl.Utils.Validations.Companion.hasExactlyXcharacters
import com.sysania.shotl.Utils.Validations.Companion.hasMiniumAge
import com.sysania.shotl.Utils.Validations.Companion.hasMoreThanXcharacters
import com.sysania.shotl.Utils.Validations.Companion.hasOnlyNumbers
import com.sysania.shotl.Utils.Validations.Companion.isEmpty
import com.sysania.shotl.Utils.Validations.Companion.isEqual
import java.util.Locale

/**
 * Keeps per-registration state between screens; the presenter may be null, and then every
 * presenter call below is skipped.
 */
class UCRegisterWorkflow(formTypes: List<FormType>, private val presenter: IRegister.Presenter?) {
    private val TAG = UCRegisterWorkflow::class.java.simpleName
    private var formTypes: List<FormType> = ArrayList()
    /**
     * Accumulates every screen's answers and is only ever mutated, never replaced, so earlier
     * screens' data survives screen changes.
     */
    private var modelRegister: ModelRegister = ModelRegister()
    /**
     * Stays GPS_LOCATION until workflow sets another screen.
     */
    private var currentScreen = FormType.GPS_LOCATION
    /**
     * Remains null until configure runs, so render, title and message calls before then do nothing
     * or fall back.
     */
    private var config: RegisterConfig? = null
    private val singleton = Singleton.getInstance()
    /**
     * Required by the PHONE_NUMBER validation and by resendSMSCode, which dereference it with !!
     * and throw if configure was never called.
     */
    private var context: Context? = null

    init {
        this.formTypes = formTypes
    }

    /**
     * Switches the active screen; configure must run again afterwards because RegisterConfig
     * captures currentScreen when it is built.
     */
    fun workflow(formTypes: List<FormType>, currentScreen: FormType) {
        this.formTypes = formTypes
        this.currentScreen = currentScreen
        setDefaultData()
    }

    // Pre-fills model data for the current screen
    private fun setDefaultData() {
        when(currentScreen) {
            FormType.PHONE_NUMBER -> {
                // Only the phone screen gets a default; with a null presenter the SIM number is
                // set to null.
                modelRegister.phoneFromSIM = presenter?.getPhoneFromSIM()
            }
            else -> {}
        }

    }

    fun configure(context: Context) {
        this.context = context
        // Builds the config for whatever screen is current at this moment, so call it after
        // workflow.
        config = RegisterConfig(context, currentScreen, modelRegister)
    }

    /**
     * Does nothing until configure has created config.
     */
    fun loadScreenFromType(views: RegisterViews) {
        config?.render(views, modelRegister)

    }

    fun setTitleLocationActivated(views: RegisterViews) {
        config?.setTitleLocationActivated(views)
    }

    /**
     * Reads only the widgets of the current screen. A missing view gives null text, and toString
     * turns that into the string "null" rather than an empty string.
     */
    fun updateModelRegister(views: RegisterViews, currentLocation: ShotlLocation?) {
        when(currentScreen) {
            FormType.GPS_LOCATION -> {
                modelRegister.currentLocation = currentLocation
                // Also published to the shared singleton so code outside this workflow can read
                // the location.
                singleton.currentLocation = currentLocation
            }
            FormType.EMAIL -> {
                modelRegister.email = views.input1?.text.toString()
            }
            FormType.USERNAME -> {
                modelRegister.username = views.input1?.text.toString()
            }
            FormType.PASSWORD -> {
                modelRegister.password = views.input2a?.text.toString()
                modelRegister.password2 = views.input2b?.text.toString()
            }
            FormType.PHONE_NUMBER -> {
                modelRegister.countryCode = views.ccp?.selectedCountryCode
                // Example: country code "34" and phone text "600111222" give "+34600111222";
                // validation later drops the leading '+' with substring(1).
                modelRegister.phoneWithCountryCode = "+${modelRegister.countryCode}${views.phone?.text.toString()}"
                modelRegister.language = Locale.getDefault().language
            }
            FormType.INVITATION_CODE -> {
                modelRegister.invitationCode = views.input1?.text.toString()
            }
            FormType.SMS_CODE -> {
                val digit1 = views.input3_1?.text.toString()
                val digit2 = views.input3_2?.text.toString()
                val digit3 = views.input3_3?.text.toString()
                val digit4 = views.input3_4?.text.toString()
                // Joins the four single-character boxes, for example "1","2","3","4" into "1234";
                // validation requires exactly four characters.
                modelRegister.smsCode = "$digit1$digit2$digit3$digit4"
            }
            FormType.TERMS_CONDITIONS -> {
                modelRegister.termsAccepteds = views.checkBox1?.isChecked ?: false
                modelRegister.policyAccepted = views.checkBox2?.isChecked ?: false
            }
            FormType.ETNY -> {
                // The typed date is parsed with the device country's format; hasMiniumAge later
                // compares this timestamp with minAge.
                val timestamp: Long = SHDate.getTimestampByDateAndLocale(views.birthdate?.text.toString(),
                    Info.Internationalization().country)
                modelRegister.birthdateTimestamp = timestamp
                modelRegister.birthdate = views.birthdate?.text.toString()
                modelRegister.veteran = views.switch1?.isChecked ?: false
                modelRegister.policyEtnyAccepted = views.checkBox3?.isChecked ?: false
            }
            FormType.DATE_BIRTH -> {
                val timestamp: Long = SHDate.getTimestampByDateAndLocale(views.dateBirth?.text.toString(),
                    Info.Internationalization().country)
                modelRegister.birthdateTimestamp = timestamp
                modelRegister.birthdate = views.dateBirth?.text.toString()
            }
            FormType.ID_NUMBER -> {
                modelRegister.idNumber = views.input1?.text.toString()
            }
            else -> {}
        }
    }

    // Validates the current screen; screens checked by the server return false and hand over to the presenter.
    fun canGoToNextScreen(): Boolean {
        // A true result lets the caller advance at once. A false result means an error was shown,
        // a server request was started, or terms were not accepted.
        when(currentScreen) {
            FormType.GPS_LOCATION -> {
                return if (modelRegister.currentLocation != null) {
                    true
                } else {
                    // A null argument means no message key is passed for a missing location.
                    presenter?.showError(null)
                    false
                }
            }
            FormType.EMAIL -> {
                val email = modelRegister.email ?: ""
                if (!hasAnySpace(email) && !isEmpty(email) && hasMoreThanXcharacters(1, email)) {
                    // Before any token exists, an empty string is sent in its place.
                    presenter?.email(modelRegister.token ?: "", email)
                } else {
                    presenter?.showError("INVALID_FIELD")
                }
            }
            FormType.USERNAME -> {
                val username = modelRegister.username ?: ""
                if (!isEmpty(username) && hasMoreThanXcharacters(1, username)) {
                    return true
                } else {
                    presenter?.showError("INVALID_FIELD")
                }
            }
            FormType.PASSWORD -> {
                val password1 = modelRegister.password ?: ""
                val password2 = modelRegister.password2 ?: ""
                // Checks run in order: blanks and spaces first, then password1 length, then
                // equality. So a short, mismatched pair reports INVALID_FIELD, not
                // PASSWORDS_NOT_MATCH.
                if (!hasAnySpace(password1) && !isEmpty(password1) && !hasAnySpace(password2) && !isEmpty(password2)) {
                    if (hasMoreThanXcharacters(3, password1)) {
                        if (isEqual(password1, password2)) {
                            presenter?.password(modelRegister.token ?: "", password1)
                        } else {
                            presenter?.showError("PASSWORDS_NOT_MATCH")
                        }
                    } else {
                        presenter?.showError("INVALID_FIELD")
                    }
                } else {
                    presenter?.showError("INVALID_FIELD")
                }
            }
            FormType.PHONE_NUMBER -> {
                val phone = modelRegister.phoneWithCountryCode ?: ""
                val countryCode = modelRegister.countryCode ?: ""
                val language = modelRegister.language ?: ""
                // The && chain stops at isEmpty on an empty phone before substring(1) runs. The
                // remaining checks apply to the digits after '+'.
                if (!hasAnySpace(phone) && !isEmpty(phone) && hasOnlyNumbers(phone.substring(1)) && hasMoreThanXcharacters(2, phone.substring(1))) {
                    val signature = AppSignatureHelper(context!!)
                    Log.d(TAG, "hashes: ${signature.appSignatures.size}")
                    for (item in signature.appSignatures) {
                        Log.d(TAG, "hash: $item")
                    }
                    // Sends the first app signature hash together with the phone data.
                    presenter?.phoneNumber(modelRegister.token ?: "", phone, countryCode, language, signature.appSignatures[0])
                } else {
                    presenter?.showError("INVALID_FIELD")
                }
            }
            FormType.INVITATION_CODE -> {
                val invitationCode = modelRegister.invitationCode ?: ""
                if (!hasAnySpace(invitationCode) && !isEmpty(invitationCode) && hasMoreThanXcharacters(1, invitationCode)) {
                    presenter?.invitationCode(modelRegister.token ?: "", invitationCode)
                } else {
                    presenter?.showError("INVALID_FIELD")
                }
            }
            FormType.SMS_CODE -> {
                val smsCode = modelRegister.smsCode ?: ""
                if (!hasAnySpace(smsCode) && !isEmpty(smsCode) && hasExactlyXcharacters(4, smsCode)) {
                    presenter?.smsCode(modelRegister.token ?: "", smsCode)
                } else {
                    presenter?.showError("INVALID_FIELD")
                }
            }
            FormType.TERMS_CONDITIONS -> {
                // Needs both boxes ticked; unlike the other screens, no error is shown when this
                // returns false.
                return modelRegister.termsAccepteds && modelRegister.policyAccepted
            }
            // FAVORITES, PAYMENT, PUSH_NOTIFICATIONS and WHEELCHAIR always pass without
            // validation.
            FormType.FAVORITES -> {
                return true
            }
            FormType.ETNY -> {
                val birthdate = modelRegister.birthdate ?: ""
                // The ETNY screen also requires its policy box; an unticked box reports
                // INVALID_FIELD even when the date is valid.
                if (!hasAnySpace(birthdate) && !isEmpty(birthdate) && modelRegister.policyEtnyAccepted) {
                    // Relies on birthdateTimestamp having been set by updateModelRegister from the
                    // same text.
                    if (hasMiniumAge(modelRegister.birthdateTimestamp, modelRegister.minAge)) {
                        return true
                    } else {
                        presenter?.showError("AGE_NOT_ENOUGHT")
                    }
                } else {
                    presenter?.showError("INVALID_FIELD")
                }
            }
            FormType.PAYMENT -> {
                return true
            }
            FormType.PUSH_NOTIFICATIONS -> {
                return true
            }
            FormType.WHEELCHAIR -> {
                return true
            }
            FormType.DATE_BIRTH -> {
                val birthdate = modelRegister.birthdate ?: ""
                if (!hasAnySpace(birthdate) && !isEmpty(birthdate)) {
                    if (hasMiniumAge(modelRegister.birthdateTimestamp, modelRegister.minAge)) {
                        return true
                    } else {
                        presenter?.showError("AGE_NOT_ENOUGHT")
                    }
                } else {
                    presenter?.showError("INVALID_FIELD")
                }
            }
            FormType.ID_NUMBER -> {
                val idNumber = modelRegister.idNumber ?: ""
                if (!isEmpty(idNumber) && hasMoreThanXcharacters(1, idNumber)) {
                    return true
                } else {
                    presenter?.showError("INVALID_FIELD")
                }
            }
        }
        // Reached by every branch that did not return, whether it delegated to the presenter or
        // showed an error.
        return false
    }

    fun register() {
        // Sends the whole accumulated model, so it should run only after the required screens have
        // filled it in.
        presenter?.save(modelRegister)
    }

    fun checkArea() {
        val currentLocation: ShotlLocation? = modelRegister.currentLocation
        // Without a stored location, no area check is requested.
        if (currentLocation != null) {
            presenter?.area(currentLocation, modelRegister)
        }
    }

    /**
     * Reuses the phone data saved on the PHONE_NUMBER screen without re-validating it, and sends
     * the same first signature hash as the original request.
     */
    fun resendSMSCode() {
        val phone = modelRegister.phoneWithCountryCode ?: ""
        val countryCode = modelRegister.countryCode ?: ""
        val language = modelRegister.language ?: ""
        val signature = AppSignatureHelper(context!!)
        Log.d(TAG, "hashes: ${signature.appSignatures.size}")
        for (item in signature.appSignatures) {
            Log.d(TAG, "hash: $item")
        }
        presenter?.resendPhoneNumber(modelRegister.token ?: "", phone, countryCode, language, signature.appSignatures[0])
    }

    fun getMsgSentNewCode(): String {
        // Falls back to a fixed English text when configure has not run or the config supplies no
        // message.
        return config?.msgSentNewCode ?: "SMS Code has been sent!"
    }

    /**
     * Each constant carries the string key of its screen; note that ETNY maps to "others".
     */
    enum class FormType(val screen: String) {
        INVITATION_CODE("invitation_code"),
        USERNAME("user_name"),
        EMAIL("email"),
        PASSWORD("password"),
        PHONE_NUMBER("phone_number"),
        SMS_CODE("sms_code"),
        TERMS_CONDITIONS("terms_and_conditions"),
        GPS_LOCATION("location"),
        FAVORITES("favorites"),
        ETNY("others"),
        PAYMENT("payment"),
        PUSH_NOTIFICATIONS("notifications"),
        WHEELCHAIR("wheelchair"),
        ID_NUMBER("id_number"),
        DATE_BIRTH("date_birth");
    }



}
