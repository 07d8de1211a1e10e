/*
 * Holds the invitation code and token as private, read-only fields.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.NewRegisterInvitationCode

class BodyNewRegisterInvitationCodeData(private val invitation_code:String, private val token:String)
