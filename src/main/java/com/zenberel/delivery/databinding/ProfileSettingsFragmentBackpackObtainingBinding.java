/*
 * Gives typed access to a profile_settings_fragment_backpack_obtaining view tree: a BottomPanel, a
 * button, a plain View and a text view under a LinearLayout root. bind looks up bottomPanel,
 * returnBackpackButton, background and messageText in that order and builds the binding only when
 * all four are found. Otherwise it throws a NullPointerException naming the first id missing.
 */
package com.zenberel.delivery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenberel.delivery.R;
import ru.mibetec.base.ui.bottom_panel.BottomPanel;

/** View binding of layout profile_settings_fragment_backpack_obtaining: its root and the views that its users find by id. */
public final class ProfileSettingsFragmentBackpackObtainingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BottomPanel bottomPanel;

  @NonNull
  public final Button returnBackpackButton;

  /**
   * Typed as View, so any kind of view with this id satisfies the lookup.
   */
  @NonNull
  public final View background;

  @NonNull
  public final TextView messageText;

  /**
   * Private: bind is the only caller and has checked each argument for null.
   */
  private ProfileSettingsFragmentBackpackObtainingBinding(@NonNull LinearLayout rootView, @NonNull BottomPanel bottomPanel, @NonNull Button returnBackpackButton, @NonNull View background, @NonNull TextView messageText) {
    this.rootView = rootView;
    this.bottomPanel = bottomPanel;
    this.returnBackpackButton = returnBackpackButton;
    this.background = background;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileSettingsFragmentBackpackObtainingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileSettingsFragmentBackpackObtainingBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached so the result is the layout root, not parent; parent must be non-null only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.profile_settings_fragment_backpack_obtaining, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileSettingsFragmentBackpackObtainingBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id at the search that failed; with bottomPanel found but returnBackpackButton
    // absent, the error names returnBackpackButton and the last two ids are not searched.
    missingId: {
      id = R.id.bottomPanel;
      BottomPanel bottomPanel = ViewBindings.findChildViewById(rootView, id);
      if (bottomPanel == null) {
        break missingId;
      }

      id = R.id.returnBackpackButton;
      Button returnBackpackButton = ViewBindings.findChildViewById(rootView, id);
      if (returnBackpackButton == null) {
        break missingId;
      }

      id = R.id.background;
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.messageText;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a LinearLayout.
      return new ProfileSettingsFragmentBackpackObtainingBinding((LinearLayout) rootView, bottomPanel, returnBackpackButton, background, messageText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
