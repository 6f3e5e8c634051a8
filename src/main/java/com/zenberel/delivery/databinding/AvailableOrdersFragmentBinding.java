/*
 * Inflates or binds the available orders layout and keeps typed references to its root
 * LinearLayout and five views: the orders container, the map overlays wrapper, the title, the map
 * hint and the map toggle switch. Both inflate overloads end in bind. bind looks the views up by
 * id one after another and stops at the first one absent, throwing an exception that names it.
 * Callers therefore get either a binding whose fields are all non-null or an exception, never a
 * partly filled binding.
 */
package com.zenberel.delivery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenberel.delivery.R;

/** View binding of layout available_orders_fragment: its root and the views that its users find by id. */
public final class AvailableOrdersFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout availableOrdersContainer;

  @NonNull
  public final LinearLayout availableOrdersMapWrapperMapOverlays;

  @NonNull
  public final TextView availableOrdersTitle;

  @NonNull
  public final TextView availableOrdersMapHint;

  @NonNull
  public final SwitchCompat availableOrdersMapToggle;

  private AvailableOrdersFragmentBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout availableOrdersContainer, @NonNull LinearLayout availableOrdersMapWrapperMapOverlays, @NonNull TextView availableOrdersTitle, @NonNull TextView availableOrdersMapHint, @NonNull SwitchCompat availableOrdersMapToggle) {
    this.rootView = rootView;
    this.availableOrdersContainer = availableOrdersContainer;
    this.availableOrdersMapWrapperMapOverlays = availableOrdersMapWrapperMapOverlays;
    this.availableOrdersTitle = availableOrdersTitle;
    this.availableOrdersMapHint = availableOrdersMapHint;
    this.availableOrdersMapToggle = availableOrdersMapToggle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvailableOrdersFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvailableOrdersFragmentBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach false returns the layout's root rather than parent, so bind works on
    // the right view; parent still decides the layout params.
    View root = inflater.inflate(R.layout.available_orders_fragment, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must not be null, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvailableOrdersFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each step first stores the id it looks for, so when a lookup returns null and breaks out, id
    // still holds that view's id for the message below.
    missingId: {
      // Lookups run in the order of the constructor's parameters: container, overlays wrapper,
      // title, hint, then toggle.
      id = R.id.availableOrdersContainer;
      FrameLayout availableOrdersContainer = ViewBindings.findChildViewById(rootView, id);
      if (availableOrdersContainer == null) {
        break missingId;
      }

      id = R.id.availableOrdersMapWrapperMapOverlays;
      LinearLayout availableOrdersMapWrapperMapOverlays = ViewBindings.findChildViewById(rootView, id);
      if (availableOrdersMapWrapperMapOverlays == null) {
        break missingId;
      }

      id = R.id.availableOrdersTitle;
      TextView availableOrdersTitle = ViewBindings.findChildViewById(rootView, id);
      if (availableOrdersTitle == null) {
        break missingId;
      }

      id = R.id.availableOrdersMapHint;
      TextView availableOrdersMapHint = ViewBindings.findChildViewById(rootView, id);
      if (availableOrdersMapHint == null) {
        break missingId;
      }

      id = R.id.availableOrdersMapToggle;
      // The toggle must be a SwitchCompat; findChildViewById returns the view as the declared type
      // without checking.
      SwitchCompat availableOrdersMapToggle = ViewBindings.findChildViewById(rootView, id);
      if (availableOrdersMapToggle == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the root is cast to LinearLayout, the root
      // type this binding expects.
      return new AvailableOrdersFragmentBinding((LinearLayout) rootView, availableOrdersContainer, availableOrdersMapWrapperMapOverlays, availableOrdersTitle, availableOrdersMapHint, availableOrdersMapToggle);
    }
    // Example: if the layout lacks the map hint, lookup stops there, and the message names
    // R.id.availableOrdersMapHint's resource even though the toggle is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
