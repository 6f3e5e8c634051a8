package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.gridlayout.widget.GridLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenberel.delivery.R;
import com.zenberel.delivery.ui.expandable.ExpandableContainer;
import com.zenberel.delivery.ui.orders.detail.CheckStateView;

/** View binding of layout item_commission: its root and the views that its users find by id. */
public final class ItemCommissionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ExpandableContainer expandableContainer;

  @NonNull
  public final CheckStateView checkStateView;

  @NonNull
  public final GridLayout rowsLayout;

  @NonNull
  public final TextView hint;

  @NonNull
  public final TextView addBankCardButton;

  @NonNull
  public final TextView paymentOptionsButton;

  private ItemCommissionBinding(@NonNull LinearLayout rootView, @NonNull ExpandableContainer expandableContainer, @NonNull CheckStateView checkStateView, @NonNull GridLayout rowsLayout, @NonNull TextView hint, @NonNull TextView addBankCardButton, @NonNull TextView paymentOptionsButton) {
    this.rootView = rootView;
    this.expandableContainer = expandableContainer;
    this.checkStateView = checkStateView;
    this.rowsLayout = rowsLayout;
    this.hint = hint;
    this.addBankCardButton = addBankCardButton;
    this.paymentOptionsButton = paymentOptionsButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommissionBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_commission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommissionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.expandableContainer;
      ExpandableContainer expandableContainer = ViewBindings.findChildViewById(rootView, id);
      if (expandableContainer == null) {
        break missingId;
      }

      id = R.id.checkStateView;
      CheckStateView checkStateView = ViewBindings.findChildViewById(rootView, id);
      if (checkStateView == null) {
        break missingId;
      }

      id = R.id.rowsLayout;
      GridLayout rowsLayout = ViewBindings.findChildViewById(rootView, id);
      if (rowsLayout == null) {
        break missingId;
      }

      id = R.id.hint;
      TextView hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      id = R.id.addBankCardButton;
      TextView addBankCardButton = ViewBindings.findChildViewById(rootView, id);
      if (addBankCardButton == null) {
        break missingId;
      }

      id = R.id.paymentOptionsButton;
      TextView paymentOptionsButton = ViewBindings.findChildViewById(rootView, id);
      if (paymentOptionsButton == null) {
        break missingId;
      }

      return new ItemCommissionBinding((LinearLayout) rootView, expandableContainer, checkStateView, rowsLayout, hint, addBankCardButton, paymentOptionsButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
