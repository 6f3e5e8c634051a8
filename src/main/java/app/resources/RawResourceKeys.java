package app.resources;

import com.zenberel.delivery.R;

/**
 * Resource ids read by name. The fields are not final, so other classes read them at run time.
 */
public abstract class RawResourceKeys {
    public static int order = R.raw.order;
    public static int orderBatch = R.raw.order_batch;
}
