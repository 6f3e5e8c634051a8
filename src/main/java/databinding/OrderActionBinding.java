/*
 * Gives typed access to the order_action layout, which adds its views directly to a parent the
 * caller supplies and has no root of its own. The only inflate overload therefore needs a parent,
 * inflates straight into it and binds the parent itself, which becomes the binding's root. bind
 * checks ten views in turn and throws on the first one missing, naming its id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenberel.delivery.R;

/** View binding of layout order_action: its root and the views that its users find by id. */
public final class OrderActionBinding implements ViewBinding {
  /**
   * Typed as plain View because the root is whatever view the caller passed, not a view created
   * from this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView acceptRulesTextView;

  @NonNull
  public final TextView countdownTimeView;

  @NonNull
  public final TextView countdownDescriptionView;

  @NonNull
  public final FrameLayout primaryButtonContainer;

  @NonNull
  public final Button middleActionButton;

  @NonNull
  public final TextView footnoteView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView extraTextView;

  @NonNull
  public final TextView footerView;

  private OrderActionBinding(@NonNull View rootView, @NonNull TextView acceptRulesTextView, @NonNull TextView countdownTimeView, @NonNull TextView countdownDescriptionView, @NonNull FrameLayout primaryButtonContainer, @NonNull Button middleActionButton, @NonNull TextView footnoteView, @NonNull TextView titleView, @NonNull TextView subtitleView, @NonNull TextView extraTextView, @NonNull TextView footerView) {
    this.rootView = rootView;
    this.acceptRulesTextView = acceptRulesTextView;
    this.countdownTimeView = countdownTimeView;
    this.countdownDescriptionView = countdownDescriptionView;
    this.primaryButtonContainer = primaryButtonContainer;
    this.middleActionButton = middleActionButton;
    this.footnoteView = footnoteView;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.extraTextView = extraTextView;
    this.footerView = footerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** The layout is a merge: its views are added to parent, which becomes the root. */
  @NonNull
  public static OrderActionBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // @NonNull is not checked at run time, so a null parent is turned into an explicit
    // NullPointerException before any inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This overload attaches to parent, so the inflated views become its children. Its return
    // value, parent itself, is not needed because parent is already in hand.
    inflater.inflate(R.layout.order_action, parent);
    // bind searches everything under parent, not only the views that were just inflated.
    return bind(parent);
  }

  @NonNull
  public static OrderActionBinding bind(@NonNull View rootView) {
    // Each step stores its id before searching, so after a break id names the first view that was
    // missing.
    int id;
    missingId: {
      id = R.id.acceptRulesTextView;
      TextView acceptRulesTextView = ViewBindings.findChildViewById(rootView, id);
      if (acceptRulesTextView == null) {
        break missingId;
      }

      id = R.id.countdownTimeView;
      TextView countdownTimeView = ViewBindings.findChildViewById(rootView, id);
      if (countdownTimeView == null) {
        break missingId;
      }

      id = R.id.countdownDescriptionView;
      TextView countdownDescriptionView = ViewBindings.findChildViewById(rootView, id);
      if (countdownDescriptionView == null) {
        break missingId;
      }

      id = R.id.primaryButtonContainer;
      FrameLayout primaryButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (primaryButtonContainer == null) {
        break missingId;
      }

      id = R.id.middleActionButton;
      Button middleActionButton = ViewBindings.findChildViewById(rootView, id);
      if (middleActionButton == null) {
        break missingId;
      }

      id = R.id.footnoteView;
      TextView footnoteView = ViewBindings.findChildViewById(rootView, id);
      if (footnoteView == null) {
        break missingId;
      }

      id = R.id.titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.subtitleView;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.extraTextView;
      TextView extraTextView = ViewBindings.findChildViewById(rootView, id);
      if (extraTextView == null) {
        break missingId;
      }

      id = R.id.footerView;
      TextView footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }

      // No cast is needed because the root is kept as a plain View, so a parent of any type works.
      return new OrderActionBinding(rootView, acceptRulesTextView, countdownTimeView, countdownDescriptionView, primaryButtonContainer, middleActionButton, footnoteView, titleView, subtitleView, extraTextView, footerView);
    }
    // Resolving the name uses the root's Resources; for example, a missing footer reports the
    // footerView resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
