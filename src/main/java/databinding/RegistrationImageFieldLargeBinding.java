/*
 * Holds one inflated registration_image_field_large tree: a LinearLayout root plus an image button
 * and three text views, found once and kept in final fields. Both inflate overloads end in bind.
 * bind looks the four ids up in a fixed order and calls the private constructor only when every
 * one is found; the first absent id ends the search with an exception naming it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenberel.delivery.R;

/** View binding of layout registration_image_field_large: its root and the views that its users find by id. */
public final class RegistrationImageFieldLargeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton button;

  @NonNull
  public final TextView hint;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView uploadImageHint;

  private RegistrationImageFieldLargeBinding(@NonNull LinearLayout rootView, @NonNull ImageButton button, @NonNull TextView hint, @NonNull TextView title, @NonNull TextView uploadImageHint) {
    this.rootView = rootView;
    this.button = button;
    this.hint = hint;
    this.title = title;
    this.uploadImageHint = uploadImageHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegistrationImageFieldLargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegistrationImageFieldLargeBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflates detached even when attachToParent is true. The parent still supplies layout params,
    // and the returned view is then the layout's own root, which bind needs, rather than the
    // parent; attaching happens by hand below.
    View root = inflater.inflate(R.layout.registration_image_field_large, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here with NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegistrationImageFieldLargeBinding bind(@NonNull View rootView) {
    // id is set just before each lookup and never after a failed one, so on a break it still holds
    // the missing id; the code after the block turns it into a name.
    int id;
    missingId: {
      id = R.id.button;
      ImageButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.hint;
      TextView hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.uploadImageHint;
      TextView uploadImageHint = ViewBindings.findChildViewById(rootView, id);
      if (uploadImageHint == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound root is not a LinearLayout.
      return new RegistrationImageFieldLargeBinding((LinearLayout) rootView, button, hint, title, uploadImageHint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
