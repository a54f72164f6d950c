package app.network

import android.util.Log
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Access to the app server.
 *
 * The server's base address is read from the Java system property [BASE_URL_PROPERTY] each time
 * [apiService] is used, so it can be pointed elsewhere at run time; without it the server is
 * looked for on this machine at [DEFAULT_BASE_URL].
 */
object ApiClient {
    const val BASE_URL_PROPERTY = "app.server.url"
    const val DEFAULT_BASE_URL = "http://localhost:8080/"
    private const val TAG = "ApiClient"

    /** The base address in use, always ending in "/" as Retrofit requires. */
    val baseUrl: String
        get() {
            val url = System.getProperty(BASE_URL_PROPERTY)?.trim()
            return if (url.isNullOrEmpty()) DEFAULT_BASE_URL
            else if (url.endsWith("/")) url else "$url/"
        }

    private val client: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .addInterceptor(ResponseInterceptor())
            .build()
    }

    private var serviceUrl: String? = null
    private var service: ApiService? = null

    /** The service for the current [baseUrl]; made again only when the address changes. */
    val apiService: ApiService
        @Synchronized get() {
            val url = baseUrl
            val current = service
            if (current != null && url == serviceUrl) return current
            val created = Retrofit.Builder()
                .baseUrl(url)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiService::class.java)
            serviceUrl = url
            service = created
            return created
        }

    /**
     * Called by [ResponseInterceptor] for every request: asks for JSON, proceeds, and logs an
     * answer that is not a success (Retrofit then fails the call with an HttpException).
     */
    @JvmStatic
    @Throws(IOException::class)
    fun handleResponse(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
            .header("Accept", "application/json")
            .build()
        val response = chain.proceed(request)
        if (!response.isSuccessful) {
            Log.e(TAG, "${request.method} ${request.url} -> ${response.code}")
        }
        return response
    }
}
