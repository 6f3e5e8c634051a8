/*
 * Wraps the back_payment_item layout: a title, an expandable details area, a custom check view and
 * a payout button, held under a LinearLayout root. bind finds the six children in a fixed order
 * and returns a binding only when all are present. Otherwise it throws a NullPointerException
 * naming the first absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenberel.delivery.R;
import com.zenberel.delivery.ui.expandable.ExpandableContainer;
import com.zenberel.delivery.ui.orders.detail.CheckStateView;

/** View binding of layout back_payment_item: its root and the views that its users find by id. */
public final class BackPaymentItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button payoutButton;

  @NonNull
  public final TextView detailsText;

  /**
   * An ExpandableContainer or a subclass. Another view class under this id makes bind throw a
   * ClassCastException.
   */
  @NonNull
  public final ExpandableContainer expandable;

  /**
   * Typed as CheckStateView despite the id's name, so the view under this id must be that class
   * rather than a platform CheckBox.
   */
  @NonNull
  public final CheckStateView checkBox;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView detailsLabel;

  private BackPaymentItemBinding(@NonNull LinearLayout rootView, @NonNull Button payoutButton, @NonNull TextView detailsText, @NonNull ExpandableContainer expandable, @NonNull CheckStateView checkBox, @NonNull TextView titleView, @NonNull TextView detailsLabel) {
    this.rootView = rootView;
    this.payoutButton = payoutButton;
    this.detailsText = detailsText;
    this.expandable = expandable;
    this.checkBox = checkBox;
    this.titleView = titleView;
    this.detailsLabel = detailsLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BackPaymentItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the result is not attached, and its root's layout params are not resolved against
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BackPaymentItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent, which may be null, only provides layout params. Attaching comes next and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.back_payment_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BackPaymentItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id here first, so a break reports exactly the one that failed.
    missingId: {
      id = R.id.payoutButton;
      Button payoutButton = ViewBindings.findChildViewById(rootView, id);
      if (payoutButton == null) {
        break missingId;
      }

      id = R.id.detailsText;
      TextView detailsText = ViewBindings.findChildViewById(rootView, id);
      if (detailsText == null) {
        break missingId;
      }

      id = R.id.expandable;
      ExpandableContainer expandable = ViewBindings.findChildViewById(rootView, id);
      if (expandable == null) {
        break missingId;
      }

      id = R.id.checkBox;
      CheckStateView checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.detailsLabel;
      TextView detailsLabel = ViewBindings.findChildViewById(rootView, id);
      if (detailsLabel == null) {
        break missingId;
      }

      // Reached only with all six views found. The root must be a LinearLayout, or the cast throws
      // a ClassCastException.
      return new BackPaymentItemBinding((LinearLayout) rootView, payoutButton, detailsText, expandable, checkBox, titleView, detailsLabel);
    }
    // Runs only after a break and names the missing view by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
