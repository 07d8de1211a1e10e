/*
 * Declares two logins: one with an explicit username and password, and one with only a callback
 * that returns a Boolean.
 */
package com.sysania.shotl.Data.DataManager.API.Calls.Login

interface ILoginCall<P, T, R> {
    fun execute(username: P, password: T, callback: Callback<R>)
    fun execute(callback: Callback<R>): Boolean

    interface Callback<R> {
        fun onLoginSuccess(responseLogin: R)
        fun onLoginError()
    }
}
