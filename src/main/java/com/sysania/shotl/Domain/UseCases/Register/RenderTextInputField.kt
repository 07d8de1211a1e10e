/*
 * Renders the register steps built around text entry: a plain single input, a double password
 * input, or, when config.isOtherScreen is set, an extra data section with two spinners and a
 * right-side checkbox. rendering first picks sections by isOtherScreen, hides the unrelated ones
 * and applies the optional input icon. isPassword is checked later and overrides the single input,
 * so a password config hides layoutInput1 even after the earlier branch showed it. Spinner
 * selections are written straight into modelRegister as enum values chosen by position.
 */
package com.sysania.shotl.Domain.UseCases.Register

import android.os.Build
import android.text.Html
import android.text.Spanned
import android.view.View
import android.widget.AdapterView

internal class RenderTextInputField : RegisterRender(){
    private val TAG = RenderTextInputField::class.java.simpleName

    override fun rendering(config: RegisterConfig, views: RegisterViews, modelRegister: ModelRegister) {
        if(config.isOtherScreen){
            views.layoutOtherData?.visibility = View.VISIBLE
            views.layoutInput1?.visibility = View.GONE
            views.layoutCheckBoxRight?.visibility = View.VISIBLE

            views.spinner1?.adapter = config.dataSpinner1

            views.spinner2?.adapter = config.dataSpinner2

            views.spinner1?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>, view: View?,
                                            position: Int, id: Long) {
                    // Position indexes Gender directly, so dataSpinner1 must list genders in
                    // declaration order. A position past the last value throws
                    // ArrayIndexOutOfBoundsException.
                    modelRegister.gender =  ModelRegister.Gender.values()[position]
                }

                override fun onNothingSelected(parent: AdapterView<*>) {
                }
            }
            views.spinner2?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>, view: View?,
                                            position: Int, id: Long) {
                    // dataSpinner2 lists Etny in declaration order except OTHER, which it shows
                    // last while Etny declares it first.
                    modelRegister.etny =  ModelRegister.Etny.values()[(position + 1) % ModelRegister.Etny.values().size]
                }

                override fun onNothingSelected(parent: AdapterView<*>) {
                }
            }

            // The checkbox text is parsed as HTML, so markup in textCheckbox3 shows up as styling.
            views.txtCheckbox3?.text = config.textCheckbox3.toSpanned()
        }else{
            views.layoutOtherData?.visibility = View.GONE
            views.layoutInput1?.visibility = View.VISIBLE
            views.layoutCheckBoxRight?.visibility = View.GONE
        }


        views.layoutInput3?.visibility = View.GONE
        views.centralImg?.visibility = View.GONE
        views.layoutDoubleButtons?.visibility = View.GONE
        views.btnFirstChoice?.visibility = View.GONE
        views.btnSecondChoice?.visibility = View.GONE
        views.layoutLocation?.visibility = View.GONE
        views.layoutCheckBox?.visibility = View.GONE
        views.layoutPhone?.visibility = View.GONE
        views.txtSeparateInputs?.visibility = View.GONE
        views.dateBirth?.visibility = View.GONE

        val iconInInputInt = config.iconInInput()
        // Zero means no icon, since Android resource IDs are never 0. imgInput1 stays hidden in
        // both branches, and only the two password rows show the icon.
        if (iconInInputInt != 0) {
            views.imgInput1?.visibility = View.GONE
            views.imgInput2a?.visibility = View.VISIBLE
            views.imgInput2b?.visibility = View.VISIBLE
            views.imgInput1?.setImageResource(iconInInputInt)
            views.imgInput2a?.setImageResource(iconInInputInt)
            views.imgInput2b?.setImageResource(iconInInputInt)
        } else {
            views.imgInput1?.visibility = View.GONE
            views.imgInput2a?.visibility = View.GONE
            views.imgInput2b?.visibility = View.GONE
        }

        if (config.isPassword) {
            views.layoutInput1?.visibility = View.GONE
            views.layoutInput2a?.visibility = View.VISIBLE
            views.layoutInput2b?.visibility = View.VISIBLE
            // Both password fields are cleared on every rendering, so earlier entries don't carry
            // over.
            views.input2a?.setText("")
            views.input2b?.setText("")
        } else {
            views.layoutInput2a?.visibility = View.GONE
            views.layoutInput2b?.visibility = View.GONE
        }
        views.input1?.requestFocus()
        views.input1?.hint = config.placeHolder
        views.input1?.inputType = config.inputType
        views.title?.text = config.title
        views.subtitle?.text = config.subtitle
        // config.data prefills the single input and replaces whatever it held before.
        views.input1?.setText(config.data)
    }

    private fun String.toSpanned(): Spanned {
        // Html.fromHtml(String, Int) needs API 24, so older devices fall back to the deprecated
        // one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY)
        } else {
            @Suppress("DEPRECATION")
            return Html.fromHtml(this)
        }
    }
}
