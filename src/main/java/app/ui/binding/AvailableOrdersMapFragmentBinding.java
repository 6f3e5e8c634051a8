/*
 * Wraps the available_orders_map_fragment layout: map control buttons, refresh indicators, a
 * legend banner, a pointer, a dimmer and an included order card that has its own binding. bind
 * checks the ids in a fixed order. For the card it first finds its root view, then delegates to
 * SelectedOrderExecutionCardBinding.bind. The binding is built only after all fifteen children are
 * found. A missing one throws a NullPointerException naming its id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenberel.delivery.R;
import legend.MapLegendView;

/** View binding of layout available_orders_map_fragment: its root and the views that its users find by id. */
public final class AvailableOrdersMapFragmentBinding implements ViewBinding {
  /**
   * Private and returned by getRoot. bind casts the caller's view into it, so no copy is made.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout completeMessage;

  @NonNull
  public final ImageButton batchButton;

  @NonNull
  public final ImageButton ordersLayerBtn;

  @NonNull
  public final ImageView refreshIcon;

  @NonNull
  public final ProgressBar refreshProgress;

  /**
   * Typed as MapLegendView, so the view under this id must be that class or a subclass, or the
   * assignment in bind throws.
   */
  @NonNull
  public final MapLegendView availableFreeOrdersBannerView;

  @NonNull
  public final TextView completeMessageTextView;

  @NonNull
  public final ImageButton expandSearchButton;

  @NonNull
  public final ImageButton gpsDownButton;

  @NonNull
  public final ImageButton gpsButton;

  @NonNull
  public final ImageButton zoomCenteringButton;

  @NonNull
  public final ImageButton centralPointButton;

  /**
   * A nested binding rather than a view. It holds the card's own child views, and its getRoot
   * gives the card's root.
   */
  @NonNull
  public final SelectedOrderExecutionCardBinding selectedOrderExecutionCard;

  @NonNull
  public final ImageView pointer;

  /**
   * Typed as a plain View, so any view class may carry this id.
   */
  @NonNull
  public final View dimmer;

