/*
 * Gives typed access to the completed_orders_list_fragment layout: the pull-to-refresh list and
 * the empty-state text under a LinearLayout root. inflate creates the tree and passes it to bind.
 * bind resolves both views by id in a fixed order and only then builds the holder, so a returned
 * binding always has every field set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenberel.delivery.R;
import com.zenberel.utils.pulltorefresh.PullToRefreshBase;

/** View binding of layout completed_orders_list_fragment: its root and the views that its users find by id. */
public final class CompletedOrdersListFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PullToRefreshBase pullToRefreshRecyclerView;

  @NonNull
  public final TextView emptyText;

  private CompletedOrdersListFragmentBinding(@NonNull LinearLayout rootView, @NonNull PullToRefreshBase pullToRefreshRecyclerView, @NonNull TextView emptyText) {
    this.rootView = rootView;
    this.pullToRefreshRecyclerView = pullToRefreshRecyclerView;
    this.emptyText = emptyText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CompletedOrdersListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CompletedOrdersListFragmentBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false still lets the parent supply layout params for the root;
    // addView then attaches it only when asked.
    View root = inflater.inflate(R.layout.completed_orders_list_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CompletedOrdersListFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and id keeps the last one tried, so a break reports the first
    // view not found. For example, if the list is present but the empty text is not, id is
    // R.id.emptyText when the block exits.
    missingId: {
      id = R.id.pullToRefreshRecyclerView;
      PullToRefreshBase pullToRefreshRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (pullToRefreshRecyclerView == null) {
        break missingId;
      }

      id = R.id.emptyText;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      return new CompletedOrdersListFragmentBinding((LinearLayout) rootView, pullToRefreshRecyclerView, emptyText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
