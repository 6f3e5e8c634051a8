/*
 * Gives typed access to the photo_step_toolbar layout: a LinearLayout root with a back ImageButton
 * and title and subtitle TextViews. The inflate overloads inflate without attaching, add the root
 * to parent when asked and finish in bind, which finds the three views by id and throws on the
 * first one missing.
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

/** View binding of layout photo_step_toolbar: its root and the views that its users find by id. */
public final class PhotoStepToolbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  private PhotoStepToolbarBinding(@NonNull LinearLayout rootView, @NonNull ImageButton backButton, @NonNull TextView title, @NonNull TextView subtitle) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.title = title;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoStepToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoStepToolbarBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating detached returns the toolbar's root rather than parent. Attaching it afterwards
    // with addView needs a non-null parent.
    View root = inflater.inflate(R.layout.photo_step_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoStepToolbarBinding bind(@NonNull View rootView) {
    int id;
    // The search order is backButton, title, subtitle. id is updated before each search, so a
    // break reports the view that was being sought.
    missingId: {
      id = R.id.backButton;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // All three children were found; the root must still be a LinearLayout for this cast to
      // succeed.
      return new PhotoStepToolbarBinding((LinearLayout) rootView, backButton, title, subtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
