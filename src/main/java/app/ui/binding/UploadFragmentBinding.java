/*
 * Binds the views of layout upload_fragment, a LinearLayout root with two buttons. Both inflate
 * overloads inflate without attaching and add the root to parent only when asked, so the
 * one-argument form returns a detached root. bind then finds uploadButton and button by id under
 * the root and throws on the first one missing, naming its resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenberel.delivery.R;

/** View binding of layout upload_fragment: its root and the views that its users find by id. */
public final class UploadFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button uploadButton;

  @NonNull
  public final Button button;

  private UploadFragmentBinding(@NonNull LinearLayout rootView, @NonNull Button uploadButton, @NonNull Button button) {
    this.rootView = rootView;
    this.uploadButton = uploadButton;
    this.button = button;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UploadFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UploadFragmentBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent, if given, supplies the root's layout parameters here. The root joins the parent
    // only in the next step and only when attachToParent is true, which then needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.upload_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UploadFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.uploadButton;
      Button uploadButton = ViewBindings.findChildViewById(rootView, id);
      if (uploadButton == null) {
        break missingId;
      }

      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // The cast holds only while the layout's root is a LinearLayout; any other root fails here
      // with a ClassCastException.
      return new UploadFragmentBinding((LinearLayout) rootView, uploadButton, button);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
