package batchresponse

import ru.mibetec.model.order_batch.local.OrderBatch

/**
 * An order batch as the server's JSON gives it: [OrderBatch] reads those fields under their
 * server names.
 */
typealias OrderBatchResponse = OrderBatch
