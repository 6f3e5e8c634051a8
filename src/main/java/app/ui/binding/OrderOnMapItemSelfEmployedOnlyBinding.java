/*
 * Wraps the order_on_map_item_self_employed_only layout, a LinearLayout root with one required
 * TextView, id text. Callers get a binding either from inflate, which builds the views, or from
 * bind on an existing root. Either way the text view is looked up once and kept. If it is absent,
 * bind throws a NullPointerException naming the id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenberel.delivery.R;

/** View binding of layout order_on_map_item_self_employed_only: its root and the views that its users find by id. */
public final class OrderOnMapItemSelfEmployedOnlyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView text;

  private OrderOnMapItemSelfEmployedOnlyBinding(@NonNull LinearLayout rootView, @NonNull TextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderOnMapItemSelfEmployedOnlyBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderOnMapItemSelfEmployedOnlyBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.order_on_map_item_self_employed_only, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderOnMapItemSelfEmployedOnlyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new OrderOnMapItemSelfEmployedOnlyBinding((LinearLayout) rootView, text);
    }
    // Reached only when text was not found. The message ends with the entry name, such as
    // ":id/text".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
