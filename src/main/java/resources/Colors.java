package resources;

import com.zenberel.delivery.R;

/**
 * Resource ids read by name. The fields are not final, so other classes read them at run time.
 */
public abstract class Colors {
  public static int critical = R.color.critical;

  public static int normal = R.color.normal;

  public static int warning = R.color.warning;

  public static int warning_text = R.color.warning_text;
}
