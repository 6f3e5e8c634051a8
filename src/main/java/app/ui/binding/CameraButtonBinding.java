/*
 * Wraps the camera_button layout, whose views are added straight into a caller's container, which
 * then serves as the root. bind finds the image and text views by id and throws a
 * NullPointerException naming the first that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenberel.delivery.R;

/** View binding of layout camera_button: its root and the views that its users find by id. */
public final class CameraButtonBinding implements ViewBinding {
  /**
   * Typed as View because this root is whatever container the caller supplied, not a view from the
   * layout file.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView textView;

  private CameraButtonBinding(@NonNull View rootView, @NonNull ImageView image, @NonNull TextView textView) {
    this.rootView = rootView;
    this.image = image;
    this.textView = textView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** The layout is a merge: its views are added to parent, which becomes the root. */
  @NonNull
  public static CameraButtonBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The annotation is not enforced at run time, so a null parent is rejected here before
    // inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, this two-argument inflate attaches the layout's views to it.
    inflater.inflate(R.layout.camera_button, parent);
    // Binds against the parent itself, since the layout has no root view of its own.
    return bind(parent);
  }

  @NonNull
  public static CameraButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // Unlike the other bindings, no cast is needed here because the root is kept as a plain
      // View.
      return new CameraButtonBinding(rootView, image, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
