/*
 * Binds a layout holding an error view, a title, a progress view and a recycler. bind resolves
 * them in that order and throws naming the first one it cannot find. inflate inflates the layout
 * detached, optionally attaches it, then binds.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.Layouts;
import app.resources.ResourceIds;

import ru.mibetec.base.ui.views.ErrorView;
import ru.mibetec.base.ui.views.ProgressView;

public final class ListStateBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout only after all four lookups succeed.
   */
  private final LinearLayout root;

  public final ErrorView errorView;

  public final TextView titleText;

  public final ProgressView progressView;

  public final RecyclerView recyclerView;

  private ListStateBinding(LinearLayout root, ErrorView errorView, TextView titleText,
      ProgressView progressView, RecyclerView recyclerView) {
    this.root = root;
    this.errorView = errorView;
    this.titleText = titleText;
    this.progressView = progressView;
    this.recyclerView = recyclerView;
  }

  @Override
  public LinearLayout getRoot() {
    return root;
  }

  public static ListStateBinding bind(View rootView) {
    int id;
    // Each step overwrites id before its lookup, so breaking out leaves id naming the failed view.
    // For example, if the error view and title are found but the progress view is missing, the
    // message reports the progress view's ID and the recycler lookup is skipped.
    missingId: {
      id = ResourceIds.listStateError;
      ErrorView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = ResourceIds.listStateTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.listStateProgress;
      ProgressView progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = ResourceIds.listStateRecycler;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new ListStateBinding((LinearLayout) rootView, errorView, titleText, progressView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * When attachToParent is true, parent must be non-null for addView. When it is false, parent may
   * be null, though the inflated root then gets no layout parameters from it.
   */
  public static ListStateBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(Layouts.listState, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return ListStateBinding.bind(root);
  }
}
