/*
 * Binds tax_app_permissions_fragment: a LinearLayout root with a steps view, a nested
 * LongWaitBinding, two buttons, a progress bar and a pending-approval text. inflate hands the tree
 * to bind, which resolves the six ids in declaration order and wraps the long-wait view as soon as
 * it is found. bind calls the constructor only once all are present; the first absent id is named
 * in the thrown exception.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenberel.delivery.R;
import com.zenberel.delivery.ui.profile.self_employed.registration.SelfEmployedRegistrationStepsGroupView;

/** View binding of layout tax_app_permissions_fragment: its root and the views that its users find by id. */
public final class TaxAppPermissionsFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SelfEmployedRegistrationStepsGroupView stepsView;

  /**
   * A nested binding whose root is the view under id longWaitLayout; its child views are reached
   * through it.
   */
  @NonNull
  public final LongWaitBinding longWaitLayout;

  @NonNull
  public final Button openTaxAppButton;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final ProgressBar confirmProgress;

  @NonNull
  public final TextView pendingApprovalView;

  private TaxAppPermissionsFragmentBinding(@NonNull LinearLayout rootView, @NonNull SelfEmployedRegistrationStepsGroupView stepsView, @NonNull LongWaitBinding longWaitLayout, @NonNull Button openTaxAppButton, @NonNull Button confirmButton, @NonNull ProgressBar confirmProgress, @NonNull TextView pendingApprovalView) {
    this.rootView = rootView;
    this.stepsView = stepsView;
    this.longWaitLayout = longWaitLayout;
    this.openTaxAppButton = openTaxAppButton;
    this.confirmButton = confirmButton;
    this.confirmProgress = confirmProgress;
    this.pendingApprovalView = pendingApprovalView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaxAppPermissionsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaxAppPermissionsFragmentBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating detached means root is this layout's LinearLayout, not parent; the parent is used
    // only for layout params and, if requested, the addView below.
    View root = inflater.inflate(R.layout.tax_app_permissions_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaxAppPermissionsFragmentBinding bind(@NonNull View rootView) {
    // id is rewritten just before each lookup, so when one returns null the block is left with id
    // naming that view, e.g. R.id.confirmButton if stepsView, longWaitLayout and openTaxAppButton
    // were found.
    int id;
    missingId: {
      id = R.id.stepsView;
      SelfEmployedRegistrationStepsGroupView stepsView = ViewBindings.findChildViewById(rootView, id);
      if (stepsView == null) {
        break missingId;
      }

      id = R.id.longWaitLayout;
      // A plain View suffices since LongWaitBinding.bind does the wrapping; the null check
      // guarantees that call is made with a found view.
      View longWaitLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (longWaitLayoutView == null) {
        break missingId;
      }
      // Runs before the remaining four views are looked up, so anything it throws takes precedence
      // over those checks.
      LongWaitBinding longWaitLayout = LongWaitBinding.bind(longWaitLayoutView);

      id = R.id.openTaxAppButton;
      Button openTaxAppButton = ViewBindings.findChildViewById(rootView, id);
      if (openTaxAppButton == null) {
        break missingId;
      }

      id = R.id.confirmButton;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.confirmProgress;
      ProgressBar confirmProgress = ViewBindings.findChildViewById(rootView, id);
      if (confirmProgress == null) {
        break missingId;
      }

      id = R.id.pendingApprovalView;
      TextView pendingApprovalView = ViewBindings.findChildViewById(rootView, id);
      if (pendingApprovalView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new TaxAppPermissionsFragmentBinding((LinearLayout) rootView, stepsView, longWaitLayout, openTaxAppButton, confirmButton, confirmProgress, pendingApprovalView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
