/*
 * Drives the profile screen: reads the stored profile, sends profile edits through
 * IProfile.Interactor, logs out and stores the wheelchair setting. updateProfile keeps the
 * submitted name, email and avatar in fields, and onUpdateProfileSuccess reads them back from
 * there rather than from the reply. On success the name and email are copied into UCUser.profile
 * and a new login starts with this presenter as callback, whose success stores the mapped user.
 * Failed replies from either call map server error codes to a snackbar, a toast, the mandatory new
 * version screen or a return to launch.
 */
package com.sysania.shotl.Presentation.Presenter

import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.Login.ResponseLogin
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.Profile.ResponseProfile
import com.sysania.shotl.Data.DataManager.API.Calls.Login.ILoginCall
import com.sysania.shotl.Data.DataManager.API.Calls.UpdateProfile.IUpdateProfileCall
import com.sysania.shotl.Domain.Model.Entities.Profile
import com.sysania.shotl.Domain.Model.Mappers.UserMapper
import com.sysania.shotl.Domain.UseCases.UCUser
import com.sysania.shotl.Domain.UseCases.Wheelchair.UCWheelchair
import com.sysania.shotl.Domain.UseCases.Wheelchair.WheelchairCallback
import com.sysania.shotl.Injection.DependencyProvider
import com.sysania.shotl.Presentation.Contracts.IBase
import com.sysania.shotl.Presentation.Contracts.IProfile

class ProfilePresenter : IProfile.Presenter, WheelchairCallback, ILoginCall.Callback<ResponseLogin>,
        IUpdateProfileCall.Callback<ResponseProfile> {

    private val TAG: String = ProfilePresenter::class.java.simpleName

    /**
     * Receives this presenter as its WheelchairCallback; the hide, show and popup callbacks below
     * are empty, so only activateWheelchair and deactivateWheelchair reach the view.
     */
    private var ucWheelchair: UCWheelchair = UCWheelchair(this)
    private val interactor: IProfile.Interactor = DependencyProvider.provideProfileInteractor()
    private var base: IBase? = null
    private var view: IProfile.View? = null

    override fun attachView(base: IBase, view: IProfile.View) {
        this.base = base
        this.view = view
    }

    override fun detachView() {
        this.base = null
        this.view = null
    }

    override fun getProfile(): Profile? {
        return UCUser.profile
    }

    override fun updateProfile(fullName : String, email: String, avatar: String) {
        // Saved before the request so the success handler can copy them into the profile; a second
        // update before the reply overwrites them.
        this.fullName = fullName
        this.email = email
        this.avatar = avatar
        view?.showProgressBar()
        interactor.updateProfile(fullName, email, avatar, this)
    }

    override fun exit() {
        // Stored user data is deleted before navigating, so launch starts with no stored user.
        UCUser.deleteUser()
        base?.goToLaunch()
    }

    override fun activateWheelchair() {
        view?.activateWheelchair()
    }

    override fun deactivateWheelchair() {
        view?.deactivateWheelchair()
    }

    override fun checkActivationWheelchairByProfile() {
        ucWheelchair.checkActivationWheelchairByProfile()
    }

    override fun setWheelchair(checked: Boolean) {
        // Read, change and assign back: the assignment to UCUser.profile is what stores the
        // change; with no profile, null is assigned.
        val profile = UCUser.profile
        profile?.wheelchair = checked
        UCUser.profile = profile
    }

    /** data users **/

    private var fullName : String? = null
    private var email : String? = null
    private var avatar : String? = null

    /** wheelchair callback **/

    override fun hideWheelchair() {}

    override fun showWheelchair() {}

    override fun showPopupInfoNoWheelchair() {}

    /** login callback **/

    override fun onLoginSuccess(responseLogin: ResponseLogin) {
        // Only a successful reply replaces the stored user, after UserMapper turns the reply into
        // a user.
        if (responseLogin.isSuccess) {
            val user = UserMapper.transform(responseLogin)
            UCUser.storeUser(user = user)
        } else {
            val code = responseLogin.error?.code
            val userMessage = responseLogin.error?.message
            // Every code except NG0019 and NG0033 ends in a snackbar with the server message,
            // including unknown or null codes through else.
            when (code) {
                "NG0001" -> base?.showSnackbar(userMessage)
                "NG0003" -> base?.showSnackbar(userMessage)
                "NG0004" -> base?.showSnackbar(userMessage)
                "NG0005" -> base?.showSnackbar(userMessage)
                "NG0019" -> base?.showToast(userMessage)
                "NG0033" -> base?.showNewVersionMandatory()
                "GE0000" -> base?.showSnackbar(userMessage)
                else -> base?.showSnackbar(userMessage) //Generic error
            }
        }
    }

    override fun onLoginError() {
        // When the login call itself fails, the app goes to the loading screen instead of showing
        // a message.
        base?.goToLoading()
    }

    /** update profile callback **/

    override fun onUpdateProfileSuccess(responseUpdateProfile : ResponseProfile) {
        view?.hideProgressBar()
        if (responseUpdateProfile.isSuccess) {
            val profile = UCUser.profile
            // Only the email and name saved by updateProfile are copied; the avatar is not written
            // to the profile here.
            profile?.email = this@ProfilePresenter.email
            profile?.fullname = this@ProfilePresenter.fullName
            UCUser.profile = profile
            UCUser.updateEmail(profile?.email)
            // Logs in again with the new details; the result arrives in onLoginSuccess or
            // onLoginError, and the success popup shows without waiting for it.
            UCUser.doLogin(callback = this@ProfilePresenter)
            view?.showPopupSuccessfully()
        } else {
            val code = responseUpdateProfile.error?.code
            val userMessage = responseUpdateProfile.error?.message
            when (code) {
                "NG0001" -> base?.showSnackbar(userMessage)
                "NG0002" -> if (!UCUser.doLogin(callback = this@ProfilePresenter)) {
                    UCUser.deleteUser()
                    base?.goToLaunch()
                }
                "NG0004" -> base?.showSnackbar(userMessage)
                "NG0010" -> base?.showSnackbar(userMessage)
                "US0002" -> base?.showSnackbar(userMessage)
                "GE0000" -> base?.showSnackbar(userMessage)
                else -> base?.showSnackbar(userMessage) //Generic error
            }
        }
    }

    override fun onUpdateProfileError() {
        view?.hideProgressBar()
        // No message text is passed for a failed request.
        base?.showSnackbar(null)
    }


}
