/*
 * Wraps the bank_selector_fragment layout: two text views under a LinearLayout root. bind finds
 * both by id in order and throws a NullPointerException naming the first that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenberel.delivery.R;

/** View binding of layout bank_selector_fragment: its root and the views that its users find by id. */
public final class BankSelectorFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bankTitle;

  @NonNull
  public final TextView bankName;

  /**
   * Private, so only bind creates instances, after checking that both text views exist.
   */
  private BankSelectorFragmentBinding(@NonNull LinearLayout rootView, @NonNull TextView bankTitle,
      @NonNull TextView bankName) {
    this.rootView = rootView;
    this.bankTitle = bankTitle;
    this.bankName = bankName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BankSelectorFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the view unattached, with its root's layout params not resolved against any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BankSelectorFragmentBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout params. When attachToParent is true, it must also be
    // non-null for the addView that follows.
    View root = inflater.inflate(R.layout.bank_selector_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BankSelectorFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bankTitle;
      TextView bankTitle = ViewBindings.findChildViewById(rootView, id);
      if (bankTitle == null) {
        break missingId;
      }

      id = R.id.bankName;
      TextView bankName = ViewBindings.findChildViewById(rootView, id);
      if (bankName == null) {
        break missingId;
      }

      // Needs both views and a LinearLayout root. Otherwise the cast throws a ClassCastException.
      return new BankSelectorFragmentBinding((LinearLayout) rootView, bankTitle, bankName);
    }
    // Reached only after a break, with id holding whichever lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
