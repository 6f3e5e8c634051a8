/*
 * Wraps the profile_settings_block_fragment_backpack layout and holds nothing but its LinearLayout
 * root, so a binding only inflates the layout and returns that root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenberel.delivery.R;

/** View binding of layout profile_settings_block_fragment_backpack: its root and the views that its users find by id. */
public final class ProfileSettingsBlockFragmentBackpackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ProfileSettingsBlockFragmentBackpackBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileSettingsBlockFragmentBackpackBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attaching, so the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileSettingsBlockFragmentBackpackBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach set to false means the returned view is the layout root even when a
    // parent is given. Attaching follows by hand.
    View root = inflater.inflate(R.layout.profile_settings_block_fragment_backpack, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileSettingsBlockFragmentBackpackBinding bind(@NonNull View rootView) {
    // There are no child lookups, so the cast to LinearLayout is the only step that can fail, with
    // ClassCastException.
    return new ProfileSettingsBlockFragmentBackpackBinding((LinearLayout) rootView);
  }
}
