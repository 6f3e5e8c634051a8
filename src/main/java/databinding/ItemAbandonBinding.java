package databinding;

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

/** View binding of layout item_abandon: its root and the views that its users find by id. */
public final class ItemAbandonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button abandonButton;

  @NonNull
  public final TextView withdrawRatingChangeComment;

  @NonNull
  public final TextView hintText;

  private ItemAbandonBinding(@NonNull LinearLayout rootView, @NonNull Button abandonButton, @NonNull TextView withdrawRatingChangeComment, @NonNull TextView hintText) {
    this.rootView = rootView;
    this.abandonButton = abandonButton;
    this.withdrawRatingChangeComment = withdrawRatingChangeComment;
    this.hintText = hintText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAbandonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAbandonBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_abandon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAbandonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.abandonButton;
      Button abandonButton = ViewBindings.findChildViewById(rootView, id);
      if (abandonButton == null) {
        break missingId;
      }

      id = R.id.withdrawRatingChangeComment;
      TextView withdrawRatingChangeComment = ViewBindings.findChildViewById(rootView, id);
      if (withdrawRatingChangeComment == null) {
        break missingId;
      }

      id = R.id.hintText;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      return new ItemAbandonBinding((LinearLayout) rootView, abandonButton, withdrawRatingChangeComment, hintText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
