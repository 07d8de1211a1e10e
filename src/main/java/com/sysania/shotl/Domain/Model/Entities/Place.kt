/*
 * Serializable place record whose four properties all default to null, so Place() builds an empty
 * instance.
 */
package com.sysania.shotl.Domain.Model.Entities

import java.io.Serializable

data class Place(var id: String? = null, var type: String? = null, var name: String? = null, var location: ShotlLocation? = null) : Serializable {
    /**
     * Each kind carries a fixed Int code from 1 to 5, while the type property itself stays a
     * String.
     */
    enum class TYPE private constructor(val value: Int) {
        MARKER(1), SEARCHER(2),
        FAVORITE(3), NOT_SAVED(4),
        SEARCHER_FAVORITES(5)
    }
}
