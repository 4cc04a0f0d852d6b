/*
 * A lazily created singleton builds one OkHttpClient and a Retrofit ApiService whose base URL
 * comes from the preference key "base_url", or BASE_URL when that key is unset. Construction also
 * starts a location client. Its listener overwrites address, latitude and longitude, and
 * headInterceptor stamps those values, the app version and the platform onto every request. When a
 * value is still empty or 0.0, the interceptor uses the matching MapState value instead.
 * changeApiBaseUrl persists new URLs and replaces apiService on the same client, so callers should
 * read apiService again after a switch rather than keep an old reference.
 */
package com.mivatro.lib_common.api

import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.Utils
import com.mivatro.lib_common.api.gson_converter.GsonCustomConverterFactory
import com.mivatro.lib_common.shared.MapState
import com.mivatro.lib_common.utils.StringUtils
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.internal.platform.Platform
import okhttp3.logging.HttpLoggingInterceptor
import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

/**
 * The constructor is private, so INSTANCE is the only way to get one. Construction reads assets,
 * the cache dir and preferences through Utils.getApp(), so that must already return the
 * application.
 */
class Api private constructor() {

    companion object {
        @JvmStatic
        val INSTANCE: Api by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { Api() }

        /**
         * This is the default when nothing is stored under "base_url". Its trailing slash matters
         * because Retrofit rejects a base URL whose path does not end in '/'.
         */
        const val BASE_URL = "https://api.example/"
        const val PRE_BASE_URL = "http://pre.api.example/"
        const val TEST_BASE_URL = "http://test.api.example/"
        /**
         * The BLOCK URLs end in '?', so query parameters can be appended directly. This class only
         * stores the chosen one under "block_base_url" and never reads it back.
         */
        const val BLOCK_BASE_URL = "http://block.example/blockchain-check-data/verify/index.html#/index?"
        const val BLOCK_PRE_BASE_URL = "http://pre.block.example/blockchain-check-data/verify/index.html#/index?"
        const val BLOCK_TEST_BASE_URL = "http://test.block.example/blockchain-check-data/verify/index.html#/index?"
    }

    /**
     * 0.0 means no location fix yet. headInterceptor treats an exact 0.0 as missing.
     */
    private var latitude: Double = 0.0
    private var longitude: Double = 0.0

    /**
     * This mirrors the base URL of the current apiService and is reassigned on every
     * createApiService call.
     */
    var GLOBAL_BASE_URL = ""


    ///////////////////////////////////////////////////////////////////////////
    // logInterceptor
    ///////////////////////////////////////////////////////////////////////////

    private val logInterceptor = HttpLoggingInterceptor(HttpLoggingInterceptor.Logger {
        try {
            // Unicode escapes are turned back into readable text before logging at level 4, which
            // is Platform.INFO.
            Platform.get().log(4, StringUtils.unescapeUnicode(it), null)

        } catch (e: IOException) {
            e.printStackTrace()
        }
    })

    /**
     * This stays empty until a location callback delivers an address, and becomes empty again when
     * a callback has none.
     */
    private var address: String = ""

    /**
     * header() replaces any existing value of the same name. For example, before the first fix
     * with MapState.longitude = 120.1, the request carries lng "120.1".
     */
    private val headInterceptor = Interceptor { chain ->
        val request = chain.request().newBuilder()
        //全局加请求头
        request.header("address", StringUtils.encodeIfNeeded(if ("" == address) MapState.fallbackAddress else address))
        request.header("lng", if (0.0 == longitude) MapState.longitude.toString() else longitude.toString())
        request.header("lat", if (0.0 == latitude) MapState.latitude.toString() else latitude.toString())
        request.header("version", AppUtils.getAppVersionName())
        request.header("platform", "Android")

        chain.proceed(request.build())
    }

    private val okHttpClient: OkHttpClient

    var apiService: ApiService

    /**
     * getLocalLngLat runs first, but locations arrive asynchronously, so early requests use the
     * MapState fallbacks.
     */
    init {
        getLocalLngLat()
        logInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY)

