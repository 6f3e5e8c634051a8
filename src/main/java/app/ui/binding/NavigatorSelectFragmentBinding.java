/*
 * Wraps the navigator_select_fragment layout, which must have a RecyclerView with id list and an
 * ImageButton with id close under its LinearLayout root. inflate creates the views and hands the
 * root to bind. bind either returns a binding holding both views or throws, naming the first one
 * that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenberel.delivery.R;

/** View binding of layout navigator_select_fragment: its root and the views that its users find by id. */
public final class NavigatorSelectFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final ImageButton close;

  private NavigatorSelectFragmentBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView list, @NonNull ImageButton close) {
    this.rootView = rootView;
    this.list = list;
    this.close = close;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavigatorSelectFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the caller must add the root somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavigatorSelectFragmentBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.navigator_select_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavigatorSelectFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is list, then close. If list is missing, close is never searched and the
    // message names list.
    missingId: {
      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.close;
      ImageButton close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      return new NavigatorSelectFragmentBinding((LinearLayout) rootView, list, close);
    }
    // Turns the int id back into its resource name, so a message ends in ":id/close" when only
    // close is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
