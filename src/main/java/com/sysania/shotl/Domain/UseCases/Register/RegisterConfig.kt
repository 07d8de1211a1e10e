/*
 * Gives the registration screen everything it needs for the current form step, such as the
 * renderer, title and subtitle, central image, input icon, hints, keyboard type, prefilled value,
 * checkbox texts and spinner adapters. The renderer is picked once when the object is built. Every
 * other property is worked out again on each read by a `when` over `currentScreen`, and string
 * values are fetched from `context`. `render` hands the work to the renderer and passes this
 * object back to it, so the renderer can read these properties while it draws `views`.
 * `modelRegister` supplies the prefilled values and the phone number shown in the SMS texts.
 */
package com.sysania.shotl.Domain.UseCases.Register

import android.content.Context
import android.text.InputType
import android.view.View
import android.widget.ArrayAdapter
import com.sysania.shotl.R

/**
 * Holds one form step. `currentScreen` is a `val`, so a new instance is needed when the workflow
 * moves to another step.
 */
class RegisterConfig(private val context: Context, private val currentScreen: UCRegisterWorkflow.FormType?, private val modelRegister:ModelRegister) {
    private val TAG = RegisterConfig::class.java.simpleName
    /**
     * Set at construction from `currentScreen`. For example, `SMS_CODE` gives
     * `RenderSeparateInputs` and `DATE_BIRTH` gives `RenderDatePicker`.
     */
    private var renderClass: RegisterRender? = getRenderClass(currentScreen)

    /**
     * Several form types share a renderer; for example, four of them use `RenderCentralImg`. A
     * null or unlisted screen falls to `else` and gets `RenderTextInputField`. Every branch
     * assigns a non-null renderer, so despite the nullable return type, the result is never null.
     */
    private fun getRenderClass(currentScreen: UCRegisterWorkflow.FormType?): RegisterRender? {
        var renderer: RegisterRender? = null
        when (currentScreen) {
            UCRegisterWorkflow.FormType.GPS_LOCATION -> renderer = RenderSpinning()
            UCRegisterWorkflow.FormType.EMAIL -> renderer = RenderTextInputField()
            UCRegisterWorkflow.FormType.USERNAME -> renderer = RenderTextInputField()
            UCRegisterWorkflow.FormType.PASSWORD -> renderer = RenderTextInputField()
            UCRegisterWorkflow.FormType.PHONE_NUMBER -> renderer = RenderPhone()
            UCRegisterWorkflow.FormType.INVITATION_CODE -> renderer = RenderTextInputField()
            UCRegisterWorkflow.FormType.SMS_CODE -> renderer = RenderSeparateInputs()
            UCRegisterWorkflow.FormType.TERMS_CONDITIONS -> renderer = RenderCentralImg()
            UCRegisterWorkflow.FormType.FAVORITES -> renderer = RenderCentralImg()
            UCRegisterWorkflow.FormType.ETNY -> renderer = RenderTextInputField()
            UCRegisterWorkflow.FormType.PAYMENT -> renderer = RenderTextInputField()
            UCRegisterWorkflow.FormType.PUSH_NOTIFICATIONS -> renderer = RenderCentralImg()
            UCRegisterWorkflow.FormType.WHEELCHAIR -> renderer = RenderCentralImg()
            UCRegisterWorkflow.FormType.DATE_BIRTH -> renderer = RenderDatePicker()
            UCRegisterWorkflow.FormType.ID_NUMBER -> renderer = RenderTextInputField()
            else -> renderer = RenderTextInputField()
        }

        return renderer
    }
    /**
     * Passes `this` so the renderer can read the title, hints, input type and other properties.
     * The model given here is forwarded as it is and is not swapped for the one from the
     * constructor.
     */
    fun render( views: RegisterViews, modelRegister: ModelRegister) {

        renderClass?.rendering(this, views, modelRegister)
    }

