package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenberel.delivery.R;

/** View binding of layout abandon_reason: its root and the views that its users find by id. */
public final class AbandonReasonBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Spinner reasonSpinner;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final Button closeButton;

  @NonNull
  public final EditText commentInput;

  private AbandonReasonBinding(@NonNull View rootView, @NonNull Spinner reasonSpinner, @NonNull Button submitButton, @NonNull Button closeButton, @NonNull EditText commentInput) {
    this.rootView = rootView;
    this.reasonSpinner = reasonSpinner;
    this.submitButton = submitButton;
    this.closeButton = closeButton;
    this.commentInput = commentInput;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** The layout is a merge: its views are added to parent, which becomes the root. */
  @NonNull
  public static AbandonReasonBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.abandon_reason, parent);
    return bind(parent);
  }

  @NonNull
  public static AbandonReasonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.reasonSpinner;
      Spinner reasonSpinner = ViewBindings.findChildViewById(rootView, id);
      if (reasonSpinner == null) {
        break missingId;
      }

      id = R.id.submitButton;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.closeButton;
      Button closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.commentInput;
      EditText commentInput = ViewBindings.findChildViewById(rootView, id);
      if (commentInput == null) {
        break missingId;
      }

      return new AbandonReasonBinding(rootView, reasonSpinner, submitButton, closeButton, commentInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
