/*
 * Gives typed access to the private_note layout: a LinearLayout root that holds a note TextView
 * and a LinearLayout named container. Both inflate overloads end in bind, which needs both views
 * by id and throws naming the first id it cannot find.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenberel.delivery.R;

/** View binding of layout private_note: its root and the views that its users find by id. */
public final class PrivateNoteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView noteText;

  @NonNull
  public final LinearLayout container;

  private PrivateNoteBinding(@NonNull LinearLayout rootView, @NonNull TextView noteText, @NonNull LinearLayout container) {
    this.rootView = rootView;
    this.noteText = noteText;
    this.container = container;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrivateNoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrivateNoteBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout's root. If attachToParent is true
    // while parent is null, the call fails at addView.
    View root = inflater.inflate(R.layout.private_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrivateNoteBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.noteText;
      TextView noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      id = R.id.container;
      // container is a LinearLayout of its own, separate from the root, and must be present under
      // the root for bind to succeed.
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      return new PrivateNoteBinding((LinearLayout) rootView, noteText, container);
    }
    // This runs only after a break, and id names the view that was missing, for example noteText
    // when it was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
