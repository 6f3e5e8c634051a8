package resources;

import com.zenberel.delivery.R;

/**
 * Resource ids must match the packaged resources. The fields are not final, so other classes read
 * them at run time instead of inlining them.
 */
public abstract class StringResources {
  public static int balanceInstructionsSubtitle = R.string.balanceInstructionsSubtitle;

  public static int balanceInstructionsTitle = R.string.balanceInstructionsTitle;

  public static int cancellationConfirm = R.string.cancellationConfirm;

  public static int cancellationDismiss = R.string.cancellationDismiss;

  public static int cancellationTitle = R.string.cancellationTitle;

  public static int contractCancelledButton = R.string.contractCancelledButton;

  public static int contractCancelledMessage = R.string.contractCancelledMessage;

  public static int contractCancelledTitle = R.string.contractCancelledTitle;

  public static int errorTitle = R.string.errorTitle;

  public static int timeslotDetailsError = R.string.timeslotDetailsError;
}