  /**
   * Private: the only caller is bind, after every argument has been found or built.
   */
  private AvailableOrdersMapFragmentBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout completeMessage, @NonNull ImageButton batchButton, @NonNull ImageButton ordersLayerBtn, @NonNull ImageView refreshIcon, @NonNull ProgressBar refreshProgress, @NonNull MapLegendView availableFreeOrdersBannerView, @NonNull TextView completeMessageTextView, @NonNull ImageButton expandSearchButton, @NonNull ImageButton gpsDownButton, @NonNull ImageButton gpsButton, @NonNull ImageButton zoomCenteringButton, @NonNull ImageButton centralPointButton, @NonNull SelectedOrderExecutionCardBinding selectedOrderExecutionCard, @NonNull ImageView pointer, @NonNull View dimmer) {
    this.rootView = rootView;
    this.completeMessage = completeMessage;
    this.batchButton = batchButton;
    this.ordersLayerBtn = ordersLayerBtn;
    this.refreshIcon = refreshIcon;
    this.refreshProgress = refreshProgress;
    this.availableFreeOrdersBannerView = availableFreeOrdersBannerView;
    this.completeMessageTextView = completeMessageTextView;
    this.expandSearchButton = expandSearchButton;
    this.gpsDownButton = gpsDownButton;
    this.gpsButton = gpsButton;
    this.zoomCenteringButton = zoomCenteringButton;
    this.centralPointButton = centralPointButton;
    this.selectedOrderExecutionCard = selectedOrderExecutionCard;
    this.pointer = pointer;
    this.dimmer = dimmer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvailableOrdersMapFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the result is unattached and its root layout params are not resolved against a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvailableOrdersMapFragmentBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout params. Attaching happens afterwards and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.available_orders_map_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvailableOrdersMapFragmentBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves this block with id naming the missing view. Ids after it are not looked up.
    missingId: {
      id = R.id.completeMessage;
      LinearLayout completeMessage = ViewBindings.findChildViewById(rootView, id);
      if (completeMessage == null) {
        break missingId;
      }

      id = R.id.batchButton;
      ImageButton batchButton = ViewBindings.findChildViewById(rootView, id);
      if (batchButton == null) {
        break missingId;
      }

      id = R.id.ordersLayerBtn;
      ImageButton ordersLayerBtn = ViewBindings.findChildViewById(rootView, id);
      if (ordersLayerBtn == null) {
        break missingId;
      }

      id = R.id.refreshIcon;
      ImageView refreshIcon = ViewBindings.findChildViewById(rootView, id);
      if (refreshIcon == null) {
        break missingId;
      }

      id = R.id.refreshProgress;
      ProgressBar refreshProgress = ViewBindings.findChildViewById(rootView, id);
      if (refreshProgress == null) {
        break missingId;
      }

      id = R.id.availableFreeOrdersBannerView;
      MapLegendView availableFreeOrdersBannerView = ViewBindings.findChildViewById(rootView, id);
      if (availableFreeOrdersBannerView == null) {
        break missingId;
      }

      id = R.id.completeMessageTextView;
      TextView completeMessageTextView = ViewBindings.findChildViewById(rootView, id);
      if (completeMessageTextView == null) {
        break missingId;
      }

      id = R.id.expandSearchButton;
      ImageButton expandSearchButton = ViewBindings.findChildViewById(rootView, id);
      if (expandSearchButton == null) {
        break missingId;
      }

      id = R.id.gpsDownButton;
      ImageButton gpsDownButton = ViewBindings.findChildViewById(rootView, id);
      if (gpsDownButton == null) {
        break missingId;
      }

      id = R.id.gpsButton;
      ImageButton gpsButton = ViewBindings.findChildViewById(rootView, id);
      if (gpsButton == null) {
        break missingId;
      }

      id = R.id.zoomCenteringButton;
      ImageButton zoomCenteringButton = ViewBindings.findChildViewById(rootView, id);
      if (zoomCenteringButton == null) {
        break missingId;
      }

      id = R.id.centralPointButton;
      ImageButton centralPointButton = ViewBindings.findChildViewById(rootView, id);
      if (centralPointButton == null) {
        break missingId;
      }

      id = R.id.selectedOrderExecutionCard;
      // Found as a plain View because it is only the card's root, which the nested bind then
      // searches.
      View selectedOrderExecutionCardView = ViewBindings.findChildViewById(rootView, id);
      if (selectedOrderExecutionCardView == null) {
        break missingId;
      }
      // The nested bind checks the card's own children. If one is missing, it throws its own
      // exception from inside this call, skipping the message built below. The pointer and dimmer
      // lookups then never run.
      SelectedOrderExecutionCardBinding selectedOrderExecutionCard = SelectedOrderExecutionCardBinding.bind(selectedOrderExecutionCardView);

      id = R.id.pointer;
      ImageView pointer = ViewBindings.findChildViewById(rootView, id);
      if (pointer == null) {
        break missingId;
      }

      id = R.id.dimmer;
      View dimmer = ViewBindings.findChildViewById(rootView, id);
      if (dimmer == null) {
        break missingId;
      }

      // Reached only when every lookup and the nested bind have succeeded. The root must be a
      // LinearLayout, or the cast throws.
      return new AvailableOrdersMapFragmentBinding((LinearLayout) rootView, completeMessage, batchButton, ordersLayerBtn, refreshIcon, refreshProgress, availableFreeOrdersBannerView, completeMessageTextView, expandSearchButton, gpsDownButton, gpsButton, zoomCenteringButton, centralPointButton, selectedOrderExecutionCard, pointer, dimmer);
    }
    // Runs only after a break in this method. It turns the last id tried into its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
