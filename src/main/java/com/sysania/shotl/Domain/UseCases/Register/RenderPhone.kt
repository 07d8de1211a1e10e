/*
 * Sets up the registration screen for the phone step. It shows only the phone section, sets the
 * country picker from Info.Internationalization().country and hides the picker's name code. It
 * then uses config.placeHolder as the hint and prefills config.data with the dialing prefix
 * removed.
 */
package com.sysania.shotl.Domain.UseCases.Register

import android.view.View
import com.sysania.shotl.Utils.Info

class RenderPhone: RegisterRender() {
    override fun rendering(config: RegisterConfig, views: RegisterViews, modelRegister: ModelRegister) {
        views.layoutInput1?.visibility = View.GONE
        views.layoutInput2a?.visibility = View.GONE
        views.layoutInput2b?.visibility = View.GONE
        views.layoutInput3?.visibility = View.GONE
        views.centralImg?.visibility = View.GONE
        views.layoutDoubleButtons?.visibility = View.GONE
        views.btnFirstChoice?.visibility = View.GONE
        views.btnSecondChoice?.visibility = View.GONE
        views.layoutLocation?.visibility = View.GONE
        views.layoutCheckBox?.visibility = View.GONE
        views.layoutOtherData?.visibility = View.GONE
        views.layoutPhone?.visibility = View.VISIBLE
        views.layoutCheckBoxRight?.visibility = View.GONE
        views.txtSeparateInputs?.visibility = View.GONE
        views.dateBirth?.visibility = View.GONE

        views.title?.text =  config.title
        views.subtitle?.text = config.subtitle

        // The country is set before the prefix is read below, so selectedCountryCode reflects this
        // country.
        views.ccp?.setCountryForNameCode(Info.Internationalization().country)
        views.ccp?.showNameCode(false)

        views.phone?.hint = config.placeHolder

        // Show the stored number without the selected country's dialing prefix
        val tel = "+" + views.ccp?.selectedCountryCode
        val data = config.data
        // Example: with code 34, tel is "+34" and data "+34600111222" becomes "600111222". replace
        // removes every occurrence, not only a leading one. If data lacks the prefix, the field's
        // text is left unchanged.
        if (data.indexOf(tel) != -1) {
            views.phone?.setText(data.replace(tel, ""))
        }
    }
}
