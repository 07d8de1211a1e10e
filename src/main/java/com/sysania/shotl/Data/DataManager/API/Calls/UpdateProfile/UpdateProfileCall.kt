/*
 * Runs the profile update by handing the body and callback to the shared API calls object. The
 * callback goes straight through, so success or error reaches the caller from that object.
 */
package com.sysania.shotl.Data.DataManager.API.Calls.UpdateProfile

import com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.Profile.BodyProfile
import com.sysania.shotl.Data.DataManager.API.APIShotl.IShotlCalls
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.Profile.ResponseProfile
import com.sysania.shotl.Injection.DependencyProvider

class UpdateProfileCall: IUpdateProfileCall<BodyProfile, ResponseProfile> {

    override fun execute(body: BodyProfile, callback: IUpdateProfileCall.Callback<ResponseProfile>) {
        // The API calls object is looked up again on each execute instead of being kept in a
        // field.
        val shotlCalls: IShotlCalls = DependencyProvider.provideShotlCalls()
        shotlCalls.updateProfile(body, callback)
    }

}
