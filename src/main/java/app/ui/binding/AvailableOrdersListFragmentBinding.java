/*
 * Wraps the available_orders_list_fragment layout: a pull-to-refresh view plus the empty-state
 * views and the loading indicator around it. inflate always delegates to bind. bind returns a
 * binding only after all six children are found by id in a fixed order. Otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenberel.delivery.R;
import com.zenberel.utils.pulltorefresh.PullToRefreshBase;

/** View binding of layout available_orders_list_fragment: its root and the views that its users find by id. */
public final class AvailableOrdersListFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as PullToRefreshBase, so the layout may place any subclass of it under this id.
   */
  @NonNull
  public final PullToRefreshBase pullToRefreshView;

  /**
   * A LinearLayout that itself contains other views here, such as the empty-state button.
   */
  @NonNull
  public final LinearLayout emptyStateView;

  @NonNull
  public final TextView messageHeaderView;

  @NonNull
  public final TextView messageView;

  @NonNull
  public final ProgressBar loadingIndicator;

  @NonNull
  public final Button emptyStateButton;

  /**
   * Private, so callers cannot build a binding with null or unrelated views.
   */
  private AvailableOrdersListFragmentBinding(@NonNull LinearLayout rootView, @NonNull PullToRefreshBase pullToRefreshView, @NonNull LinearLayout emptyStateView, @NonNull TextView messageHeaderView, @NonNull TextView messageView, @NonNull ProgressBar loadingIndicator, @NonNull Button emptyStateButton) {
    this.rootView = rootView;
    this.pullToRefreshView = pullToRefreshView;
    this.emptyStateView = emptyStateView;
    this.messageHeaderView = messageHeaderView;
    this.messageView = messageView;
    this.loadingIndicator = loadingIndicator;
    this.emptyStateButton = emptyStateButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvailableOrdersListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout params from the file are not resolved and the view is
    // left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvailableOrdersListFragmentBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflation never attaches. The parent only shapes layout params, and attaching is done
    // explicitly afterwards.
    View root = inflater.inflate(R.layout.available_orders_list_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvailableOrdersListFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks here with id still set to it, so the first missing id in order is
    // what the exception reports.
    missingId: {
      id = R.id.pullToRefreshView;
      PullToRefreshBase pullToRefreshView = ViewBindings.findChildViewById(rootView, id);
      if (pullToRefreshView == null) {
        break missingId;
      }

      id = R.id.emptyStateView;
      LinearLayout emptyStateView = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateView == null) {
        break missingId;
      }

      id = R.id.messageHeaderView;
      TextView messageHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (messageHeaderView == null) {
        break missingId;
      }

      id = R.id.messageView;
      TextView messageView = ViewBindings.findChildViewById(rootView, id);
      if (messageView == null) {
        break missingId;
      }

      id = R.id.loadingIndicator;
      ProgressBar loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = R.id.emptyStateButton;
      Button emptyStateButton = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateButton == null) {
        // If this final lookup fails, the message names emptyStateButton even though the other
        // five were found.
        break missingId;
      }

      // Reached only with all six views present. The root must be a LinearLayout, or the cast
      // throws a ClassCastException.
      return new AvailableOrdersListFragmentBinding((LinearLayout) rootView, pullToRefreshView, emptyStateView, messageHeaderView, messageView, loadingIndicator, emptyStateButton);
    }
    // Runs only after a break, converting the stored id into its resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
