package resources;

import com.zenberel.delivery.R;

/**
 * Resource ids read by name. The fields are not final, so other classes read them at run time.
 */
public abstract class ResourceStrings {
  public static int confirmEmailButtonText = R.string.confirmEmailButtonText;

  public static int emailNotSpecifiedError = R.string.emailNotSpecifiedError;

  public static int genericErrorMessage = R.string.genericErrorMessage;
}
