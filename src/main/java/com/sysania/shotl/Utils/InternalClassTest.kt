/*
 * Keeps the constructor string; internalMethodTest returns it even after internalVariableTest
 * changes.
 */
package com.sysania.shotl.Utils

class InternalClassTest(s: String) {

    val ret = s

    var internalVariableTest = s

    fun internalMethodTest(): String {
        return ret
    }
}
