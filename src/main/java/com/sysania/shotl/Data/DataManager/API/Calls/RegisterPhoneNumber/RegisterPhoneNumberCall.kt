/*
 * Fulfils the phone-number contract with Int as the step type, forwarding each request to the API
 * call object from DependencyProvider.
 */
package com.sysania.shotl.Data.DataManager.API.Calls.RegisterPhoneNumber

import com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.NewRegisterPhoneNumber.BodyNewRegisterPhoneNumber
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.NewRegisterPhoneNumber.ResponseNewRegisterPhoneNumber
import com.sysania.shotl.Injection.DependencyProvider

class RegisterPhoneNumberCall : IRegisterPhoneNumberCall<BodyNewRegisterPhoneNumber,Int, ResponseNewRegisterPhoneNumber> {

    override fun execute(body: BodyNewRegisterPhoneNumber, step: Int, callback: IRegisterPhoneNumberCall.Callback<ResponseNewRegisterPhoneNumber>) {
        // Step goes to registerPhoneNumber unchanged alongside body and callback; this class calls
        // no callback method itself, so it never picks between the two success methods.
        DependencyProvider.provideShotlCalls().registerPhoneNumber(body, step, callback)
    }

}
