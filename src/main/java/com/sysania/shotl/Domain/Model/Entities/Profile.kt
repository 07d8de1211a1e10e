package com.sysania.shotl.Domain.Model.Entities

/**
 * Representa el perfil del usuario
 * fullname          -> Nombre de completo del usuario
 * email             -> Cuenta de email del usuario
 * phone             -> Numero de telefono del usuario
 * avatar_url        -> URL del avatar del usuario
 * billing           -> Datos de facturacion del usuario
 * favorites         -> Lista de localizaciones favoritas del usuario
 * petitionsLeft     -> Numero de valicaciones que le quedan al usuario
 */

class Profile (var fullname: String? = null,
               var email: String? = null,
               var phone: String? = null,
               var avatar_url: String? = null,
               var billing: Billing? = null,
               var favorites: List<Place>? = null,
               var petitionsLeft: Int = 0,
               var termsAccepteds: Boolean = true,
               var canAcceptLaterTerms: Boolean = true,
               var lastDayLaterButtonClicked: Long = 0,
               var wheelchair: Boolean = false)
