/*
 * Holds one mutable flag, false by default, telling whether billing is completed.
 */
package com.sysania.shotl.Domain.Model.Entities

data class Billing(
    var isCompleted: Boolean = false
)
