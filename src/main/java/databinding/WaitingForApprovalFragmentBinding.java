package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenberel.delivery.R;

/** View binding of layout waiting_for_approval_fragment: its root and the views that its users find by id. */
public final class WaitingForApprovalFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button informationButton;

  @NonNull
  public final Button confirmEmailButton;

  @NonNull
  public final Button deleteAccountButton;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView description;

  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final ProgressBar loadingProgress;

  private WaitingForApprovalFragmentBinding(@NonNull FrameLayout rootView, @NonNull Button informationButton, @NonNull Button confirmEmailButton, @NonNull Button deleteAccountButton, @NonNull ImageView image, @NonNull TextView title, @NonNull TextView description, @NonNull FrameLayout contentContainer, @NonNull ProgressBar loadingProgress) {
    this.rootView = rootView;
    this.informationButton = informationButton;
    this.confirmEmailButton = confirmEmailButton;
    this.deleteAccountButton = deleteAccountButton;
    this.image = image;
    this.title = title;
    this.description = description;
    this.contentContainer = contentContainer;
    this.loadingProgress = loadingProgress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WaitingForApprovalFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WaitingForApprovalFragmentBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.waiting_for_approval_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WaitingForApprovalFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.informationButton;
      Button informationButton = ViewBindings.findChildViewById(rootView, id);
      if (informationButton == null) {
        break missingId;
      }

      id = R.id.confirmEmailButton;
      Button confirmEmailButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmEmailButton == null) {
        break missingId;
      }

      id = R.id.deleteAccountButton;
      Button deleteAccountButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccountButton == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.contentContainer;
      FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.loadingProgress;
      ProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      return new WaitingForApprovalFragmentBinding((FrameLayout) rootView, informationButton, confirmEmailButton, deleteAccountButton, image, title, description, contentContainer, loadingProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
