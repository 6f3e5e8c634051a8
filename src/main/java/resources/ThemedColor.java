package resources;

import com.zenberel.delivery.R;

/**
 * Resource ids read by name. The fields are not final, so other classes read them at run time.
 */
public abstract class ThemedColor {
  public static int orderError = R.color.orderError;
}
