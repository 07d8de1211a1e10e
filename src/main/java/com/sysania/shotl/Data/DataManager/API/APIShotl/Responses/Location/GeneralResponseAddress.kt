/*
 * Pairs an address string with its coordinates; either may be null.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.Location

class GeneralResponseAddress {
    var address: String? = null
        private set
    var coordinates: GeneralResponseAddressCoordinates? = null
        private set
}
