/*
 * Lists the API environments a client can connect to, each enum constant carrying its base URL.
 */
package com.sysania.shotl.Domain.Model.Entities

/**
 * representa el environment al que te conectas la API
 */
class Environments {
    /**
     * Every url ends with port 27072 and a trailing slash after shotl/client, so an endpoint path
     * can be appended to it.
     */
    enum class API(val url: String) {
        BETA("https://beta.api.example:27072/shotl/client/"),
        PRE("https://pre.api.example:27072/shotl/client/"),
        PRO("https://pro.api.example:27072/shotl/client/"),
        DEMO_SIM("https://demo-sim.api.example:27072/shotl/client/"),
        DEMO_IPAD("https://demo-ipad.api.example:27072/shotl/client/"),
        DEMO_CONGRESS("https://demo-congress.api.example:27072/shotl/client/"),
        VW("https://tenant-a.api.example:27072/shotl/client/"),
        VWTEST("https://tenant-a-test.api.example:27072/shotl/client/"),
        TMB("https://tenant-b.api.example:27072/shotl/client/"),
        SHUTTLEME("https://tenant-c.api.example:27072/shotl/client/"),
        FLOWONDEMAND("https://tenant-d.api.example:27072/shotl/client/"),
        MIOBUS("https://tenant-e.api.example:27072/shotl/client/"),
        WAP("https://tenant-f.api.example:27072/shotl/client/"),
        /**
         * OTHER holds only the port and path, with no scheme or host, unlike every other constant.
         */
        OTHER(":27072/shotl/client/")
    }
}
