/*
 * Sends a cancellation reason for the current service to the server and, if asked, reacts to the
 * reply through IBase. sendReason stores needsOK, builds the body from the singleton's serviceID
 * and the stored user session, and passes itself as the callback. The two callback methods then
 * read needsOK to choose between navigating and showing a snackbar.
 */
package com.sysania.shotl.Domain.UseCases.UCReasonsCancel

import com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.ReasonCancel.BodyReasonCancel
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.ReasonCancel.ResponseReasonCancel
import com.sysania.shotl.Data.DataManager.API.Calls.ReasonCancel.IReasonCancelCall
import com.sysania.shotl.Data.DataManager.API.Calls.ReasonCancel.ReasonCancelCall
import com.sysania.shotl.Data.DataManager.Preferences.SHUserManager
import com.sysania.shotl.Injection.DependencyProvider
import com.sysania.shotl.Presentation.Contracts.IBase
import com.sysania.shotl.Utils.Singleton

class UCReasonsCancel(private val base: IBase) : IReasonCancelCall.Callback<ResponseReasonCancel> {

    private val TAG: String = UCReasonsCancel::class.java.simpleName
    private val reasonCancelCall: ReasonCancelCall = DependencyProvider.provideReasonCancelCall()
    private val singleton: Singleton = Singleton.getInstance()
    /**
     * This is read only when the reply arrives, so it holds the value from the latest sendReason
     * call. When it is false, both callbacks do nothing.
     */
    private var needsOK = true

    fun sendReason(needsOK: Boolean, reason: String, otherReason: String?) {
        this.needsOK = needsOK
        reasonCancelCall.execute(BodyReasonCancel(singleton.serviceID, SHUserManager.getUserSession(), reason, otherReason), this)
    }

    override fun onReasonCancelSuccess(responseReasonCancel: ResponseReasonCancel) {
        if (needsOK) {
            if (responseReasonCancel.isSuccess) {
                base.goToConfirmedCanceledReason()
            } else {
                // Because error may be null, code and message can both be null, and showSnackbar
                // then receives null.
                val code = responseReasonCancel.error?.code
                val message = responseReasonCancel.error?.message
                when (code) {
                    "GE0000", "NG0005", "NG0001" -> base.showSnackbar(message)
                    else -> base.showSnackbar(message)
                }
            }
        }
    }

    /**
     * When needsOK is true, a failed call still leads to the confirmed screen.
     */
    override fun onReasonCancelError() {
        if (needsOK)
            base.goToConfirmedCanceledReason()
    }
}
