package com.sysania.shotl.Presentation.View.Listeners

/**
 * Registered with MainActivity.registerUndonePickup. While a pickup is set and the dropoff is
 * still being chosen, the back button calls it instead of leaving the screen.
 */
interface UndonePickupListener {

    /**
     * Undoes the chosen pickup and returns the map to pickup mode.
     */
    fun undonePickupListener()

}
