/*
 * Inflates or wraps the add_contract_point_fragment layout and hands back one object holding its
 * root LinearLayout and thirteen child views. Both inflate overloads inflate the layout and pass
 * its root to bind. bind looks up each child by id in a fixed order and builds the binding only
 * after every lookup has succeeded. A missing child ends the lookups with a NullPointerException
 * that names its id, so callers get either a fully filled binding or an exception.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenberel.delivery.R;

/** View binding of layout add_contract_point_fragment: its root and the views that its users find by id. */
public final class AddContractPointFragmentBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot. bind fills it by casting the view it was given, so
   * it is the caller's own root view.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView pointAddedWarningView;

  @NonNull
  public final Button btnTertiary;

  /**
   * Typed as a plain View, so the layout may put any view class under this id. Callers that need
   * text methods must cast it themselves.
   */
  @NonNull
  public final View lblHint;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final FrameLayout containerError;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final FrameLayout bannerContainer;

  @NonNull
  public final TextView lblMessage;

  @NonNull
  public final TextView lblError;

  @NonNull
  public final TextView lblSubtitle;

  @NonNull
  public final Button btnAdd;

  @NonNull
  public final Button btnSecondary;

  @NonNull
  public final TextView lblBanner;

  /**
   * Private, so instances come only from bind, which passes only views it has checked to be
   * non-null.
   */
  private AddContractPointFragmentBinding(@NonNull LinearLayout rootView, @NonNull TextView pointAddedWarningView, @NonNull Button btnTertiary, @NonNull View lblHint, @NonNull ProgressBar progress, @NonNull FrameLayout containerError, @NonNull FrameLayout content, @NonNull FrameLayout bannerContainer, @NonNull TextView lblMessage, @NonNull TextView lblError, @NonNull TextView lblSubtitle, @NonNull Button btnAdd, @NonNull Button btnSecondary, @NonNull TextView lblBanner) {
    this.rootView = rootView;
    this.pointAddedWarningView = pointAddedWarningView;
    this.btnTertiary = btnTertiary;
    this.lblHint = lblHint;
    this.progress = progress;
    this.containerError = containerError;
    this.content = content;
    this.bannerContainer = bannerContainer;
    this.lblMessage = lblMessage;
    this.lblError = lblError;
    this.lblSubtitle = lblSubtitle;
    this.btnAdd = btnAdd;
    this.btnSecondary = btnSecondary;
    this.lblBanner = lblBanner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddContractPointFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so nothing is attached and the root's layout params from the layout file
    // are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddContractPointFragmentBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root, and
    // attaching always happens in the next step. If attachToParent is true, parent must be
    // non-null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.add_contract_point_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddContractPointFragmentBinding bind(@NonNull View rootView) {
    // Set to each id just before its lookup, so after a break it still names the view that was not
    // found.
    int id;
    missingId: {
      id = R.id.pointAddedWarningView;
      // Returns null when no descendant of rootView carries the id. A view of another class under
      // this id fails with a ClassCastException at the assignment instead.
      TextView pointAddedWarningView = ViewBindings.findChildViewById(rootView, id);
      if (pointAddedWarningView == null) {
        // Leaves the labelled block and skips the remaining lookups, so only the first missing id
        // in this order is reported. For example, with lblHint and lblBanner both absent, the
        // message names lblHint.
        break missingId;
      }

      id = R.id.btnTertiary;
      Button btnTertiary = ViewBindings.findChildViewById(rootView, id);
      if (btnTertiary == null) {
        break missingId;
      }

      id = R.id.lblHint;
      View lblHint = ViewBindings.findChildViewById(rootView, id);
      if (lblHint == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.containerError;
      FrameLayout containerError = ViewBindings.findChildViewById(rootView, id);
      if (containerError == null) {
        break missingId;
      }

      id = R.id.content;
      FrameLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.bannerContainer;
      FrameLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.lblMessage;
      TextView lblMessage = ViewBindings.findChildViewById(rootView, id);
      if (lblMessage == null) {
        break missingId;
      }

      id = R.id.lblError;
      TextView lblError = ViewBindings.findChildViewById(rootView, id);
      if (lblError == null) {
        break missingId;
      }

      id = R.id.lblSubtitle;
      TextView lblSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (lblSubtitle == null) {
        break missingId;
      }

      id = R.id.btnAdd;
      Button btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.btnSecondary;
      Button btnSecondary = ViewBindings.findChildViewById(rootView, id);
      if (btnSecondary == null) {
        break missingId;
      }

      id = R.id.lblBanner;
      TextView lblBanner = ViewBindings.findChildViewById(rootView, id);
      if (lblBanner == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded. The cast requires the layout's root to
      // be a LinearLayout and throws a ClassCastException otherwise.
      return new AddContractPointFragmentBinding((LinearLayout) rootView, pointAddedWarningView, btnTertiary, lblHint, progress, containerError, content, bannerContainer, lblMessage, lblError, lblSubtitle, btnAdd, btnSecondary, lblBanner);
    }
    // Runs only after a break. It turns the numeric id into its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
