package com.sysania.shotl.Presentation.Contracts

/**
 * Common base of every contract's Presenter. Each contract declares its own attachView, because
 * the views differ; the release is the same for all of them.
 */
interface BasePresenter {

    /**
     * Drops the references to the IBase and the view given in attachView. Activities call it in
     * onDestroy, before super.onDestroy, so later callbacks find no view to update.
     */
    fun detachView()

}
