/*
 * Sets up the registration screen for a step built around a central image. It hides the input,
 * location, phone, date and other-data sections, shows the image, and fills title, subtitle and
 * checkbox labels from the config. When the config asks for two buttons, it wires them as an
 * either/or choice. Each click highlights the pressed button and writes the answer into
 * modelRegister.wheelchair. The listeners keep references to views and modelRegister, so clicks
 * after rendering still update that same model.
 */
package com.sysania.shotl.Domain.UseCases.Register

import android.os.Build
import android.text.Html
import android.text.Spanned
import android.view.View
import androidx.core.content.ContextCompat
import com.sysania.shotl.R
import com.sysania.shotl.ShotlApplication

class RenderCentralImg: RegisterRender() {

    /**
     * Every view is reached through ?., so a view that is null is skipped. Only the checkbox
     * section takes its visibility straight from config.checkboxVisibility, which is passed as is
     * to setVisibility.
     */
    override fun rendering(config: RegisterConfig, views: RegisterViews, modelRegister: ModelRegister){
        views.layoutInput1?.visibility = View.GONE
        views.layoutInput2a?.visibility = View.GONE
        views.layoutInput2b?.visibility = View.GONE
        views.layoutInput3?.visibility = View.GONE
        views.centralImg?.visibility = View.VISIBLE
        views.layoutLocation?.visibility = View.GONE
        views.layoutCheckBox?.visibility = config.checkboxVisibility
        views.layoutOtherData?.visibility = View.GONE
        views.layoutPhone?.visibility = View.GONE
        views.layoutCheckBoxRight?.visibility = View.GONE
        views.txtSeparateInputs?.visibility = View.GONE
        views.dateBirth?.visibility = View.GONE

        views.title?.text =  config.title
        views.subtitle?.text = config.subtitle
        // setImageResource takes a resource id, so config.centralImg holds a drawable id rather
        // than a bitmap or path.
        views.centralImg?.setImageResource(config.centralImg)
        // The labels pass through toSpanned, so HTML tags in the config strings show as styled
        // text instead of literal tags.
        views.txtCheckBox1?.text = config.textCheckbox1.toSpanned()
        views.txtCheckBox2?.text = config.textCheckbox2.toSpanned()

        if (config.isDoubleButtons) {
            views.layoutDoubleButtons?.visibility = View.VISIBLE
            views.btnFirstChoice?.visibility = View.VISIBLE
            views.btnSecondChoice?.visibility = View.VISIBLE
            // The first button turns white on sh_blue_gray and the second gets the inverse
            // colours, then wheelchair becomes true. The second listener mirrors this with false.
            // Until either is clicked, wheelchair keeps the model's earlier value.
            views.btnFirstChoice?.setOnClickListener {
                views.btnFirstChoice?.setTextColor(ContextCompat.getColor(ShotlApplication.appContext!!, R.color.white))
                views.btnFirstChoice?.setBackgroundColor(ContextCompat.getColor(ShotlApplication.appContext!!, R.color.sh_blue_gray))
                views.btnSecondChoice?.setTextColor(ContextCompat.getColor(ShotlApplication.appContext!!, R.color.sh_blue_gray))
                views.btnSecondChoice?.setBackgroundColor(ContextCompat.getColor(ShotlApplication.appContext!!, R.color.white))
                modelRegister.wheelchair = true
            }
            views.btnSecondChoice?.setOnClickListener {
                views.btnFirstChoice?.setTextColor(ContextCompat.getColor(ShotlApplication.appContext!!, R.color.sh_blue_gray))
                views.btnFirstChoice?.setBackgroundColor(ContextCompat.getColor(ShotlApplication.appContext!!, R.color.white))
                views.btnSecondChoice?.setTextColor(ContextCompat.getColor(ShotlApplication.appContext!!, R.color.white))
                views.btnSecondChoice?.setBackgroundColor(ContextCompat.getColor(ShotlApplication.appContext!!, R.color.sh_blue_gray))
                modelRegister.wheelchair = false
            }
        } else {
            views.layoutDoubleButtons?.visibility = View.GONE
            views.btnFirstChoice?.visibility = View.GONE
            views.btnSecondChoice?.visibility = View.GONE
        }
    }

    /**
     * From API 24 (N) onward it uses the overload with FROM_HTML_MODE_LEGACY. Older devices only
     * have the one-argument form, which is deprecated from N, hence the suppression.
     */
    private fun String.toSpanned(): Spanned{
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY)
        } else {
            @Suppress("DEPRECATION")
            Html.fromHtml(this)
        }
    }
}
