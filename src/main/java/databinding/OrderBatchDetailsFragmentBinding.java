/*
 * Gives typed access to the order_batch_details_fragment layout: a FrameLayout root with a
 * BottomPanel, several FrameLayout containers, action buttons, text views and a RecyclerView. The
 * inflate overloads create the root detached, attach it only on request and hand it to bind. bind
 * finds fifteen views by id in a fixed order and builds the binding only when all are present;
 * otherwise it throws with the first missing id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenberel.delivery.R;
import ru.mibetec.base.ui.bottom_panel.BottomPanel;

/** View binding of layout order_batch_details_fragment: its root and the views that its users find by id. */
public final class OrderBatchDetailsFragmentBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns the same FrameLayout every time.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Every public view field is final and set once in the constructor, so each refers to the same
   * view instance for the life of the binding.
   */
  @NonNull
  public final BottomPanel bottomPanel;

  @NonNull
  public final FrameLayout dragArea;

  @NonNull
  public final FrameLayout actionButtonContainer;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final FrameLayout loadingView;

  @NonNull
  public final Button primaryActionButton;

  @NonNull
  public final Button dangerActionButton;

  @NonNull
  public final TextView actionDescriptionView;

  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final RecyclerView detailsRecyclerView;

  @NonNull
  public final FrameLayout detailsContainer;

  @NonNull
  public final FrameLayout mapLayout;

  @NonNull
  public final ImageButton collapseButton;

  @NonNull
  public final Button detailsButton;

  /**
   * Only bind calls this, and only after every lookup has returned non-null, so no field is ever
   * null.
   */
  private OrderBatchDetailsFragmentBinding(@NonNull FrameLayout rootView, @NonNull BottomPanel bottomPanel, @NonNull FrameLayout dragArea, @NonNull FrameLayout actionButtonContainer, @NonNull TextView titleView, @NonNull FrameLayout contentLayout, @NonNull FrameLayout loadingView, @NonNull Button primaryActionButton, @NonNull Button dangerActionButton, @NonNull TextView actionDescriptionView, @NonNull FrameLayout contentContainer, @NonNull RecyclerView detailsRecyclerView, @NonNull FrameLayout detailsContainer, @NonNull FrameLayout mapLayout, @NonNull ImageButton collapseButton, @NonNull Button detailsButton) {
    this.rootView = rootView;
    this.bottomPanel = bottomPanel;
    this.dragArea = dragArea;
    this.actionButtonContainer = actionButtonContainer;
    this.titleView = titleView;
    this.contentLayout = contentLayout;
    this.loadingView = loadingView;
    this.primaryActionButton = primaryActionButton;
    this.dangerActionButton = dangerActionButton;
    this.actionDescriptionView = actionDescriptionView;
    this.contentContainer = contentContainer;
    this.detailsRecyclerView = detailsRecyclerView;
    this.detailsContainer = detailsContainer;
    this.mapLayout = mapLayout;
    this.collapseButton = collapseButton;
    this.detailsButton = detailsButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderBatchDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, inflate has no container to build layout params from, so the root's
    // layout_ attributes are not applied until it is added to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderBatchDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false here, so the returned view is the layout root. Passing parent
    // still lets layout params be built from the root's layout_ attributes.
    View root = inflater.inflate(R.layout.order_batch_details_fragment, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderBatchDetailsFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each failed check breaks out of this block with id still set to the id being sought, and the
    // code after the block turns that id into a name.
    missingId: {
      // The order of these lookups decides which id is reported when several views are missing:
      // bottomPanel is checked first and detailsButton last.
      id = R.id.bottomPanel;
      BottomPanel bottomPanel = ViewBindings.findChildViewById(rootView, id);
      if (bottomPanel == null) {
        break missingId;
      }

      id = R.id.dragArea;
      FrameLayout dragArea = ViewBindings.findChildViewById(rootView, id);
      if (dragArea == null) {
        break missingId;
      }

      id = R.id.actionButtonContainer;
      FrameLayout actionButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (actionButtonContainer == null) {
        break missingId;
      }

      id = R.id.titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      FrameLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.loadingView;
      FrameLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.primaryActionButton;
      Button primaryActionButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryActionButton == null) {
        break missingId;
      }

      id = R.id.dangerActionButton;
      Button dangerActionButton = ViewBindings.findChildViewById(rootView, id);
      if (dangerActionButton == null) {
        break missingId;
      }

      id = R.id.actionDescriptionView;
      TextView actionDescriptionView = ViewBindings.findChildViewById(rootView, id);
      if (actionDescriptionView == null) {
        break missingId;
      }

      id = R.id.contentContainer;
      FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.detailsRecyclerView;
      // If a view with this id exists but has another type, this assignment throws
      // ClassCastException rather than breaking to the error path.
      RecyclerView detailsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (detailsRecyclerView == null) {
        break missingId;
      }

      id = R.id.detailsContainer;
      FrameLayout detailsContainer = ViewBindings.findChildViewById(rootView, id);
      if (detailsContainer == null) {
        break missingId;
      }

      id = R.id.mapLayout;
      FrameLayout mapLayout = ViewBindings.findChildViewById(rootView, id);
      if (mapLayout == null) {
        break missingId;
      }

      id = R.id.collapseButton;
      ImageButton collapseButton = ViewBindings.findChildViewById(rootView, id);
      if (collapseButton == null) {
        break missingId;
      }

      id = R.id.detailsButton;
      Button detailsButton = ViewBindings.findChildViewById(rootView, id);
      if (detailsButton == null) {
        break missingId;
      }

      // The root cast assumes a FrameLayout; any other root type throws ClassCastException even
      // when every child is present.
      return new OrderBatchDetailsFragmentBinding((FrameLayout) rootView, bottomPanel, dragArea, actionButtonContainer, titleView, contentLayout, loadingView, primaryActionButton, dangerActionButton, actionDescriptionView, contentContainer, detailsRecyclerView, detailsContainer, mapLayout, collapseButton, detailsButton);
    }
    // Resources.getResourceName turns the numeric id into a package:type/name string for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
