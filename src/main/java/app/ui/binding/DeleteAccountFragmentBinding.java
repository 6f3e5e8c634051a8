/*
 * Binds delete_account_fragment: a code-entry view, a delete button and a toolbar under a
 * LinearLayout root. inflate creates the tree without attaching it and then calls bind. bind
 * checks the three ids in turn and builds the holder once all are found; the first id that cannot
 * be found is reported in a NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenberel.delivery.R;
import com.zenberel.delivery.ui.authorization.verify.VerifyCodeView;

/** View binding of layout delete_account_fragment: its root and the views that its users find by id. */
public final class DeleteAccountFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final VerifyCodeView verifyCodeView;

  @NonNull
  public final Button deleteButton;

  @NonNull
  public final Toolbar toolbar;

  private DeleteAccountFragmentBinding(@NonNull LinearLayout rootView, @NonNull VerifyCodeView verifyCodeView, @NonNull Button deleteButton, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.verifyCodeView = verifyCodeView;
    this.deleteButton = deleteButton;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeleteAccountFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeleteAccountFragmentBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false and calling addView afterwards keeps the returned root the inflated layout
    // itself, whichever way attachToParent is set.
    View root = inflater.inflate(R.layout.delete_account_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeleteAccountFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup leaves the block through break with id still holding that lookup's id.
    // For example, a missing toolbar reaches the throw with id equal to R.id.toolbar.
    missingId: {
      id = R.id.verifyCodeView;
      VerifyCodeView verifyCodeView = ViewBindings.findChildViewById(rootView, id);
      if (verifyCodeView == null) {
        break missingId;
      }

      id = R.id.deleteButton;
      Button deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The fields are final and set once here, so the binding reflects the view tree as it was at
      // bind time.
      return new DeleteAccountFragmentBinding((LinearLayout) rootView, verifyCodeView, deleteButton, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
