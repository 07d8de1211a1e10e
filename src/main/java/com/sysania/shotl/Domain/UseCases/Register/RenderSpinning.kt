/*
 * Renders the register step that shows only the location section, hiding every other section and
 * setting the title from config.
 */
package com.sysania.shotl.Domain.UseCases.Register

import android.view.View

internal class RenderSpinning : RegisterRender(){
    override fun rendering(config: RegisterConfig, views: RegisterViews, modelRegister: ModelRegister) {
        views.layoutInput1?.visibility = View.GONE
        views.layoutInput2a?.visibility = View.GONE
        views.layoutInput2b?.visibility = View.GONE
        views.layoutInput3?.visibility = View.GONE
        views.centralImg?.visibility = View.GONE
        views.layoutDoubleButtons?.visibility = View.GONE
        views.btnFirstChoice?.visibility = View.GONE
        views.btnSecondChoice?.visibility = View.GONE
        views.layoutLocation?.visibility = View.VISIBLE
        views.layoutCheckBox?.visibility = View.GONE
        views.layoutPhone?.visibility = View.GONE
        views.layoutOtherData?.visibility = View.GONE
        views.layoutCheckBoxRight?.visibility = View.GONE
        views.txtSeparateInputs?.visibility = View.GONE
        views.dateBirth?.visibility = View.GONE

        // Only the title is set here; the subtitle and other texts keep whatever an earlier
        // rendering put in them.
        views.title?.text = config.title
    }
}
