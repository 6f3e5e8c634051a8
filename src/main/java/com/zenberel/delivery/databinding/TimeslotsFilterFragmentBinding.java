/*
 * Holds the timeslots_filter_fragment layout, whose root is a FrameLayout. It binds back, apply,
 * clear, show-all and two zoom buttons, title and interval texts, a background view, the app's
 * TimeRangeBottomPanel and HoleView, and a checkbox filter layout. inflate builds the tree and
 * passes it to bind, which looks up all twelve children by id in a fixed order. bind returns the
 * holder, or throws naming the first id not found.
 */
package com.zenberel.delivery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenberel.delivery.R;
import com.zenberel.delivery.ui.timeslots.filter.HoleView;
import com.zenberel.delivery.ui.timeslots.filter.TimeRangeBottomPanel;

/** View binding of layout timeslots_filter_fragment: its root and the views that its users find by id. */
public final class TimeslotsFilterFragmentBinding implements ViewBinding {
  /**
   * The root here is a FrameLayout, unlike the LinearLayout roots of the other holders, and bind
   * casts the given view to it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton backBtn;

  @NonNull
  public final Button applyBtn;

  @NonNull
  public final Button clearBtn;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageButton zoomInBtn;

  @NonNull
  public final ImageButton zoomOutBtn;

  /**
   * Typed as a plain View, so the lookup accepts a view of any class with this id.
   */
  @NonNull
  public final View background;

  /**
   * This is the app's own panel class. The view under R.id.bottomPanel must be exactly that type,
   * or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final TimeRangeBottomPanel bottomPanel;

  @NonNull
  public final Button showAllBtn;

  /**
   * The same rule applies here: the view under R.id.holeView must be the app's HoleView.
   */
  @NonNull
  public final HoleView holeView;

  @NonNull
  public final TextView interval;

  /**
   * Typed as LinearLayout, so a different container under this id fails the assignment in bind.
   */
  @NonNull
  public final LinearLayout checkBoxFilterLayout;

  /**
   * Takes thirteen views in the order bind found them. It is private, so that order is kept in one
   * place.
   */
  private TimeslotsFilterFragmentBinding(@NonNull FrameLayout rootView, @NonNull ImageButton backBtn, @NonNull Button applyBtn, @NonNull Button clearBtn, @NonNull TextView title, @NonNull ImageButton zoomInBtn, @NonNull ImageButton zoomOutBtn, @NonNull View background, @NonNull TimeRangeBottomPanel bottomPanel, @NonNull Button showAllBtn, @NonNull HoleView holeView, @NonNull TextView interval, @NonNull LinearLayout checkBoxFilterLayout) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.applyBtn = applyBtn;
    this.clearBtn = clearBtn;
    this.title = title;
    this.zoomInBtn = zoomInBtn;
    this.zoomOutBtn = zoomOutBtn;
    this.background = background;
    this.bottomPanel = bottomPanel;
    this.showAllBtn = showAllBtn;
    this.holeView = holeView;
    this.interval = interval;
    this.checkBoxFilterLayout = checkBoxFilterLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimeslotsFilterFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimeslotsFilterFragmentBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The view is added to parent separately, so the return is the inflated FrameLayout. parent
    // must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.timeslots_filter_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimeslotsFilterFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Twelve lookups run here. On the first null, the block is left with id set to that lookup's
    // id.
    missingId: {
      id = R.id.backBtn;
      ImageButton backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.applyBtn;
      Button applyBtn = ViewBindings.findChildViewById(rootView, id);
      if (applyBtn == null) {
        break missingId;
      }

      id = R.id.clearBtn;
      Button clearBtn = ViewBindings.findChildViewById(rootView, id);
      if (clearBtn == null) {
        break missingId;
      }

      // R.id.title and R.id.background also appear in other holders. Each lookup searches only
      // under this root, so views elsewhere with the same id are not picked up.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.zoomInBtn;
      ImageButton zoomInBtn = ViewBindings.findChildViewById(rootView, id);
      if (zoomInBtn == null) {
        break missingId;
      }

      id = R.id.zoomOutBtn;
      ImageButton zoomOutBtn = ViewBindings.findChildViewById(rootView, id);
      if (zoomOutBtn == null) {
        break missingId;
      }

      id = R.id.background;
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.bottomPanel;
      TimeRangeBottomPanel bottomPanel = ViewBindings.findChildViewById(rootView, id);
      if (bottomPanel == null) {
        break missingId;
      }

      id = R.id.showAllBtn;
      Button showAllBtn = ViewBindings.findChildViewById(rootView, id);
      if (showAllBtn == null) {
        break missingId;
      }

      id = R.id.holeView;
      HoleView holeView = ViewBindings.findChildViewById(rootView, id);
      if (holeView == null) {
        break missingId;
      }

      id = R.id.interval;
      TextView interval = ViewBindings.findChildViewById(rootView, id);
      if (interval == null) {
        break missingId;
      }

      id = R.id.checkBoxFilterLayout;
      LinearLayout checkBoxFilterLayout = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxFilterLayout == null) {
        break missingId;
      }

      // The cast to FrameLayout happens after all lookups; a root of another class throws
      // ClassCastException here.
      return new TimeslotsFilterFragmentBinding((FrameLayout) rootView, backBtn, applyBtn, clearBtn, title, zoomInBtn, zoomOutBtn, background, bottomPanel, showAllBtn, holeView, interval, checkBoxFilterLayout);
    }
    // For example, a missing holeView yields a message ending in id/holeView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
