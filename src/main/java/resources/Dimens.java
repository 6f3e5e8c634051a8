package resources;

import com.zenberel.delivery.R;

/**
 * Resource ids read by name. The fields are not final, so other classes read them at run time.
 */
public abstract class Dimens {
  public static int icon_text_min_height = R.dimen.icon_text_min_height;

  public static int icon_text_vertical_padding = R.dimen.icon_text_vertical_padding;
}