    val title: String
        get() {
        // A null screen reaches `else` and returns the literal "Not found" instead of a string
        // resource.
        var title =
                when (currentScreen) {
                    UCRegisterWorkflow.FormType.GPS_LOCATION -> context.getString(R.string.service_needs_to_know_your_location)
                    UCRegisterWorkflow.FormType.EMAIL -> context.getString(R.string.whats_your_email)
                    UCRegisterWorkflow.FormType.USERNAME -> context.getString(R.string.whats_your_name)
                    UCRegisterWorkflow.FormType.PASSWORD -> context.getString(R.string.create_your_password)
                    UCRegisterWorkflow.FormType.PHONE_NUMBER -> context.getString(R.string.whats_your_mobile)
                    UCRegisterWorkflow.FormType.INVITATION_CODE -> context.getString(R.string.whats_your_invitation_code)
                    UCRegisterWorkflow.FormType.SMS_CODE -> context.getString(R.string.whats_the_code)
                    UCRegisterWorkflow.FormType.TERMS_CONDITIONS -> context.getString(R.string.legal_conditions)
                    UCRegisterWorkflow.FormType.FAVORITES -> context.getString(R.string.type_less_ride_more)
                    UCRegisterWorkflow.FormType.ETNY -> context.getString(R.string.recollect_anonymised_data)
                    UCRegisterWorkflow.FormType.PAYMENT -> context.getString(R.string.pick_how_to_pay)
                    UCRegisterWorkflow.FormType.PUSH_NOTIFICATIONS -> context.getString(R.string.track_with_push_notifications)
                    UCRegisterWorkflow.FormType.WHEELCHAIR -> context.getString(R.string.i_use_wheelchair)
                    UCRegisterWorkflow.FormType.DATE_BIRTH -> context.getString(R.string.date_of_birth)
                    UCRegisterWorkflow.FormType.ID_NUMBER ->  context.getString(R.string.id_number)
                    else -> {
                        "Not found"
                    }


                }

        return title

    }
    val subtitle: String
        get() {
        // This `when` lists every form type plus null and has no `else`. A new `FormType` constant
        // will therefore not compile until it is added here.
        var subtitle =
                when (currentScreen) {
                    UCRegisterWorkflow.FormType.EMAIL -> context.getString(R.string.well_send_you_updates)
                    UCRegisterWorkflow.FormType.USERNAME -> context.getString(R.string.drivers_need_your_name_to_verify)
                    UCRegisterWorkflow.FormType.PASSWORD -> context.getString(R.string.enter_your_password)
                    UCRegisterWorkflow.FormType.PHONE_NUMBER -> context.getString(R.string.well_text_a_code)
                    UCRegisterWorkflow.FormType.INVITATION_CODE ->  context.getString(R.string.insert_your_invitation_code)
                    // The phone number in international form is inserted into the formatted
                    // resource string, so the user sees which number the code went to.
                    UCRegisterWorkflow.FormType.SMS_CODE -> context.getString(R.string.enter_the_code,modelRegister.phoneWithCountryCode)
                    UCRegisterWorkflow.FormType.TERMS_CONDITIONS ->  context.getString(R.string.indicate_you_accepted_conditions)
                    UCRegisterWorkflow.FormType.DATE_BIRTH ->  context.getString(R.string.select_your_birth_date)
                    UCRegisterWorkflow.FormType.ID_NUMBER ->  context.getString(R.string.type_your_id_number)
                    UCRegisterWorkflow.FormType.GPS_LOCATION -> ""
                    UCRegisterWorkflow.FormType.FAVORITES -> ""
                    UCRegisterWorkflow.FormType.ETNY ->  ""
                    UCRegisterWorkflow.FormType.PAYMENT ->  ""
                    UCRegisterWorkflow.FormType.PUSH_NOTIFICATIONS -> ""
                    UCRegisterWorkflow.FormType.WHEELCHAIR -> ""
                    // Screens with no subtitle, including a null screen, get an empty string and
                    // not a placeholder text.
                    null -> ""
                }

        return subtitle
    }
    /**
     * Replaces the location prompt after a position is found. Because of the safe call, nothing
     * happens when `views.title` is null.
     */
    fun setTitleLocationActivated(views: RegisterViews) {
        views.title?.text = context.getString(R.string.we_have_found_your_location)
    }

