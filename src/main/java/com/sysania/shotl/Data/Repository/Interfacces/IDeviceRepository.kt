/*
 * Declares two device-state queries, network connectivity and GPS enabled, without implementing
 * them.
 */
package com.sysania.shotl.Data.Repository.Interfacces

interface IDeviceRepository {
    fun isConnected(): Boolean
    fun isGPSEnabled(): Boolean
}
