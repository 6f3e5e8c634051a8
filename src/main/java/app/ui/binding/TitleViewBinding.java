/*
 * Binds the views of the title_view merge layout. inflate adds the layout's children straight into
 * the given parent and then hands that parent to bind. bind looks up the icon container and the
 * title by id beneath it and keeps both with the root. The first id not found stops the lookups
 * and is reported by its resource name.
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

/** View binding of layout title_view: its root and the views that its users find by id. */
public final class TitleViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout iconContainer;

  @NonNull
  public final TextView title;

  private TitleViewBinding(@NonNull View rootView, @NonNull LinearLayout iconContainer, @NonNull TextView title) {
    this.rootView = rootView;
    this.iconContainer = iconContainer;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** The layout is a merge: its views are added to parent, which becomes the root. */
  @NonNull
  public static TitleViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The null check runs despite the annotation, because a merge layout can only be inflated into
    // an existing parent that receives its views.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.title_view, parent);
    // bind gets the parent itself, so the lookups search every child of parent, including any
    // views it held before this inflation.
    return bind(parent);
  }

  @NonNull
  public static TitleViewBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so a break leaves in id the view that was
    // missing. For example, a found iconContainer with no title reports R.id.title.
    missingId: {
      id = R.id.iconContainer;
      LinearLayout iconContainer = ViewBindings.findChildViewById(rootView, id);
      if (iconContainer == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new TitleViewBinding(rootView, iconContainer, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
