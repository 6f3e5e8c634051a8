/*
 * Gives typed access to a profile_settings_fragment_backpack_accept_public_offer view tree: a
 * button, a WebView and a ProgressBar under a LinearLayout root. inflate builds the tree and calls
 * bind, which searches acceptPublicOfferButton, pageContent and progress in that order. All three
 * must be found for a binding to exist; otherwise a NullPointerException names the first one
 * missing.
 */
package com.zenberel.delivery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenberel.delivery.R;

/** View binding of layout profile_settings_fragment_backpack_accept_public_offer: its root and the views that its users find by id. */
public final class ProfileSettingsFragmentBackpackAcceptPublicOfferBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button acceptPublicOfferButton;

  @NonNull
  public final WebView pageContent;

  @NonNull
  public final ProgressBar progress;

  /**
   * Called only from bind, once all three views are known to be non-null.
   */
  private ProfileSettingsFragmentBackpackAcceptPublicOfferBinding(@NonNull LinearLayout rootView, @NonNull Button acceptPublicOfferButton, @NonNull WebView pageContent, @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.acceptPublicOfferButton = acceptPublicOfferButton;
    this.pageContent = pageContent;
    this.progress = progress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileSettingsFragmentBackpackAcceptPublicOfferBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no parent-derived layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileSettingsFragmentBackpackAcceptPublicOfferBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating detached makes inflate return the layout root, which bind needs; the attach below
    // requires parent to be non-null.
    View root = inflater.inflate(R.layout.profile_settings_fragment_backpack_accept_public_offer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileSettingsFragmentBackpackAcceptPublicOfferBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search so that, say, a missing pageContent with the button present
    // leaves id at pageContent, and progress is never searched.
    missingId: {
      id = R.id.acceptPublicOfferButton;
      Button acceptPublicOfferButton = ViewBindings.findChildViewById(rootView, id);
      if (acceptPublicOfferButton == null) {
        break missingId;
      }

      id = R.id.pageContent;
      WebView pageContent = ViewBindings.findChildViewById(rootView, id);
      if (pageContent == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      return new ProfileSettingsFragmentBackpackAcceptPublicOfferBinding((LinearLayout) rootView, acceptPublicOfferButton, pageContent, progress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
