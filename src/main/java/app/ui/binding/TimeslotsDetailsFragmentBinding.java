/*
 * Binds the timeslots_details_fragment layout: a RecyclerView, a BottomPanel, a LinearLayout, an
 * ImageButton and a ProgressBar under a LinearLayout root. inflate creates the tree and passes the
 * root to bind, which resolves the five ids in field order and builds the holder only when all
 * exist.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenberel.delivery.R;
import ru.mibetec.base.ui.bottom_panel.BottomPanel;

/** View binding of layout timeslots_details_fragment: its root and the views that its users find by id. */
public final class TimeslotsDetailsFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * A BottomPanel from another package; bind casts the view with this id to it, so a different
   * class under this id throws ClassCastException there.
   */
  @NonNull
  public final BottomPanel panel;

  @NonNull
  public final LinearLayout buttonsContainer;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final ProgressBar progress;

  /**
   * Called only from bind once every lookup has returned non-null; private access keeps other code
   * from building a holder with absent views.
   */
  private TimeslotsDetailsFragmentBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerView, @NonNull BottomPanel panel, @NonNull LinearLayout buttonsContainer, @NonNull ImageButton backButton, @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.panel = panel;
    this.buttonsContainer = buttonsContainer;
    this.backButton = backButton;
    this.progress = progress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimeslotsDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimeslotsDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The root is not attached during inflation; the explicit addView attaches it when asked and
    // needs a non-null parent to do so.
    View root = inflater.inflate(R.layout.timeslots_details_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimeslotsDetailsFragmentBinding bind(@NonNull View rootView) {
    // The id of the current lookup outlives the labelled block, so the exception below names the
    // first missing view, for example panel if panel and progress are both absent.
    int id;
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.panel;
      BottomPanel panel = ViewBindings.findChildViewById(rootView, id);
      if (panel == null) {
        break missingId;
      }

      id = R.id.buttonsContainer;
      LinearLayout buttonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonsContainer == null) {
        break missingId;
      }

      id = R.id.backButton;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // All five lookups passed; the cast requires a LinearLayout root.
      return new TimeslotsDetailsFragmentBinding((LinearLayout) rootView, recyclerView, panel, buttonsContainer, backButton, progress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
