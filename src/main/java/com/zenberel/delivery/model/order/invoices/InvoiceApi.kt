/*
 * Retrofit endpoint that fetches an order's invoice; with Streaming the body isn't buffered, so
 * the caller reads it and closes it.
 */
package com.zenberel.delivery.model.order.invoices

import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Streaming

interface InvoiceApi {

    /**
     * The order's invoice as a PDF document.
     */
    @Streaming
    @GET("order-invoice")
    fun getInvoice(@Query("order_id") orderId: String): Single<ResponseBody>
}
