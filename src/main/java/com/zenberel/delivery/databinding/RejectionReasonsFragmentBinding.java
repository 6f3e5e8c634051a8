/*
 * Wraps the rejection_reasons_fragment layout in a holder whose fields point at a close button,
 * title and subtitle texts, a reasons container, and a bottom button with an icon and two texts.
 * Both inflate methods build the view tree and pass it to bind. bind finds each child by id and
 * either returns a filled holder or throws, naming the first child it could not find. Callers then
 * use the fields instead of repeated lookups.
 */
package com.zenberel.delivery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenberel.delivery.R;

/** View binding of layout rejection_reasons_fragment: its root and the views that its users find by id. */
public final class RejectionReasonsFragmentBinding implements ViewBinding {
  /**
   * This is the layout's root. bind casts the given view to LinearLayout, so a root of any other
   * class fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final LinearLayout reasonsContainer;

  @NonNull
  public final LinearLayout bottomButton;

  @NonNull
  public final ImageView bottomButtonIcon;

  @NonNull
  public final TextView bottomButtonTitle;

  @NonNull
  public final TextView bottomButtonSubtitle;

  /**
   * Private, so bind is the only way to get an instance, and it passes a non-null view for every
   * argument.
   */
  private RejectionReasonsFragmentBinding(@NonNull LinearLayout rootView, @NonNull ImageButton closeButton, @NonNull TextView titleView, @NonNull TextView subtitleView, @NonNull LinearLayout reasonsContainer, @NonNull LinearLayout bottomButton, @NonNull ImageView bottomButtonIcon, @NonNull TextView bottomButtonTitle, @NonNull TextView bottomButtonSubtitle) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.reasonsContainer = reasonsContainer;
    this.bottomButton = bottomButton;
    this.bottomButtonIcon = bottomButtonIcon;
    this.bottomButtonTitle = bottomButtonTitle;
    this.bottomButtonSubtitle = bottomButtonSubtitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RejectionReasonsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // The null parent means the root's own layout attributes have nothing to resolve against, so
    // they are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RejectionReasonsFragmentBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the view by hand below keeps the return value equal to the inflated
    // root rather than parent, while a non-null parent still supplies its layout params.
    View root = inflater.inflate(R.layout.rejection_reasons_fragment, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must be non-null, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RejectionReasonsFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the id just tried,
    // so the code after the block names the first missing view. A full pass returns from inside
    // and never reaches the throw.
    missingId: {
      id = R.id.closeButton;
      // The lookup searches the root's descendants, not the root itself, and yields null when no
      // descendant has the id.
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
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

      id = R.id.reasonsContainer;
      LinearLayout reasonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (reasonsContainer == null) {
        break missingId;
      }

      id = R.id.bottomButton;
      LinearLayout bottomButton = ViewBindings.findChildViewById(rootView, id);
      if (bottomButton == null) {
        break missingId;
      }

      id = R.id.bottomButtonIcon;
      ImageView bottomButtonIcon = ViewBindings.findChildViewById(rootView, id);
      if (bottomButtonIcon == null) {
        break missingId;
      }

      id = R.id.bottomButtonTitle;
      TextView bottomButtonTitle = ViewBindings.findChildViewById(rootView, id);
      if (bottomButtonTitle == null) {
        break missingId;
      }

      id = R.id.bottomButtonSubtitle;
      TextView bottomButtonSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (bottomButtonSubtitle == null) {
        break missingId;
      }

      // The root is cast only after all eight lookups have succeeded.
      return new RejectionReasonsFragmentBinding((LinearLayout) rootView, closeButton, titleView, subtitleView, reasonsContainer, bottomButton, bottomButtonIcon, bottomButtonTitle, bottomButtonSubtitle);
    }
    // For example, if subtitleView is absent, id equals R.id.subtitleView here and the message
    // ends with a name such as com.zenberel.delivery:id/subtitleView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
