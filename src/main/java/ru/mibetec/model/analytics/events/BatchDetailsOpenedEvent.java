/*
 * Analytics event batch_details_opened that holds one long batch id, sent under the batch_id
 * parameter. A new instance is built for each reported batch.
 */
package ru.mibetec.model.analytics.events;

import ru.mibetec.model.analytics.AnalyticsParam;

public final class BatchDetailsOpenedEvent extends Event {
    @AnalyticsParam("batch_id")
    private final long batchId;

    public BatchDetailsOpenedEvent(long batchId) {
        super("batch_details_opened", null, null, null, 14, null);
        this.batchId = batchId;
    }

    public final long getBatchId() {
        return this.batchId;
    }
}
