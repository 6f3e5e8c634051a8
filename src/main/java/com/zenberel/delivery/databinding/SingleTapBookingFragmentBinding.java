/*
 * Holds the single_tap_booking_fragment layout: its root plus a background view, title and message
 * texts, a number picker, a progress bar and a button. inflate builds the tree and passes it to
 * bind, which resolves all six children by id or throws, naming the first one that is absent.
 */
package com.zenberel.delivery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenberel.delivery.R;

/** View binding of layout single_tap_booking_fragment: its root and the views that its users find by id. */
public final class SingleTapBookingFragmentBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout, so the layout's top element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as a plain View, so a view of any class with this id passes the lookup.
   */
  @NonNull
  public final View background;

  @NonNull
  public final TextView message;

  @NonNull
  public final NumberPicker picker;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final Button button;

  @NonNull
  public final TextView title;

  /**
   * Only bind calls this, after every lookup has returned non-null.
   */
  private SingleTapBookingFragmentBinding(@NonNull LinearLayout rootView, @NonNull View background, @NonNull TextView message, @NonNull NumberPicker picker, @NonNull ProgressBar progress, @NonNull Button button, @NonNull TextView title) {
    this.rootView = rootView;
    this.background = background;
    this.message = message;
    this.picker = picker;
    this.progress = progress;
    this.button = button;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SingleTapBookingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SingleTapBookingFragmentBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The view is not attached during inflation, so the return value is the inflated root.
    // Attaching is done by hand below and needs a non-null parent.
    View root = inflater.inflate(R.layout.single_tap_booking_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SingleTapBookingFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and the first null breaks out with id still set to the id that
    // failed.
    missingId: {
      id = R.id.background;
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.picker;
      NumberPicker picker = ViewBindings.findChildViewById(rootView, id);
      if (picker == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all six views are found, so no partly filled holder is ever built.
      return new SingleTapBookingFragmentBinding((LinearLayout) rootView, background, message, picker, progress, button, title);
    }
    // getResourceName turns the int id into a readable name. For example, a layout with no picker
    // yields a message ending in id/picker.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
