/*
 * Wraps layout registration_form_fragment: a LinearLayout root with an AndroidX Toolbar and a
 * ViewPager2. inflate creates the tree and passes it to bind. bind finds both views by id, toolbar
 * first, and either returns the binding or throws naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.zenberel.delivery.R;

/** View binding of layout registration_form_fragment: its root and the views that its users find by id. */
public final class RegistrationFormFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the AndroidX Toolbar, not android.widget.Toolbar; a platform Toolbar in the layout
   * would fail the cast in bind.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ViewPager2 pager;

  private RegistrationFormFragmentBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull ViewPager2 pager) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.pager = pager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegistrationFormFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegistrationFormFragmentBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Attach stays false in the inflater call so bind receives the layout root rather than the
    // parent; the optional attach follows by hand.
    View root = inflater.inflate(R.layout.registration_form_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegistrationFormFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      return new RegistrationFormFragmentBinding((LinearLayout) rootView, toolbar, pager);
    }
    // Example: with the toolbar present and the pager missing, id is R.id.pager when the block is
    // left, so the message ends with the pager's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
