/*
 * Gives typed access to the long_wait layout, a FrameLayout root holding a ProgressBar. The
 * inflate overloads inflate without attaching, add the root to parent on request, then call bind,
 * which finds the progress bar by id or throws.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenberel.delivery.R;

/** View binding of layout long_wait: its root and the views that its users find by id. */
public final class LongWaitBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar longWaitProgress;

  private LongWaitBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar longWaitProgress) {
    this.rootView = rootView;
    this.longWaitProgress = longWaitProgress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LongWaitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LongWaitBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating detached makes the returned view the layout root rather than parent. A null parent
    // with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.long_wait, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LongWaitBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.longWaitProgress;
      ProgressBar longWaitProgress = ViewBindings.findChildViewById(rootView, id);
      if (longWaitProgress == null) {
        break missingId;
      }

      return new LongWaitBinding((FrameLayout) rootView, longWaitProgress);
    }
    // This runs only after a failed lookup. Since id still holds that view's id, the message gives
    // its resource name in package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
