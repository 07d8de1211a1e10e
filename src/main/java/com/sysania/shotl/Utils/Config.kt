package com.sysania.shotl.Utils

import com.sysania.shotl.BuildConfig
import com.sysania.shotl.Domain.Model.Entities.Environments

/**
 * The settings of each app build (flavor). setConfigByFlavor fills them from BuildConfig.FLAVOR;
 * the system property "api.url", when set, replaces the backend URL of every flavor.
 */
object Config {
    /**
     * Must end in "/", because Retrofit resolves every call path against it.
     */
    var API_URL: String = ""
    var APP: String = ""
    var MULTISELECT_ENABLE: Boolean = false
    var VERSION_CONTROL_ENABLE: Boolean = false
    var LATITUDE_AREA: Double = 0.0
    var LONGITUDE_AREA: Double = 0.0
    var KEY_API_DIRECTIONS: String = ""
    var URL_SURVEY: String = ""
    var TYPEFORM_ENABLE: Boolean = false
    var WHEELCHAIR_ENABLED: Boolean = false

    /**
     * Key of the build number stored by SHUserManager.storeBuild.
     */
    val NAME_PREFERENCES_BUILD: String = "build"

    // Base names of the HTML documents in assets; "_<language>.html" is appended to them.
    const val FILENAME_TERMS_CONDITIONS = "terms_conditions"
    const val FILENAME_PRIVACY_POLICY = "privacy_policy"
    const val FILENAME_PRIVACY_POLICY_ETNY = "privacy_policy_etny"
    const val FILENAME_ACKNOWLEDGMENTS = "acknowledgments"
    const val FILENAME_IMPRINT = "imprint"

    init {
        setConfigByFlavor()
    }

    fun setConfigByFlavor() {
        when (BuildConfig.FLAVOR) {
            "moveshuttle" -> {
                APP = "Move Shuttle"
                API_URL = Environments.API.PRO.url
                VERSION_CONTROL_ENABLE = true
                LATITUDE_AREA = 41.3874
                LONGITUDE_AREA = 2.1686
                URL_SURVEY = "https://survey.example/shotl?service_id="
                TYPEFORM_ENABLE = true
                WHEELCHAIR_ENABLED = true
            }
        }
        System.getProperty("api.url")?.let { API_URL = it }
    }
}
