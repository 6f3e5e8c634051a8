/*
 * Wraps the address_item layout: its root LinearLayout and eleven child views, including the
 * custom ExpandableContainer and MetroStationsView. inflate always goes through bind. bind checks
 * each id in a fixed order and returns a binding only when all are present. Otherwise it throws a
 * NullPointerException naming the first absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenberel.delivery.R;
import com.zenberel.delivery.ui.expandable.ExpandableContainer;
import com.zenberel.delivery.ui.orders.detail.MetroStationsView;

/** View binding of layout address_item: its root and the views that its users find by id. */
public final class AddressItemBinding implements ViewBinding {
  /**
   * The layout's outer view as passed to bind. It is a different object from mainLayout, which is
   * a child found by id.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final RecyclerView addressDetailsList;

  @NonNull
  public final ExpandableContainer expandableContainer;

  @NonNull
  public final TextView titleView;

  /**
   * Declared as a plain View, so any view class is accepted under this id.
   */
  @NonNull
  public final View divider;

  /**
   * Also a plain View, so callers can only use methods common to all views without a cast.
   */
  @NonNull
  public final View extraView;

  @NonNull
  public final TextView printIndexView;

  @NonNull
  public final MetroStationsView metroIconsView;

  @NonNull
  public final TextView metroDistanceView;

  @NonNull
  public final LinearLayout packagesContainer;

  @NonNull
  public final TextView clientOrderIdView;

  /**
   * Private, so every instance comes from bind with all twelve references already checked for
   * null.
   */
  private AddressItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout mainLayout, @NonNull RecyclerView addressDetailsList, @NonNull ExpandableContainer expandableContainer, @NonNull TextView titleView, @NonNull View divider, @NonNull View extraView, @NonNull TextView printIndexView, @NonNull MetroStationsView metroIconsView, @NonNull TextView metroDistanceView, @NonNull LinearLayout packagesContainer, @NonNull TextView clientOrderIdView) {
    this.rootView = rootView;
    this.mainLayout = mainLayout;
    this.addressDetailsList = addressDetailsList;
    this.expandableContainer = expandableContainer;
    this.titleView = titleView;
    this.divider = divider;
    this.extraView = extraView;
    this.printIndexView = printIndexView;
    this.metroIconsView = metroIconsView;
    this.metroDistanceView = metroDistanceView;
    this.packagesContainer = packagesContainer;
    this.clientOrderIdView = clientOrderIdView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddressItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching: the returned root stands alone until the caller adds it
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddressItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Never attaches during inflation. The parent only supplies layout params, and a true
    // attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.address_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddressItemBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so the failure path can name whichever id was missing.
    int id;
    missingId: {
      id = R.id.mainLayout;
      LinearLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.addressDetailsList;
      RecyclerView addressDetailsList = ViewBindings.findChildViewById(rootView, id);
      if (addressDetailsList == null) {
        break missingId;
      }

      id = R.id.expandableContainer;
      ExpandableContainer expandableContainer = ViewBindings.findChildViewById(rootView, id);
      if (expandableContainer == null) {
        break missingId;
      }

      id = R.id.titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.extraView;
      View extraView = ViewBindings.findChildViewById(rootView, id);
      if (extraView == null) {
        break missingId;
      }

      id = R.id.printIndexView;
      TextView printIndexView = ViewBindings.findChildViewById(rootView, id);
      if (printIndexView == null) {
        break missingId;
      }

      id = R.id.metroIconsView;
      // The view under this id must be a MetroStationsView or a subclass of it, or the assignment
      // throws a ClassCastException.
      MetroStationsView metroIconsView = ViewBindings.findChildViewById(rootView, id);
      if (metroIconsView == null) {
        break missingId;
      }

      id = R.id.metroDistanceView;
      TextView metroDistanceView = ViewBindings.findChildViewById(rootView, id);
      if (metroDistanceView == null) {
        break missingId;
      }

      id = R.id.packagesContainer;
      LinearLayout packagesContainer = ViewBindings.findChildViewById(rootView, id);
      if (packagesContainer == null) {
        break missingId;
      }

      id = R.id.clientOrderIdView;
      TextView clientOrderIdView = ViewBindings.findChildViewById(rootView, id);
      if (clientOrderIdView == null) {
        // The last check. After it, every local in the block is known to be non-null.
        break missingId;
      }

      // The cast needs the root of address_item to be a LinearLayout and fails with a
      // ClassCastException otherwise.
      return new AddressItemBinding((LinearLayout) rootView, mainLayout, addressDetailsList, expandableContainer, titleView, divider, extraView, printIndexView, metroIconsView, metroDistanceView, packagesContainer, clientOrderIdView);
    }
    // Reached only through a break. It converts the stored id into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