        // This stays null if the asset cannot be opened, and then both sslSocketFactory arguments
        // are null.
        var mySSLSocketFactory: SSLHelper.SSLParams? = null
        try {
            mySSLSocketFactory = SSLHelper().setCertificates(
                    Utils.getApp().assets.open("ysf.cer"),
                    Utils.getApp().assets.open("ysf.cer"))
        } catch (e: IOException) {
        }

        // Each timeout is 30 s. The HTTP cache lives in cacheDir/cache with a limit of 10 * 1024 *
        // 1024 = 10,485,760 bytes.
        val builder = OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(headInterceptor)
                .sslSocketFactory(mySSLSocketFactory?.sSLSocketFactory, mySSLSocketFactory?.trustManager)
                //10M web缓存
                .cache(Cache(File(Utils.getApp().cacheDir, "cache"), 10 * 1024 * 1024L))
        // okHttpClient must be assigned before createApiService runs, because that method passes
        // it to Retrofit.
        okHttpClient = builder.build()

        val baseUrl = SPUtils.getInstance().getString("base_url", BASE_URL)
        apiService = createApiService(baseUrl)
    }


    /**
     * Each call builds a new Retrofit on the shared okHttpClient, so interceptors, cache and SSL
     * settings carry over to every base URL.
     */
    private fun createApiService(baseUrl: String): ApiService {
        GLOBAL_BASE_URL = baseUrl

        return Retrofit.Builder()
                .client(okHttpClient)
                .addConverterFactory(GsonCustomConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(baseUrl)
                .build()
                .create(ApiService::class.java)
    }

    /**
     * This reads preferences on every access, so it reflects the last changeApiBaseUrl even across
     * restarts.
     */
    val baseUrl: String
        get() = SPUtils.getInstance().getString("base_url", BASE_URL)

    fun isTestBaseUrl(): Boolean {
        return baseUrl == TEST_BASE_URL
    }

    /**
     * Both URLs are persisted before the rebuild, so the next launch's init picks the same base
     * URL.
     */
    fun changeApiBaseUrl(baseUrl: String, blockUrl: String) {
        SPUtils.getInstance().put("base_url", baseUrl)
        SPUtils.getInstance().put("block_base_url", blockUrl)
        apiService = createApiService(baseUrl)
    }

    /**
     * 把请求的 Cache-Control 写入响应头，并去掉 Pragma
     */
    class HttpCacheInterceptor : Interceptor {
        /**
         * When the request has no cache directives, the copied Cache-Control value is empty.
         */
        override fun intercept(chain: Interceptor.Chain): Response {
            //获取请求
            val request = chain.request()
            //根据请求获取响应
            val response = chain.proceed(request).run {
                newBuilder()
                        .header("Cache-Control", request.cacheControl().toString())
                        .removeHeader("Pragma")
                        .build()
            }

            return response
        }
    }

    /**
     * The client is started here and not stopped anywhere in this class, so updates keep arriving
     * for as long as the process lives.
     */
    private fun getLocalLngLat() {

        val mLocationClient = LocationClient(Utils.getApp().applicationContext) //声明LocationClient类
        val option = LocationClientOption().apply {
            openGps = true
            setLocationMode(LocationClientOption.LocationMode.Battery_Saving)  //设置定位模式
            setIsNeedAddress(true)
            setIsNeedLocationDescribe(true)
            coorType = "bd09ll" //设置返回经纬度坐标类型
            // 300000 ms is a five-minute interval between location requests.
            scanSpan = 300000   //设置发起定位请求的间隔
        }
        mLocationClient.apply {
            locOption = option
            LogUtils.d("-------开启gps")
            registerLocationListener(object : BDAbstractLocationListener() {
                override fun onReceiveLocation(location: BDLocation?) {
                    LogUtils.d("-------gps定位成功${location?.address?.address}--${location?.address?.province}--${location?.address?.city}--${location?.address?.country}")
                    // A null location or missing address resets the fields to "" and 0.0, which
                    // sends headInterceptor back to MapState.
                    address = location?.address?.address ?: ""
                    latitude = location?.latitude ?: 0.0
                    longitude = location?.longitude ?: 0.0
                }
            })
            // start() returns at once, and results arrive later through the listener above.
            start()
        }
    }

}
