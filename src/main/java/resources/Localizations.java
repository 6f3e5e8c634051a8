package resources;

import com.zenberel.delivery.R;

/**
 * Resource ids read by name. The fields are not final, so other classes read them at run time.
 */
public abstract class Localizations {
  public static int order_list_accept_error = R.string.order_list_accept_error;

  public static int order_list_accept_progress = R.string.order_list_accept_progress;
}
