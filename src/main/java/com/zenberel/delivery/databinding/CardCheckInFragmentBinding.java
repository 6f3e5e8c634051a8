/*
 * Gives typed access to the views of layout card_check_in_fragment, whose root is a FrameLayout:
 * an icon, title and message text, a container for actions and a blocking progress frame. inflate
 * creates the tree and bind resolves the five views by id in a fixed order; the binding object
 * just keeps the results.
 */
package com.zenberel.delivery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenberel.delivery.R;

/** View binding of layout card_check_in_fragment: its root and the views that its users find by id. */
public final class CardCheckInFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView stateIcon;

  @NonNull
  public final TextView stateTitle;

  @NonNull
  public final TextView stateMessage;

  @NonNull
  public final LinearLayout actionsContainer;

  @NonNull
  public final FrameLayout blockingProgress;

  /**
   * Reached only from bind once all five lookups succeed, so no field is ever null.
   */
  private CardCheckInFragmentBinding(@NonNull FrameLayout rootView, @NonNull ImageView stateIcon, @NonNull TextView stateTitle, @NonNull TextView stateMessage, @NonNull LinearLayout actionsContainer, @NonNull FrameLayout blockingProgress) {
    this.rootView = rootView;
    this.stateIcon = stateIcon;
    this.stateTitle = stateTitle;
    this.stateMessage = stateMessage;
    this.actionsContainer = actionsContainer;
    this.blockingProgress = blockingProgress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardCheckInFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardCheckInFragmentBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is used only for layout params here; the view is added to it on the
    // next lines, never by the inflater.
    View root = inflater.inflate(R.layout.card_check_in_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardCheckInFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its id before searching, so a break leaves id at the view that was not
    // found and the code after the block reports it.
    missingId: {
      id = R.id.stateIcon;
      // The found view is cast to the variable's type at assignment, so a view with this id of
      // another class throws ClassCastException rather than giving null.
      ImageView stateIcon = ViewBindings.findChildViewById(rootView, id);
      if (stateIcon == null) {
        break missingId;
      }

      id = R.id.stateTitle;
      TextView stateTitle = ViewBindings.findChildViewById(rootView, id);
      if (stateTitle == null) {
        break missingId;
      }

      id = R.id.stateMessage;
      TextView stateMessage = ViewBindings.findChildViewById(rootView, id);
      if (stateMessage == null) {
        break missingId;
      }

      id = R.id.actionsContainer;
      LinearLayout actionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (actionsContainer == null) {
        break missingId;
      }

      id = R.id.blockingProgress;
      FrameLayout blockingProgress = ViewBindings.findChildViewById(rootView, id);
      if (blockingProgress == null) {
        break missingId;
      }

      // The root is cast to FrameLayout; binding a tree whose root is another type throws
      // ClassCastException here.
      return new CardCheckInFragmentBinding((FrameLayout) rootView, stateIcon, stateTitle, stateMessage, actionsContainer, blockingProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
