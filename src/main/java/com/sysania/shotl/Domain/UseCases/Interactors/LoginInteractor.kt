/*
 * Checks login input locally, then starts a login against a chosen server environment, with the
 * response delivered through the callback.
 */
package com.sysania.shotl.Domain.UseCases.Interactors

import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.Login.ResponseLogin
import com.sysania.shotl.Data.DataManager.API.Calls.Login.ILoginCall
import com.sysania.shotl.Data.DataManager.Preferences.SHUserManager
import com.sysania.shotl.Injection.DependencyProvider
import com.sysania.shotl.Presentation.Contracts.ILogin
import com.sysania.shotl.Utils.Validations

class LoginInteractor : ILogin.Interactor {
    
    private val TAG = LoginInteractor::class.java.simpleName
    
    /**
     * Username is checked before password, so when both fail only "USERNAME_INVALID" is returned;
     * a field fails on any space, on emptiness or on the hasMoreThanXcharacters(1, ...) check, and
     * "OK" means both passed.
     */
    override fun validateInputs(username: String, password: String): String {
        if (Validations.hasAnySpace(username) || Validations.isEmpty(username) || !Validations.hasMoreThanXcharacters(1, username)) {
            return "USERNAME_INVALID"
        }
        if (Validations.hasAnySpace(password) || Validations.isEmpty(password) || !Validations.hasMoreThanXcharacters(1, password)) {
            return "PASSWORD_INVALID"
        }
        return "OK"
    }
    
    override fun tryLogin(environment : String, username: String, password: String, callback: ILoginCall.Callback<ResponseLogin>) {
        // The environment is stored and the Shotl call dependencies removed before
        // provideLoginCall runs, so the login call is obtained only after both steps.
        SHUserManager.setUrlEnvironment(environment)
        DependencyProvider.removeDependencyShotlCalls()
        DependencyProvider.provideLoginCall().execute(username, password, callback)
    }
    
}
