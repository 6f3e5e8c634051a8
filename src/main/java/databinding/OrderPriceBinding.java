/*
 * Gives typed access to the order_price layout: a LinearLayout root holding a price TextView and
 * an ExpandableContainer. Each inflate overload inflates detached, optionally attaches to parent
 * and calls bind, which requires both views by id and otherwise throws.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenberel.delivery.R;
import com.zenberel.delivery.ui.expandable.ExpandableContainer;

/** View binding of layout order_price: its root and the views that its users find by id. */
public final class OrderPriceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final ExpandableContainer expandable;

  private OrderPriceBinding(@NonNull LinearLayout rootView, @NonNull TextView priceText, @NonNull ExpandableContainer expandable) {
    this.rootView = rootView;
    this.priceText = priceText;
    this.expandable = expandable;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderPriceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderPriceBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Because attachToRoot is false, the view returned is the layout's root and not parent, which
    // is the view bind must receive.
    View root = inflater.inflate(R.layout.order_price, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderPriceBinding bind(@NonNull View rootView) {
    int id;
    // priceText is looked up before expandable, so when both are missing the error names
    // priceText.
    missingId: {
      id = R.id.priceText;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.expandable;
      // The custom container is found the same way as any framework view. A view with this id but
      // another type fails with ClassCastException at this assignment.
      ExpandableContainer expandable = ViewBindings.findChildViewById(rootView, id);
      if (expandable == null) {
        break missingId;
      }

      return new OrderPriceBinding((LinearLayout) rootView, priceText, expandable);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
