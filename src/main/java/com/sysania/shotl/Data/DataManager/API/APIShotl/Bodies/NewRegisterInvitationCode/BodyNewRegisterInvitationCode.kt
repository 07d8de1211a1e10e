/*
 * Wraps an invitation code and a token, in that order, in BodyNewRegisterInvitationCodeData kept
 * in data.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.NewRegisterInvitationCode

class BodyNewRegisterInvitationCode(invitation_code:String, token:String) {
    private val data= BodyNewRegisterInvitationCodeData(invitation_code, token)
}
