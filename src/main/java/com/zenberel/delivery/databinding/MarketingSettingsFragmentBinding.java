/*
 * Gives typed access to a marketing_settings_fragment view tree: a check box, an image button and
 * three text views under a LinearLayout root. Callers get an instance from inflate or bind. bind
 * searches the five ids in declared order and passes them to the private constructor only when
 * every one resolves. If any is missing it throws at once, naming that id, and later ids are never
 * searched.
 */
package com.zenberel.delivery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenberel.delivery.R;

/** View binding of layout marketing_settings_fragment: its root and the views that its users find by id. */
public final class MarketingSettingsFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final TextView checkboxTitleTextView;

  @NonNull
  public final TextView descTextView;

  private MarketingSettingsFragmentBinding(@NonNull LinearLayout rootView, @NonNull CheckBox checkBox, @NonNull ImageButton closeButton, @NonNull TextView titleTextView, @NonNull TextView checkboxTitleTextView, @NonNull TextView descTextView) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.closeButton = closeButton;
    this.titleTextView = titleTextView;
    this.checkboxTitleTextView = checkboxTitleTextView;
    this.descTextView = descTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MarketingSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no parent-derived layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MarketingSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating detached makes inflate return the layout root itself, which is what bind expects;
    // the optional attach follows.
    View root = inflater.inflate(R.layout.marketing_settings_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MarketingSettingsFragmentBinding bind(@NonNull View rootView) {
    int id;
    // id advances before each search; if titleTextView is the first to be missing, the break
    // leaves id at it, and checkboxTitleTextView and descTextView go unsearched.
    missingId: {
      id = R.id.checkBox;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.closeButton;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.checkboxTitleTextView;
      TextView checkboxTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (checkboxTitleTextView == null) {
        break missingId;
      }

      id = R.id.descTextView;
      TextView descTextView = ViewBindings.findChildViewById(rootView, id);
      if (descTextView == null) {
        break missingId;
      }

      // The cast requires the given root to be a LinearLayout, else ClassCastException.
      return new MarketingSettingsFragmentBinding((LinearLayout) rootView, checkBox, closeButton, titleTextView, checkboxTitleTextView, descTextView);
    }
    // getResourceName gives the package-qualified name, so the message takes a form ending in
    // :id/titleTextView or the like.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
