package com.sysania.shotl.Domain.Model.Entities

/**
 * Representa el codigo SMS
 * n1  ->   N1 del Codigo SMS
 * n2  ->   N2 del Codigo SMS
 * n3  ->   N3 del Codigo SMS
 * n4  ->   N4 del Codigo SMS
 */
data class SMSCode (val n1: String, val n2: String, val n3: String, val n4: String)
