/*
 * Binds layout registration_file_field_fragment to a LinearLayout root, an ImageButton and two
 * TextViews. bind performs the id lookups in the order upload button, title, hint. The first one
 * that is absent ends the block and becomes the id named in the thrown exception. inflate only
 * builds the tree and hands it to bind.
 */
package app.ui.binding;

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

/** View binding of layout registration_file_field_fragment: its root and the views that its users find by id. */
public final class RegistrationFileFieldFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed ImageButton: a view with id uploadButton of another class makes bind throw
   * ClassCastException, not the missing-view error.
   */
  @NonNull
  public final ImageButton uploadButton;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView hint;

  private RegistrationFileFieldFragmentBinding(@NonNull LinearLayout rootView, @NonNull ImageButton uploadButton, @NonNull TextView title, @NonNull TextView hint) {
    this.rootView = rootView;
    this.uploadButton = uploadButton;
    this.title = title;
    this.hint = hint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegistrationFileFieldFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegistrationFileFieldFragmentBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater returns the layout root because attach is false; addView attaches that root
    // only when attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.registration_file_field_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegistrationFileFieldFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.uploadButton;
      ImageButton uploadButton = ViewBindings.findChildViewById(rootView, id);
      if (uploadButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // This is the last lookup. If only hint is missing, the two earlier views were found but no
      // binding is built, and the message names hint.
      id = R.id.hint;
      TextView hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      // The root is cast to LinearLayout without a check.
      return new RegistrationFileFieldFragmentBinding((LinearLayout) rootView, uploadButton, title, hint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
