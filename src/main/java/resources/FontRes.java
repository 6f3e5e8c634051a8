package resources;

import com.zenberel.delivery.R;

/**
 * Resource ids read by name. The fields are not final, so other classes read them at run time.
 */
public abstract class FontRes {
  public static int step_title_active = R.font.step_title_active;

  public static int step_title_regular = R.font.step_title_regular;
}
