/*
 * Wraps the selected_order_execution_card layout, whose root FrameLayout is the only view it
 * exposes; inflate builds the tree and bind merely casts the root, with no id lookups.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenberel.delivery.R;

/** View binding of layout selected_order_execution_card: its root and the views that its users find by id. */
public final class SelectedOrderExecutionCardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private SelectedOrderExecutionCardBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectedOrderExecutionCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectedOrderExecutionCardBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.selected_order_execution_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectedOrderExecutionCardBinding bind(@NonNull View rootView) {
    // No children are checked, so bind cannot fail on a missing id; the only failure is a
    // ClassCastException when rootView is not a FrameLayout.
    return new SelectedOrderExecutionCardBinding((FrameLayout) rootView);
  }
}
