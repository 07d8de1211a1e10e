/*
 * Checks the fields of a password change form. Then sends the change request with the current
 * password, the new one and the user session.
 */
package com.sysania.shotl.Domain.UseCases.Interactors

import com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.ChangePassword.BodyChangePassword
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.ChangePassword.ResponseChangePassword
import com.sysania.shotl.Data.DataManager.API.Calls.ChangePassword.IChangePasswordCall
import com.sysania.shotl.Data.DataManager.Preferences.SHUserManager
import com.sysania.shotl.Injection.DependencyProvider
import com.sysania.shotl.Presentation.Contracts.IChangePassword
import com.sysania.shotl.Utils.Validations

class ChangePasswordInteractor : IChangePassword.Interactor {

    private val TAG = ChangePasswordInteractor::class.java.simpleName

    /**
     * Returns a status string: PASSWORD_INVALID if any field is empty, else PASSWORDS_NOT_MATCH if
     * the two new entries differ, else OK. Emptiness is checked first, so three empty fields give
     * PASSWORD_INVALID even though the new entries match. ("old", "a", "b") gives
     * PASSWORDS_NOT_MATCH, and ("old", "a", "a") gives OK.
     */
    override fun checkPasswords(pass: String, new_pass1: String, new_pass2: String): String {

        if (Validations.isEmpty(pass)
                || Validations.isEmpty(new_pass1)
                || Validations.isEmpty(new_pass2))
            return "PASSWORD_INVALID"

        return if (!Validations.isEqual(new_pass1, new_pass2))
            "PASSWORDS_NOT_MATCH"
        else
            "OK"
    }

    /**
     * Does not call checkPasswords itself, so callers run that check beforehand.
     */
    override fun changePassword(pass: String, new_pass: String, callback: IChangePasswordCall.Callback<ResponseChangePassword>) {

        val call = DependencyProvider.provideChangePasswordCall()
        val session = SHUserManager.getUserSession()
        val body = BodyChangePassword(session, pass, new_pass)

        call.execute(body, callback)
    }
}
