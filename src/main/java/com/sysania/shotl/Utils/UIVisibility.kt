package com.sysania.shotl.Utils

/**
 * Sealed, so a when over it needs no else branch.
 */
sealed class UIVisibility {
    object Show : UIVisibility()
    object Hide : UIVisibility()
}
