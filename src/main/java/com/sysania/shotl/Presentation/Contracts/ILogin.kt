/*
 * Roles for the login screen: the presenter confirms a login for an environment, username and
 * password, opens legal pages, and manages the location provider and a runnable. The interactor
 * checks inputs and tries the login. The view toggles a progress bar, sets the user, warns about
 * GPS signal and announces new versions.
 */
package com.sysania.shotl.Presentation.Contracts

import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.Login.ResponseLogin
import com.sysania.shotl.Data.DataManager.API.Calls.Login.ILoginCall
import com.sysania.shotl.Utils.SignalType

interface ILogin {

   interface View {

      fun setUserFirebaseAndMixPanel(username: String)

      fun showProgressBar()

      fun hideProgressBar()

      fun showMsgNoSignalGPS(signalType: SignalType.GPS)

      fun showNewVersionAvailable()

   }

   interface Presenter : BasePresenter {

      fun attachView(base: IBase,view: View)

      fun confirmLogin(environment: String, username: String, password: String)

      fun stopRunnable()

      fun gotoLegal()

      fun disconnectLocationProvider()

      fun connectLocationProvider()

      fun stopLocationsUpdates()

      fun goToAcknowledgments()

      fun goToTermsAndConditions()

      fun goToImprint()

      fun goToPrivacyPolicy()

   }

   interface Interactor {

      /**
       * validateInputs returns its String result directly. By contrast, tryLogin also takes an
       * environment and answers through an ILoginCall callback.
       */
      fun validateInputs(username: String, password: String): String

      fun tryLogin(environment: String, username: String, password: String, callback: ILoginCall.Callback<ResponseLogin>)

   }

}
