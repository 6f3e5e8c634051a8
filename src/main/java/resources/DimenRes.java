package resources;

import com.zenberel.delivery.R;

/**
 * Resource ids read by name. The fields are not final, so other classes read them at run time.
 */
public abstract class DimenRes {
  public static int registration_steps_padding = R.dimen.registration_steps_padding;
}
