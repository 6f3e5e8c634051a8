package com.zenberel.delivery.model.order.invoices

import io.reactivex.Single
import java.io.File

/**
 * Downloads an order's invoice into [directory], so that it can be opened by a viewer app.
 */
class InvoiceProvider(
    private val api: InvoiceApi,
    private val directory: File
) {

    fun loadInvoice(orderId: String): Single<File> =
        api.getInvoice(orderId).map { body ->
            directory.mkdirs()
            val file = File(directory, "invoice_$orderId.pdf")
            body.use { response ->
                file.outputStream().use { output -> response.byteStream().copyTo(output) }
            }
            file
        }
}
