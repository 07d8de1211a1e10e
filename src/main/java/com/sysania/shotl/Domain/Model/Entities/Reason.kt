package com.sysania.shotl.Domain.Model.Entities

/**
 * Representa una razon para cancelar un servicio shotl
 */
class Reason{

    /**
     * tipos de razones para esperar o cancelar por parte del usuario
     * [REASON_WAITING_TIME_DELAY, REASON_OTHER_ALTERNATIVE, REASON_DONT_NEED_TO_TRAVEL, OTHER_REASON, NOT_NOW]
     */
    enum class TYPE(val value:String){
        /**
         * Each value string equals its constant name; keep them identical when adding or renaming
         * a constant.
         */
        REASON_WAITING_TIME_DELAY("REASON_WAITING_TIME_DELAY"),
        REASON_OTHER_ALTERNATIVE("REASON_OTHER_ALTERNATIVE"),
        REASON_DONT_NEED_TO_TRAVEL("REASON_DONT_NEED_TO_TRAVEL"),
        OTHER_REASON("OTHER_REASON"),
        NOT_NOW("NOT_NOW");
    }

}
