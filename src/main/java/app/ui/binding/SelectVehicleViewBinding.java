/*
 * Binds the select_vehicle_view layout, an ImageView and two TextViews under a LinearLayout root,
 * to typed fields. It is used on its own through inflate and also as the nested card inside
 * SelectVehicleConfirmFragmentBinding, whose bind passes the included view to this bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenberel.delivery.R;

/** View binding of layout select_vehicle_view: its root and the views that its users find by id. */
public final class SelectVehicleViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageViewTransportAvatar;

  @NonNull
  public final TextView textViewTransportName;

  @NonNull
  public final TextView textViewTransportDescription;

  private SelectVehicleViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageViewTransportAvatar, @NonNull TextView textViewTransportName, @NonNull TextView textViewTransportDescription) {
    this.rootView = rootView;
    this.imageViewTransportAvatar = imageViewTransportAvatar;
    this.textViewTransportName = textViewTransportName;
    this.textViewTransportDescription = textViewTransportDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectVehicleViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectVehicleViewBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Same parent handling as the other bindings: parent supplies layout params, and it must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.select_vehicle_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectVehicleViewBinding bind(@NonNull View rootView) {
    // Three lookups run in field order; the first missing one ends the block with id still set to
    // it, and the code after the block reports that id.
    int id;
    missingId: {
      id = R.id.imageViewTransportAvatar;
      ImageView imageViewTransportAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imageViewTransportAvatar == null) {
        break missingId;
      }

      id = R.id.textViewTransportName;
      TextView textViewTransportName = ViewBindings.findChildViewById(rootView, id);
      if (textViewTransportName == null) {
        break missingId;
      }

      id = R.id.textViewTransportDescription;
      TextView textViewTransportDescription = ViewBindings.findChildViewById(rootView, id);
      if (textViewTransportDescription == null) {
        break missingId;
      }

      // When bound as an include, the included view itself arrives as rootView, so the cast
      // requires that view to be a LinearLayout.
      return new SelectVehicleViewBinding((LinearLayout) rootView, imageViewTransportAvatar, textViewTransportName, textViewTransportDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
