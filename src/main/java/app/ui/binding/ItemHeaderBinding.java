/*
 * Binds item_header, whose title text and container are placed into a parent supplied by the
 * caller rather than under a root of their own. The two-argument inflate adds them and then binds
 * the parent, so getRoot returns that parent as a plain View, and there is no path that inflates
 * without attaching. bind finds both views by id and throws a NullPointerException naming the
 * first missing one.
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

/** View binding of layout item_header: its root and the views that its users find by id. */
public final class ItemHeaderBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout container;

  private ItemHeaderBinding(@NonNull View rootView, @NonNull TextView title, @NonNull LinearLayout container) {
    this.rootView = rootView;
    this.title = title;
    this.container = container;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** The layout is a merge: its views are added to parent, which becomes the root. */
  @NonNull
  public static ItemHeaderBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The explicit check fails fast with the message parent, since the views cannot be inflated
    // without a parent to receive them.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.item_header, parent);
    return bind(parent);
  }

  @NonNull
  public static ItemHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // The root is stored uncast because it is whatever view received the merged children.
      return new ItemHeaderBinding(rootView, title, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
