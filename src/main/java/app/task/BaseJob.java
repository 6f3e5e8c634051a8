package app.task;

/**
 * A job with a tag; delayMillis tells how long to wait before it runs again, or -1 for never.
 */
public abstract class BaseJob {
    private final String tag;

    private final boolean flag;

    protected BaseJob(String tag, boolean flag) {
        this.tag = tag;
        this.flag = flag;
    }

    public abstract long delayMillis();
}
