/*
 * Passes the chosen cancel reason to UCReasonsCancel. The use case is created in attachView from
 * the attached base, so sendReason before the first attachView does nothing. detachView clears
 * base and view but leaves ucReasonCancel set, so a later sendReason still reaches the last use
 * case.
 */
package com.sysania.shotl.Presentation.Presenter

import com.sysania.shotl.Domain.UseCases.UCReasonsCancel.UCReasonsCancel
import com.sysania.shotl.Injection.DependencyProvider
import com.sysania.shotl.Presentation.Contracts.IBase
import com.sysania.shotl.Presentation.Contracts.IReasonCancel

class ReasonCancelPresenter : IReasonCancel.Presenter {

    private val TAG: String = ReasonCancelPresenter::class.java.simpleName

    private var ucReasonCancel: UCReasonsCancel? = null
    private var base: IBase? = null
    private var view: IReasonCancel.View? = null

    override fun attachView(base: IBase, view: IReasonCancel.View) {
        this.base = base
        this.view = view
        // Each attach builds a new use case for the new base.
        ucReasonCancel = DependencyProvider.provideUCReasonCancel(base)
    }
    override fun detachView() {
        this.base = null
        this.view = null
    }

    override fun sendReason(needsOK: Boolean, reason: String, otherReason: String?){
        ucReasonCancel?.sendReason(needsOK, reason, otherReason)
    }

}
