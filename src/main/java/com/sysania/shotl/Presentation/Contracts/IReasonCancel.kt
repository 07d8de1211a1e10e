package com.sysania.shotl.Presentation.Contracts

interface IReasonCancel {
    interface View {
        fun buildReasonFromAdapter(msg: String)
    }

    interface Presenter : BasePresenter {
        fun attachView(base: IBase, view: View)

        /**
         * otherReason defaults to null, so callers may omit it and implementations must accept
         * null.
         */
        fun sendReason(needsOK: Boolean, reason: String, otherReason: String? = null)
    }
}
