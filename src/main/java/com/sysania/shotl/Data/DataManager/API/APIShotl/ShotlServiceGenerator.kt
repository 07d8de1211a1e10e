/*
 * Builds the Retrofit service client. The constructor picks the base URL once: a non-empty stored
 * environment URL wins over Config.API_URL. The chosen URL is written back to Config.API_URL and
 * kept in a companion field that all instances share, so each new generator overwrites it. Each
 * createService call then builds a new OkHttp client and Retrofit instance on that URL, using Gson
 * conversion.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl

import com.sysania.shotl.Data.DataManager.Preferences.SHUserManager
import com.sysania.shotl.Utils.Config
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

class ShotlServiceGenerator {

    private var builder: Retrofit.Builder? = null

    // Uses the stored environment URL when set, otherwise the configured API URL.
    init {
        val urlEnvironment: String = SHUserManager.getUrlEnvironment()
        // A stored URL of length 0 falls back to Config.API_URL, so with no stored environment the
        // configured URL is kept unchanged.
        apiBaseUrl = if (urlEnvironment.length > 0) urlEnvironment else Config.API_URL
        Config.API_URL = apiBaseUrl ?: ""
    }

    /**
     * Each call makes a new client with basic request logging and 10-second read and connect
     * timeouts.
     */
    private fun getLogs() = OkHttpClient.Builder()
            .addInterceptor(
                        HttpLoggingInterceptor()
                                .setLevel(HttpLoggingInterceptor.Level.BASIC)
             )
            .readTimeout(10, TimeUnit.SECONDS)
            .connectTimeout(10, TimeUnit.SECONDS)
            .build()


    fun createService(): ShotlService {
        builder = Retrofit.Builder()
                .baseUrl(apiBaseUrl ?: Config.API_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(getLogs())

        val retrofit = builder!!.build()

        return retrofit.create(ShotlService::class.java)

    }

    companion object {
        private var apiBaseUrl: String? = null

    }
}
