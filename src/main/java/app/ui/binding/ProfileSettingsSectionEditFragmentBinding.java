/*
 * Binds layout profile_settings_section_edit_fragment: a LinearLayout root and six child views
 * found by id. bind looks the views up one after another and builds the binding only if every
 * lookup succeeds. inflate only creates the tree, attaches it when asked, and delegates to bind.
 * The fields are final and public, so callers read the views directly from the returned object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenberel.delivery.R;

/** View binding of layout profile_settings_section_edit_fragment: its root and the views that its users find by id. */
public final class ProfileSettingsSectionEditFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  /**
   * backButton and back are separate fields bound to different ids, R.id.backButton and R.id.back,
   * and both must exist in the layout.
   */
  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final Button action;

  @NonNull
  public final ScrollView scroller;

  @NonNull
  public final ImageButton back;

  /**
   * Typed as FrameLayout, not ProgressBar: the view with id progress must be a FrameLayout or bind
   * fails with ClassCastException.
   */
  @NonNull
  public final FrameLayout progress;

  private ProfileSettingsSectionEditFragmentBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull ImageButton backButton, @NonNull Button action, @NonNull ScrollView scroller, @NonNull ImageButton back, @NonNull FrameLayout progress) {
    this.rootView = rootView;
    this.title = title;
    this.backButton = backButton;
    this.action = action;
    this.scroller = scroller;
    this.back = back;
    this.progress = progress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileSettingsSectionEditFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileSettingsSectionEditFragmentBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach false makes the inflater return the layout root, which bind requires;
    // the parent is only touched when attachToParent is true.
    View root = inflater.inflate(R.layout.profile_settings_section_edit_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileSettingsSectionEditFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookup order is title, backButton, action, scroller, back, progress. The break leaves id
      // at the first one that returned null; for example, a missing scroller produces a message
      // naming scroller even if back is missing too.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.backButton;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.action;
      Button action = ViewBindings.findChildViewById(rootView, id);
      if (action == null) {
        break missingId;
      }

      id = R.id.scroller;
      ScrollView scroller = ViewBindings.findChildViewById(rootView, id);
      if (scroller == null) {
        break missingId;
      }

      id = R.id.back;
      ImageButton back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.progress;
      FrameLayout progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      return new ProfileSettingsSectionEditFragmentBinding((LinearLayout) rootView, title, backButton, action, scroller, back, progress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
