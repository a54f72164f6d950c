package app.network

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The app server's calls. Every answer is an [ApiResponse]; msg is "success" when the call was
 * accepted.
 */
interface ApiService {

    /** Sends type, content, name and phone; the answer's tip is shown to the user. */
    @POST("feedback")
    suspend fun submitFeedback(@Body body: Map<String, String>): ApiResponse

    /**
     * Sends buyer, package_name, pay_platform and the chosen plan's map. data holds order_id and
     * url, the page where the order is paid.
     */
    @POST("order/create")
    suspend fun createOrder(@Body body: Map<String, String>): ApiResponse

    /** data holds order_id and is_pay, which is "done" once the order is paid. */
    @GET("order/query")
    suspend fun queryPayStatus(@Query("order_id") orderId: String): ApiResponse
}

/**
 * The server's answer. data is a JSON object, so numbers in it arrive as Double.
 */
data class ApiResponse(
    val msg: String = "",
    val data: Map<String, Any?> = emptyMap(),
    val tip: String = ""
)
