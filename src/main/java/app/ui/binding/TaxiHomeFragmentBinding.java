/*
 * Binds the taxi_home_fragment layout, whose ConstraintLayout root holds ImageButtons, a
 * SwitchCompat, FrameLayouts, a MapLegendView, refresh widgets and an included pop-up. inflate
 * builds the tree and passes it to bind. bind checks eighteen ids in field order, binds the pop-up
 * through TaxiHomePopUpBinding, and builds the holder only when every lookup succeeds. Any missing
 * view, here or inside the pop-up, ends in a NullPointerException naming its id, so a caller never
 * gets a holder with a null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenberel.delivery.R;

/** View binding of layout taxi_home_fragment: its root and the views that its users find by id. */
public final class TaxiHomeFragmentBinding implements ViewBinding {
  /**
   * Typed ConstraintLayout, matching the cast in bind; getRoot returns this narrower type instead
   * of View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton messagesButton;

  @NonNull
  public final ImageButton infoButton;

  @NonNull
  public final SwitchCompat onlineSwitch;

  @NonNull
  public final ImageButton giftButton;

  @NonNull
  public final ImageButton autoAssignBtn;

  @NonNull
  public final ImageButton activeOrderBtn;

  /**
   * Typed as FrameLayout, so only container methods are available without a cast; refreshProgress
   * and refreshIcon are bound as separate fields, not reached through it.
   */
  @NonNull
  public final FrameLayout refreshButton;

  @NonNull
  public final TextView courierName;

  @NonNull
  public final FrameLayout courierGreetingContainer;

  /**
   * Like pointer and dimmer, typed only as View, so callers can use it only through View methods
   * without a cast.
   */
  @NonNull
  public final View messagesUnreadBadge;

  @NonNull
  public final FrameLayout heatMapContainer;

  /**
   * Its class comes from the legend package; bind throws ClassCastException if the view with this
   * id is of another class.
   */
  @NonNull
  public final legend.MapLegendView legendView;

  /**
   * Holds a binding, not a view: popUp.getRoot() is the included pop-up, and popUp.title,
   * popUp.body and the rest are its children.
   */
  @NonNull
  public final TaxiHomePopUpBinding popUp;

  @NonNull
  public final View pointer;

  @NonNull
  public final View dimmer;

  @NonNull
  public final ProgressBar refreshProgress;

  @NonNull
  public final ImageView refreshIcon;

  @NonNull
  public final LinearLayout mapContentModes;

