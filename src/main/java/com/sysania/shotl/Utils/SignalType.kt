/*
 * Groups GPS and connectivity signal levels as enums, each level carrying a distinct integer code.
 */
package com.sysania.shotl.Utils

class SignalType {
    enum class GPS(val value: Int) {
        NO_SIGNAL(11),
        POOR(12),
        AVERAGE(13),
        FULL(14)
    }

    enum class Connectivity(val value: Int) {
        NO_SIGNAL(21),
        LOW(22),
        FAST(23)
    }
}
