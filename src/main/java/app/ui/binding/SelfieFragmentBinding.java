/*
 * Binds the selfie_fragment layout: a Toolbar, an ImageButton, an ImageView, a ProgressBar and a
 * Button beneath a LinearLayout root. inflate builds the tree and passes its root to bind, which
 * resolves the five ids in field order and fails fast on the first absent one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenberel.delivery.R;

/** View binding of layout selfie_fragment: its root and the views that its users find by id. */
public final class SelfieFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageButton helpButton;

  @NonNull
  public final ImageView photo;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final Button selfieButton;

  /**
   * Each argument is stored once in a final field, so a binding always points at the views found
   * when it was built.
   */
  private SelfieFragmentBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar,
      @NonNull ImageButton helpButton, @NonNull ImageView photo, @NonNull ProgressBar progress,
      @NonNull Button selfieButton) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.helpButton = helpButton;
    this.photo = photo;
    this.progress = progress;
    this.selfieButton = selfieButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelfieFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelfieFragmentBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout's own root rather than parent;
    // it is added to parent only when asked.
    View root = inflater.inflate(R.layout.selfie_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelfieFragmentBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it names the view that was missing; a null
    // for photo, for example, skips the checks of progress and selfieButton.
    int id;
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.helpButton;
      ImageButton helpButton = ViewBindings.findChildViewById(rootView, id);
      if (helpButton == null) {
        break missingId;
      }

      id = R.id.photo;
      ImageView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.selfieButton;
      Button selfieButton = ViewBindings.findChildViewById(rootView, id);
      if (selfieButton == null) {
        break missingId;
      }

      // Only reached after five non-null lookups; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new SelfieFragmentBinding((LinearLayout) rootView, toolbar, helpButton, photo, progress, selfieButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
