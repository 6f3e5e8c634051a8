/*
 * Gives typed access to the item_show_route layout, a LinearLayout root with one Button. Both
 * inflate overloads end in bind, which finds the button under the root and returns a binding
 * holding both views, or throws naming the id it could not find.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenberel.delivery.R;

/** View binding of layout item_show_route: its root and the views that its users find by id. */
public final class ItemShowRouteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button showRouteButton;

  private ItemShowRouteBinding(@NonNull LinearLayout rootView, @NonNull Button showRouteButton) {
    this.rootView = rootView;
    this.showRouteButton = showRouteButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShowRouteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShowRouteBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's own root rather than parent, though
    // parent still sets its layout params. When attachToParent is true, parent must be non-null
    // for addView.
    View root = inflater.inflate(R.layout.item_show_route, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShowRouteBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.showRouteButton;
      Button showRouteButton = ViewBindings.findChildViewById(rootView, id);
      if (showRouteButton == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout; any other root type throws
      // ClassCastException.
      return new ItemShowRouteBinding((LinearLayout) rootView, showRouteButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
