/*
 * Declares the two directions endpoints and holds, in its companion, the single Retrofit instance
 * that services are created from. The companion connects an OkHttp client with 10-second connect
 * and read timeouts to a Gson converter and the base URL, and callers build the service from that
 * shared object.
 */
package com.sysania.shotl.Data.DataManager.API.APIGMaps

import com.sysania.shotl.Data.DataManager.API.APIGMaps.Responses.GetDirections.ResponseGetDirections

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Query

interface GMapsService {

    companion object {

        /**
         * The trailing slash is required for Retrofit to resolve relative paths such as
         * "directions/json". The system property "directions.url", when set, replaces it.
         */
        private val GMAPS_API_URL = System.getProperty("directions.url") ?: "https://maps.googleapis.com/maps/api/"
        // Request URLs carry the API key, so nothing is logged
        private val httpLoggingInterceptor = HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE)

        private val okHttpClient = OkHttpClient.Builder()
                .addInterceptor(httpLoggingInterceptor)
                .readTimeout(10L, TimeUnit.SECONDS)
                .connectTimeout(10L, TimeUnit.SECONDS)
                .build()


        val retrofit = Retrofit.Builder()
                .baseUrl(GMAPS_API_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient)
                .build()
    }

    /**
     * Retrofit keeps the fixed mode and units parameters and appends origin, destination and key,
     * giving for example directions/json?mode=driving&units=metric&origin=A&destination=B&key=K.
     */
    @GET("directions/json?mode=driving&units=metric")
    fun getDirections(@Query("origin") origin: String,
                      @Query("destination") destination: String,
                      @Query("key") key: String): Call<ResponseGetDirections>

    /**
     * Same request as the driving call except for mode=walking; both calls parse into the same
     * response type.
     */
    @GET("directions/json?mode=walking&units=metric")
    fun getDirectionsWalking(@Query("origin") origin: String,
                             @Query("destination") destination: String,
                             @Query("key") key: String): Call<ResponseGetDirections>


}
