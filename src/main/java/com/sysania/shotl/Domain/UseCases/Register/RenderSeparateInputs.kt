/*
 * Renders the register step that splits one entry across four separate fields. rendering hides
 * every other section of the shared RegisterViews, then shows layoutInput3 and txtSeparateInputs.
 * It copies the title, subtitle and input type from the RegisterConfig and focuses the first
 * field. Text watchers on the first three fields then pass focus forward, so the user can type one
 * character after another without tapping each box.
 */
package com.sysania.shotl.Domain.UseCases.Register

import android.text.Editable
import android.text.TextWatcher
import android.view.View

internal class RenderSeparateInputs : RegisterRender(){
    private val TAG = RenderSeparateInputs::class.java.simpleName

    override fun rendering(config: RegisterConfig, views: RegisterViews, modelRegister: ModelRegister) {
        // Each section gets an explicit visibility, so the result doesn't depend on what an
        // earlier rendering left shown or hidden.
        views.layoutInput1?.visibility = View.GONE
        views.layoutInput2a?.visibility = View.GONE
        views.layoutInput2b?.visibility = View.GONE
        views.layoutInput3?.visibility = View.VISIBLE
        views.centralImg?.visibility = View.GONE
        views.layoutDoubleButtons?.visibility = View.GONE
        views.btnFirstChoice?.visibility = View.GONE
        views.btnSecondChoice?.visibility = View.GONE
        views.layoutLocation?.visibility = View.GONE
        views.layoutCheckBox?.visibility = View.GONE
        views.layoutPhone?.visibility = View.GONE
        views.layoutOtherData?.visibility = View.GONE
        views.layoutCheckBoxRight?.visibility = View.GONE
        views.txtSeparateInputs?.visibility = View.VISIBLE
        views.dateBirth?.visibility = View.GONE

        views.title?.text = config.title
        views.subtitle?.text = config.subtitle

        // All four fields share one input type from config, so they accept the same kind of
        // characters.
        views.input3_1?.inputType = config.inputType
        views.input3_2?.inputType = config.inputType
        views.input3_3?.inputType = config.inputType
        views.input3_4?.inputType = config.inputType

        views.input3_1?.requestFocus()

        // Each filled field moves the focus on to the next one
        views.input3_1?.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // The check reads the field itself rather than s. Any non-empty content moves
                // focus on, so typing into a box that is already filled also jumps ahead. Deleting
                // a box down to empty keeps focus where it is.
                if (views.input3_1?.text.toString().length > 0) views.input3_2?.requestFocus()
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun afterTextChanged(s: Editable) {}
        })
        views.input3_2?.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (views.input3_2?.text.toString().length > 0) views.input3_3?.requestFocus()
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun afterTextChanged(s: Editable) {}
        })
        // input3_4 gets no watcher, so focus stays on the last field once it is reached.
        views.input3_3?.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (views.input3_3?.text.toString().length > 0) views.input3_4?.requestFocus()
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun afterTextChanged(s: Editable) {}
        })
    }
}
