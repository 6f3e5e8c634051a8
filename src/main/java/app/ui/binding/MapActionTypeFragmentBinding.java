/*
 * Binds map_action_type_fragment: a subtitle text, secondary and primary action buttons, and a
 * close image button under a LinearLayout root. inflate builds the tree and passes its root to
 * bind. bind resolves the four views by id in the order declared and returns a holder only when
 * all exist; otherwise it throws a NullPointerException naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenberel.delivery.R;

/** View binding of layout map_action_type_fragment: its root and the views that its users find by id. */
public final class MapActionTypeFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView subtitleTextView;

  @NonNull
  public final Button secondaryAction;

  @NonNull
  public final Button primaryAction;

  @NonNull
  public final ImageButton close;

  private MapActionTypeFragmentBinding(@NonNull LinearLayout rootView, @NonNull TextView subtitleTextView, @NonNull Button secondaryAction, @NonNull Button primaryAction, @NonNull ImageButton close) {
    this.rootView = rootView;
    this.subtitleTextView = subtitleTextView;
    this.secondaryAction = secondaryAction;
    this.primaryAction = primaryAction;
    this.close = close;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapActionTypeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapActionTypeFragmentBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Returning the inflated root rather than the parent depends on attachToRoot being false;
    // addView then attaches it only when attachToParent is true.
    View root = inflater.inflate(R.layout.map_action_type_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapActionTypeFragmentBinding bind(@NonNull View rootView) {
    int id;
    // If subtitleTextView and both buttons are found but close is not, id is R.id.close when the
    // block breaks, and that name appears in the message.
    missingId: {
      id = R.id.subtitleTextView;
      TextView subtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextView == null) {
        break missingId;
      }

      id = R.id.secondaryAction;
      Button secondaryAction = ViewBindings.findChildViewById(rootView, id);
      if (secondaryAction == null) {
        break missingId;
      }

      id = R.id.primaryAction;
      Button primaryAction = ViewBindings.findChildViewById(rootView, id);
      if (primaryAction == null) {
        break missingId;
      }

      id = R.id.close;
      ImageButton close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      return new MapActionTypeFragmentBinding((LinearLayout) rootView, subtitleTextView, secondaryAction, primaryAction, close);
    }
    // getResourceName supplies the package:type/name form of the id for the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
