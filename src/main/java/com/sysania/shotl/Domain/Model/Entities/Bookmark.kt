/*
 * Mutable bookmark record whose name, type and coordinates all default to null.
 */
package com.sysania.shotl.Domain.Model.Entities

data class Bookmark(
        var name: String? = null,
        var type: String? = null,
        var coordinates: Array<Double>? = null) {
}
