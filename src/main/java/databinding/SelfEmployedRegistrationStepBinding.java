/*
 * Wraps three views of self_employed_registration_step, a number text, an icon and a title text,
 * held under a parent that the caller owns. inflate fills that parent and binds it. bind resolves
 * the three ids in order and throws on the first absent one.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenberel.delivery.R;

/** View binding of layout self_employed_registration_step: its root and the views that its users find by id. */
public final class SelfEmployedRegistrationStepBinding implements ViewBinding {
  /**
   * Typed View, not a layout class, because it is whatever view the caller passed to bind or
   * inflate, which may be of any class.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView stepNumber;

  @NonNull
  public final ImageView stepIcon;

  @NonNull
  public final TextView stepTitle;

  private SelfEmployedRegistrationStepBinding(@NonNull View rootView, @NonNull TextView stepNumber, @NonNull ImageView stepIcon, @NonNull TextView stepTitle) {
    this.rootView = rootView;
    this.stepNumber = stepNumber;
    this.stepIcon = stepIcon;
    this.stepTitle = stepTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** The layout is a merge: its views are added to parent, which becomes the root. */
  @NonNull
  public static SelfEmployedRegistrationStepBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The explicit check makes a null parent fail with the message parent before any inflation;
    // the NonNull annotation alone does not stop a null at run time.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.self_employed_registration_step, parent);
    // bind gets parent, not the inflate result, so the three ids are searched among the views just
    // added to it.
    return bind(parent);
  }

  @NonNull
  public static SelfEmployedRegistrationStepBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.stepNumber;
      TextView stepNumber = ViewBindings.findChildViewById(rootView, id);
      if (stepNumber == null) {
        break missingId;
      }

      id = R.id.stepIcon;
      ImageView stepIcon = ViewBindings.findChildViewById(rootView, id);
      if (stepIcon == null) {
        break missingId;
      }

      id = R.id.stepTitle;
      TextView stepTitle = ViewBindings.findChildViewById(rootView, id);
      if (stepTitle == null) {
        break missingId;
      }

      // No cast is needed because the root is kept as a plain View.
      return new SelfEmployedRegistrationStepBinding(rootView, stepNumber, stepIcon, stepTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