    /**
     * Returns a drawable resource ID, or 0 when the step has no picture. Only the four steps drawn
     * by `RenderCentralImg` get an image.
     */
    val centralImg: Int
        get() {
        // Like `subtitle`, this `when` is exhaustive over every constant and null, so a new form
        // type forces an entry here.
        var img =
                when (currentScreen) {
                    UCRegisterWorkflow.FormType.TERMS_CONDITIONS -> R.drawable.terms_register
                    UCRegisterWorkflow.FormType.FAVORITES -> R.drawable.favorites_register
                    UCRegisterWorkflow.FormType.PUSH_NOTIFICATIONS -> R.drawable.notifications_register
                    UCRegisterWorkflow.FormType.WHEELCHAIR -> R.drawable.wheelchair_register
                    UCRegisterWorkflow.FormType.GPS_LOCATION -> 0
                    UCRegisterWorkflow.FormType.EMAIL -> 0
                    UCRegisterWorkflow.FormType.USERNAME -> 0
                    UCRegisterWorkflow.FormType.PASSWORD -> 0
                    UCRegisterWorkflow.FormType.PHONE_NUMBER -> 0
                    UCRegisterWorkflow.FormType.INVITATION_CODE -> 0
                    UCRegisterWorkflow.FormType.SMS_CODE -> 0
                    UCRegisterWorkflow.FormType.ETNY -> 0
                    UCRegisterWorkflow.FormType.PAYMENT -> 0
                    UCRegisterWorkflow.FormType.DATE_BIRTH -> 0
                    UCRegisterWorkflow.FormType.ID_NUMBER -> 0
                    null -> 0
                }

        return img
    }
    /**
     * `===` on enum constants compares the single instances, so this gives the same result as
     * `==`. `isDoubleButtons` is true only on the wheelchair step.
     */
    val isPassword: Boolean get() = currentScreen === UCRegisterWorkflow.FormType.PASSWORD
    val isDoubleButtons: Boolean get() = currentScreen === UCRegisterWorkflow.FormType.WHEELCHAIR

    /**
     * Returns a drawable ID for the icon inside the text field, or 0 for steps without one.
     */
    fun iconInInput():Int {
        return when (currentScreen) {
            UCRegisterWorkflow.FormType.EMAIL -> R.drawable.mini_icon_mail
            UCRegisterWorkflow.FormType.USERNAME -> R.drawable.mini_icon_name
            UCRegisterWorkflow.FormType.PASSWORD -> R.drawable.mini_icon_password
            UCRegisterWorkflow.FormType.PHONE_NUMBER -> R.drawable.no_flat
            UCRegisterWorkflow.FormType.PAYMENT -> R.drawable.mini_icon_add
            else -> { 0}
        }



    }
    /**
     * Hint for the main input field. Steps without a text field get an empty string.
     */
    val placeHolder: String
        get() {
        return when (currentScreen) {
            UCRegisterWorkflow.FormType.EMAIL -> context.getString(R.string.your_email)
            UCRegisterWorkflow.FormType.USERNAME ->  context.getString(R.string.full_name)
            UCRegisterWorkflow.FormType.PASSWORD -> context.getString(R.string.password)
            UCRegisterWorkflow.FormType.INVITATION_CODE -> context.getString(R.string.your_invitation_code)
            UCRegisterWorkflow.FormType.ID_NUMBER -> context.getString(R.string.your_id_number)
            UCRegisterWorkflow.FormType.PHONE_NUMBER -> context.getString(R.string.your_mobile_phone)
            else -> { "" }
        }


    }
    /**
     * Hint for a second field that only the password step uses, where the password is confirmed.
     */
    val placeHolder2: String
        get() {
        return when (currentScreen) {
            UCRegisterWorkflow.FormType.PASSWORD -> context.getString(R.string.confirm_password)
            else -> { "" }
        }
    }
    val inputType: Int
        get() {


        // Values are `InputType` flags combined with bitwise `or`. Steps not listed return 0.
        return when (currentScreen) {

            UCRegisterWorkflow.FormType.EMAIL -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            UCRegisterWorkflow.FormType.USERNAME -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PERSON_NAME
            UCRegisterWorkflow.FormType.PASSWORD -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            UCRegisterWorkflow.FormType.PHONE_NUMBER -> InputType.TYPE_CLASS_NUMBER or InputType.TYPE_CLASS_PHONE
            UCRegisterWorkflow.FormType.INVITATION_CODE -> InputType.TYPE_CLASS_TEXT
            UCRegisterWorkflow.FormType.ID_NUMBER -> InputType.TYPE_CLASS_TEXT
            UCRegisterWorkflow.FormType.SMS_CODE -> InputType.TYPE_CLASS_NUMBER
            else -> { 0 }
        }

    }
    /**
     * Prefills the input from the constructor's model. Email prefers the typed value, then the
     * Google account value: with `email` null and `emailFromGoogle` "a@b", the result is "a@b". If
     * both are null, the result is "". The phone field uses only the SIM number.
     */
    val data: String
        get() {
        return when (currentScreen) {
            UCRegisterWorkflow.FormType.EMAIL -> modelRegister.email ?: modelRegister.emailFromGoogle ?: ""
            UCRegisterWorkflow.FormType.USERNAME -> modelRegister.username ?:""
            UCRegisterWorkflow.FormType.PHONE_NUMBER -> modelRegister.phoneFromSIM ?:""
            UCRegisterWorkflow.FormType.INVITATION_CODE -> modelRegister.invitationCode ?: ""
            UCRegisterWorkflow.FormType.ID_NUMBER -> modelRegister.idNumber ?: ""
            else -> { ""
            }
        }
    }
    /**
     * The checkboxes show only on the terms step. On every other step they are `GONE` and take up
     * no layout space.
     */
    val checkboxVisibility: Int
        get() {
        return when (currentScreen) {
            UCRegisterWorkflow.FormType.TERMS_CONDITIONS -> View.VISIBLE
            else ->  View.GONE
        }
    }

