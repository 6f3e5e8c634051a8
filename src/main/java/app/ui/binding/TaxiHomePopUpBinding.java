/*
 * Binds the taxi_home_pop_up layout, an ImageView, two TextViews and a Button under a LinearLayout
 * root. It serves on its own through inflate and also as the popUp field of
 * TaxiHomeFragmentBinding, whose bind calls this bind with the included view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenberel.delivery.R;

/** View binding of layout taxi_home_pop_up: its root and the views that its users find by id. */
public final class TaxiHomePopUpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView body;

  @NonNull
  public final Button button;

  private TaxiHomePopUpBinding(@NonNull LinearLayout rootView, @NonNull ImageView image, @NonNull TextView title, @NonNull TextView body, @NonNull Button button) {
    this.rootView = rootView;
    this.image = image;
    this.title = title;
    this.body = body;
    this.button = button;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaxiHomePopUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaxiHomePopUpBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated with attachToRoot false so the return value is the layout's root, which bind then
    // checks; parent, if given, supplies layout params.
    View root = inflater.inflate(R.layout.taxi_home_pop_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaxiHomePopUpBinding bind(@NonNull View rootView) {
    // Four lookups run in field order; a break leaves id at the first missing one, for example
    // body when both body and button are absent.
    int id;
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.body;
      TextView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // When reached from TaxiHomeFragmentBinding, rootView is the included popUp view, so that
      // view must be a LinearLayout.
      return new TaxiHomePopUpBinding((LinearLayout) rootView, image, title, body, button);
    }
    // The message carries the full resource name, so a failure raised while binding the home
    // fragment still points at the pop-up's missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
