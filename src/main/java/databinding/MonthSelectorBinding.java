/*
 * Gives typed access to the month_selector layout: a FrameLayout root with previous and next
 * ImageButtons and a TextView title. The inflate overloads produce a detached root, attach it on
 * request and pass it to bind, which needs all three views before it builds the binding.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenberel.delivery.R;

/** View binding of layout month_selector: its root and the views that its users find by id. */
public final class MonthSelectorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton previousMonthButton;

  @NonNull
  public final ImageButton nextMonthButton;

  @NonNull
  public final TextView monthTitle;

  private MonthSelectorBinding(@NonNull FrameLayout rootView, @NonNull ImageButton previousMonthButton, @NonNull ImageButton nextMonthButton, @NonNull TextView monthTitle) {
    this.rootView = rootView;
    this.previousMonthButton = previousMonthButton;
    this.nextMonthButton = nextMonthButton;
    this.monthTitle = monthTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MonthSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MonthSelectorBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Detached inflation returns the layout's own root, and attaching it by hand afterwards keeps
    // that root as what bind receives.
    View root = inflater.inflate(R.layout.month_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MonthSelectorBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order and stop at the first miss. If both buttons were absent, only
    // previousMonthButton's id would be reported.
    missingId: {
      id = R.id.previousMonthButton;
      ImageButton previousMonthButton = ViewBindings.findChildViewById(rootView, id);
      if (previousMonthButton == null) {
        break missingId;
      }

      id = R.id.nextMonthButton;
      ImageButton nextMonthButton = ViewBindings.findChildViewById(rootView, id);
      if (nextMonthButton == null) {
        break missingId;
      }

      id = R.id.monthTitle;
      TextView monthTitle = ViewBindings.findChildViewById(rootView, id);
      if (monthTitle == null) {
        break missingId;
      }

      // This runs only when all three lookups succeeded. The root must also be a FrameLayout or
      // the cast throws.
      return new MonthSelectorBinding((FrameLayout) rootView, previousMonthButton, nextMonthButton, monthTitle);
    }
    // id holds the id of the lookup that failed, and it is turned into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