    /**
     * `textCheckbox1` and `textCheckbox2` are the terms and privacy texts. They are non-empty only
     * on `TERMS_CONDITIONS`.
     */
    val textCheckbox1: String
        get() {
        return when (currentScreen) {
            UCRegisterWorkflow.FormType.TERMS_CONDITIONS -> context.getString(R.string.accept_terms_and_conditions)
            else -> ""
        }
    }
    val textCheckbox2: String
        get() {
        return when (currentScreen) {
            UCRegisterWorkflow.FormType.TERMS_CONDITIONS -> context.getString(R.string.accept_privacy_policy)
            else -> ""
        }
    }

    /**
     * The only checkbox text tied to the `ETNY` step. It holds the consent for processing that
     * data.
     */
    val textCheckbox3: String
        get() {
        return when (currentScreen) {
            UCRegisterWorkflow.FormType.ETNY -> context.getString(R.string.consent_processing_personal_data_racial)
            else -> ""
        }
    }
    /**
     * True only on `ETNY`, the step that uses the two spinners below.
     */
    val isOtherScreen: Boolean get() = currentScreen === UCRegisterWorkflow.FormType.ETNY


    /**
     * A new adapter is built on every read, so two reads return two different objects. The item
     * order sets the selection positions: 0 is male, 1 female, 2 other.
     */
    val dataSpinner1: ArrayAdapter<String>
        get() {
        val items =
                arrayListOf(
                        context.getString(R.string.male),
                        context.getString(R.string.female),
                        context.getString(R.string.other)
                )
        val spinnerItems =
                ArrayAdapter<String>(context, R.layout.support_simple_spinner_dropdown_item, items)
        // The closed spinner uses the support layout, while the open list uses the platform's
        // one-line item layout.
        spinnerItems.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line)
        return spinnerItems
    }

    /**
     * Eight options, built fresh on each read like `dataSpinner1`. The last item reuses the same
     * `other` string resource as the first spinner.
     */
    val dataSpinner2: ArrayAdapter<String>
        get() {
        val etnyItems =
                arrayListOf(
                        context.getString(R.string.white_or_caucasian),
                        context.getString(R.string.hispanic),
                        context.getString(R.string.african_american),
                        context.getString(R.string.native_american),
                        context.getString(R.string.asian_american),
                        context.getString(R.string.pacific_islander_american),
                        context.getString(R.string.mixed_race),
                        context.getString(R.string.other)
                )
        val spinnerEtny =
                ArrayAdapter<String>(context, R.layout.support_simple_spinner_dropdown_item, etnyItems)
        spinnerEtny.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line)
        return spinnerEtny
    }

    /**
     * Confirmation text after a resend, formatted with the same `phoneWithCountryCode` used in the
     * SMS step subtitle.
     */
    val msgSentNewCode: String
        get() {
        return context.getString(R.string.new_code_sent_to, modelRegister.phoneWithCountryCode)
    }
}