  private TaxiHomeFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton messagesButton, @NonNull ImageButton infoButton, @NonNull SwitchCompat onlineSwitch, @NonNull ImageButton giftButton, @NonNull ImageButton autoAssignBtn, @NonNull ImageButton activeOrderBtn, @NonNull FrameLayout refreshButton, @NonNull TextView courierName, @NonNull FrameLayout courierGreetingContainer, @NonNull View messagesUnreadBadge, @NonNull FrameLayout heatMapContainer, @NonNull legend.MapLegendView legendView, @NonNull TaxiHomePopUpBinding popUp, @NonNull View pointer, @NonNull View dimmer, @NonNull ProgressBar refreshProgress, @NonNull ImageView refreshIcon, @NonNull LinearLayout mapContentModes) {
    this.rootView = rootView;
    this.messagesButton = messagesButton;
    this.infoButton = infoButton;
    this.onlineSwitch = onlineSwitch;
    this.giftButton = giftButton;
    this.autoAssignBtn = autoAssignBtn;
    this.activeOrderBtn = activeOrderBtn;
    this.refreshButton = refreshButton;
    this.courierName = courierName;
    this.courierGreetingContainer = courierGreetingContainer;
    this.messagesUnreadBadge = messagesUnreadBadge;
    this.heatMapContainer = heatMapContainer;
    this.legendView = legendView;
    this.popUp = popUp;
    this.pointer = pointer;
    this.dimmer = dimmer;
    this.refreshProgress = refreshProgress;
    this.refreshIcon = refreshIcon;
    this.mapContentModes = mapContentModes;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaxiHomeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaxiHomeFragmentBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // parent is used for layout params only; when attachToParent is true it must not be null,
    // because addView is then called on it.
    View root = inflater.inflate(R.layout.taxi_home_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaxiHomeFragmentBinding bind(@NonNull View rootView) {
    // Last id looked up; after a break it is the one reported, so with both pointer and dimmer
    // absent the message names pointer, which is checked first.
    int id;
    missingId: {
      id = R.id.messagesButton;
      ImageButton messagesButton = ViewBindings.findChildViewById(rootView, id);
      if (messagesButton == null) {
        break missingId;
      }

      id = R.id.infoButton;
      ImageButton infoButton = ViewBindings.findChildViewById(rootView, id);
      if (infoButton == null) {
        break missingId;
      }

      id = R.id.onlineSwitch;
      SwitchCompat onlineSwitch = ViewBindings.findChildViewById(rootView, id);
      if (onlineSwitch == null) {
        break missingId;
      }

      id = R.id.giftButton;
      ImageButton giftButton = ViewBindings.findChildViewById(rootView, id);
      if (giftButton == null) {
        break missingId;
      }

      id = R.id.autoAssignBtn;
      ImageButton autoAssignBtn = ViewBindings.findChildViewById(rootView, id);
      if (autoAssignBtn == null) {
        break missingId;
      }

      id = R.id.activeOrderBtn;
      ImageButton activeOrderBtn = ViewBindings.findChildViewById(rootView, id);
      if (activeOrderBtn == null) {
        break missingId;
      }

      id = R.id.refreshButton;
      FrameLayout refreshButton = ViewBindings.findChildViewById(rootView, id);
      if (refreshButton == null) {
        break missingId;
      }

      id = R.id.courierName;
      TextView courierName = ViewBindings.findChildViewById(rootView, id);
      if (courierName == null) {
        break missingId;
      }

      id = R.id.courierGreetingContainer;
      FrameLayout courierGreetingContainer = ViewBindings.findChildViewById(rootView, id);
      if (courierGreetingContainer == null) {
        break missingId;
      }

      id = R.id.messagesUnreadBadge;
      View messagesUnreadBadge = ViewBindings.findChildViewById(rootView, id);
      if (messagesUnreadBadge == null) {
        break missingId;
      }

      id = R.id.heatMapContainer;
      FrameLayout heatMapContainer = ViewBindings.findChildViewById(rootView, id);
      if (heatMapContainer == null) {
        break missingId;
      }

      id = R.id.legendView;
      // Assigned from findChildViewById's generic result, so the cast to MapLegendView happens
      // here and a different class under this id throws ClassCastException.
      legend.MapLegendView legendView = ViewBindings.findChildViewById(rootView, id);
      if (legendView == null) {
        break missingId;
      }

      id = R.id.popUp;
      // Only the included pop-up's root is found here; its children are checked by
      // TaxiHomePopUpBinding.bind in the next statement.
      View popUpView = ViewBindings.findChildViewById(rootView, id);
      if (popUpView == null) {
        break missingId;
      }
      // A failure inside this call throws from TaxiHomePopUpBinding.bind with the pop-up's missing
      // id, such as title, and skips the remaining checks from pointer through mapContentModes.
      TaxiHomePopUpBinding popUp = TaxiHomePopUpBinding.bind(popUpView);

      id = R.id.pointer;
      View pointer = ViewBindings.findChildViewById(rootView, id);
      if (pointer == null) {
        break missingId;
      }

      id = R.id.dimmer;
      View dimmer = ViewBindings.findChildViewById(rootView, id);
      if (dimmer == null) {
        break missingId;
      }

      id = R.id.refreshProgress;
      ProgressBar refreshProgress = ViewBindings.findChildViewById(rootView, id);
      if (refreshProgress == null) {
        break missingId;
      }

      id = R.id.refreshIcon;
      ImageView refreshIcon = ViewBindings.findChildViewById(rootView, id);
      if (refreshIcon == null) {
        break missingId;
      }

      id = R.id.mapContentModes;
      LinearLayout mapContentModes = ViewBindings.findChildViewById(rootView, id);
      if (mapContentModes == null) {
        break missingId;
      }

      // All eighteen lookups succeeded; the cast requires the layout root to be a
      // ConstraintLayout.
      return new TaxiHomeFragmentBinding((ConstraintLayout) rootView, messagesButton, infoButton, onlineSwitch, giftButton, autoAssignBtn, activeOrderBtn, refreshButton, courierName, courierGreetingContainer, messagesUnreadBadge, heatMapContainer, legendView, popUp, pointer, dimmer, refreshProgress, refreshIcon, mapContentModes);
    }
    // getResourceName gives the full name of the failing id for the message; this runs only after
    // a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
