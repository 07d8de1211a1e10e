/*
 * Holds nullable, mutable references to a screen's widgets in one class, grouped into blocks: text
 * fields with icons, a four-field input row, a central image, a two-button choice, three labelled
 * checkboxes, two spinners with a switch, and a phone field paired with a CountryCodePicker. The
 * class finds and wires no views itself, so the code that fills it decides which blocks are set.
 */
package com.sysania.shotl.Domain.UseCases.Register

import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.Switch
import android.widget.TextView

import com.hbb20.CountryCodePicker

/**
 * Every property defaults to null, so any view that is never assigned stays null, and each access
 * needs a safe call. As a data class, copy() duplicates only the widget references, not the
 * widgets. equals compares all properties, so two instances match only when they hold the same
 * views.
 */
data class RegisterViews (
        var title: TextView? = null,
        var subtitle: TextView? = null,

        var layoutInput1: LinearLayout? = null,
        var input1: EditText? = null,
        var imgInput1: ImageView? = null,

        var layoutInput2a: LinearLayout? = null,
        var layoutInput2b: LinearLayout? = null,
        var input2a: EditText? = null,
        var input2b: EditText? = null,
        var imgInput2a: ImageView? = null,
        var imgInput2b: ImageView? = null,

        var layoutInput3: LinearLayout? = null,
        var input3_1: EditText? = null,
        var input3_2: EditText? = null,
        var input3_3: EditText? = null,
        var input3_4: EditText? = null,
        var txtSeparateInputs: TextView? = null,

        var layoutCentralImg: RelativeLayout? = null,
        var centralImg: ImageView? = null,

        var layoutDoubleButtons: LinearLayout? = null,
        var btnFirstChoice: Button? = null,
        var btnSecondChoice: Button? = null,

        var layoutCheckBox: LinearLayout? = null,
        var layoutCheckBoxRight: RelativeLayout? = null,
        var checkBox1: CheckBox? = null,
        var txtCheckBox1: TextView? = null,
        var checkBox2: CheckBox? = null,
        var txtCheckBox2: TextView? = null,
        var checkBox3: CheckBox? = null ,
        var txtCheckbox3: TextView? = null ,

        var layoutLocation: RelativeLayout? = null,

        var layoutOtherData: RelativeLayout? = null,
        var spinner1: Spinner? = null ,
        var spinner2: Spinner? = null ,
        var birthdate: EditText? = null ,
        var switch1: Switch? = null ,

        var layoutPhone: RelativeLayout? = null,
        var phone: EditText? = null,
        var ccp: CountryCodePicker? = null,
        var dateBirth: TextView? = null
)
