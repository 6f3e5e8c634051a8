package app.task;

import kotlin.jvm.functions.Function0;

/**
 * Runs a stored Kotlin function as the job's only work, triggered when the delay is queried.
 */
public final class InvokingJob extends BaseJob {
    final String tag;

    final boolean flag;

    final Function0 action;

    public InvokingJob(String tag, boolean flag, Function0 action) {
        super(tag, flag);
        this.tag = tag;
        this.flag = flag;
        this.action = action;
    }

    @Override
    public long delayMillis() {
        // The action runs on every call, so each query repeats its side effects before -1 is
        // returned.
        action.invoke();

        return -1;
    };
}
