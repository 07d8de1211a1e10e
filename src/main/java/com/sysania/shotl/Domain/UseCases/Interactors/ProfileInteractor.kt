/*
 * Sends a profile update built from the edited name, email and avatar plus the user session,
 * delivering the server reply through the callback.
 */
package com.sysania.shotl.Domain.UseCases.Interactors

import com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.Profile.BodyProfile
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.Profile.ResponseProfile
import com.sysania.shotl.Data.DataManager.API.Calls.UpdateProfile.IUpdateProfileCall
import com.sysania.shotl.Data.DataManager.Preferences.SHUserManager
import com.sysania.shotl.Domain.UseCases.UCUser
import com.sysania.shotl.Injection.DependencyProvider
import com.sysania.shotl.Presentation.Contracts.IProfile

class ProfileInteractor : IProfile.Interactor {
    
    private val TAG = ProfileInteractor::class.java.simpleName
    
    override fun updateProfile(fullName: String, email: String, avatar: String, callback: IUpdateProfileCall.Callback<ResponseProfile>) {
        // The wheelchair flag is not edited here; it is copied from the cached UCUser.profile and
        // falls back to false when that profile is null, so the body never carries a null flag.
        val profile = UCUser.profile
        DependencyProvider.provideUpdateProfileCall().execute(BodyProfile(SHUserManager.getUserSession(), fullName, email, avatar, profile?.wheelchair ?: false), callback)
    }
}
