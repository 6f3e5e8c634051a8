/*
 * Analytics event self_employed_step_1 that carries whether the step was skipped, sent under the
 * skipped parameter. A new instance is built for each report.
 */
package ru.mibetec.model.analytics.events;

import ru.mibetec.model.analytics.AnalyticsParam;

public final class SelfEmployedStep1Event extends Event {
    @AnalyticsParam("skipped")
    private final boolean skipped;

    public SelfEmployedStep1Event(boolean skipped) {
        super("self_employed_step_1", null, null, null, 14, null);
        this.skipped = skipped;
    }

    public final boolean getSkipped() {
        return this.skipped;
    }
}
