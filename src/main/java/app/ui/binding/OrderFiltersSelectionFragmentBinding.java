/*
 * Wraps the order_filters_selection_fragment layout, whose LinearLayout root must contain twenty
 * child views of mixed types, each found by id. bind runs the lookups in a fixed order and throws
 * on the first one that comes back null, so a constructed binding never holds a missing view. Both
 * inflate overloads go through bind. getRoot hands back the root for a fragment or parent to
 * display.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenberel.delivery.R;
import com.zenberel.delivery.ui.order_filter.TouchBlockingFrameLayout;
import ru.mibetec.base.ui.bottom_panel.BottomPanel;

/** View binding of layout order_filters_selection_fragment: its root and the views that its users find by id. */
public final class OrderFiltersSelectionFragmentBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. It is typed LinearLayout because bind casts the
   * root to that class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button closeButton;

  @NonNull
  public final TextView hintView;

  @NonNull
  public final Button footerButton;

  @NonNull
  public final BottomPanel bottomPanel;

  @NonNull
  public final RecyclerView primaryFormRecyclerView;

  @NonNull
  public final Button retryButton;

  /**
   * Declared with the TouchBlockingFrameLayout class, so the layout must use that class at this
   * id. A plain FrameLayout there would fail the typed assignment in bind with ClassCastException.
   */
  @NonNull
  public final TouchBlockingFrameLayout filterFormContainer;

  @NonNull
  public final TextView priceLabel;

  @NonNull
  public final EditText amountInput;

  @NonNull
  public final Button primaryButton;

  @NonNull
  public final FrameLayout headerContainer;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final FrameLayout errorContainer;

  @NonNull
  public final ProgressBar progressView;

  @NonNull
  public final TextView errorMessageView;

  @NonNull
  public final ImageView onboardingFormSnapshot;

  @NonNull
  public final FrameLayout onboardingContainer;

  @NonNull
  public final LinearLayout buyoutAmountsContainer;

  /**
   * Typed as plain View, so any view class with id bannerView satisfies bind, and callers get no
   * narrower type.
   */
  @NonNull
  public final View bannerView;

  /**
   * Private, so bind is the only way to create an instance, which is what guarantees every
   * non-null field is set.
   */
  private OrderFiltersSelectionFragmentBinding(@NonNull LinearLayout rootView, @NonNull Button closeButton, @NonNull TextView hintView, @NonNull Button footerButton, @NonNull BottomPanel bottomPanel, @NonNull RecyclerView primaryFormRecyclerView, @NonNull Button retryButton, @NonNull TouchBlockingFrameLayout filterFormContainer, @NonNull TextView priceLabel, @NonNull EditText amountInput, @NonNull Button primaryButton, @NonNull FrameLayout headerContainer, @NonNull TextView headerTitle, @NonNull TextView subtitleView, @NonNull FrameLayout errorContainer, @NonNull ProgressBar progressView, @NonNull TextView errorMessageView, @NonNull ImageView onboardingFormSnapshot, @NonNull FrameLayout onboardingContainer, @NonNull LinearLayout buyoutAmountsContainer, @NonNull View bannerView) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.hintView = hintView;
    this.footerButton = footerButton;
    this.bottomPanel = bottomPanel;
    this.primaryFormRecyclerView = primaryFormRecyclerView;
    this.retryButton = retryButton;
    this.filterFormContainer = filterFormContainer;
    this.priceLabel = priceLabel;
    this.amountInput = amountInput;
    this.primaryButton = primaryButton;
    this.headerContainer = headerContainer;
    this.headerTitle = headerTitle;
    this.subtitleView = subtitleView;
    this.errorContainer = errorContainer;
    this.progressView = progressView;
    this.errorMessageView = errorMessageView;
    this.onboardingFormSnapshot = onboardingFormSnapshot;
    this.onboardingContainer = onboardingContainer;
    this.buyoutAmountsContainer = buyoutAmountsContainer;
    this.bannerView = bannerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderFiltersSelectionFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is created detached and the caller must add getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderFiltersSelectionFragmentBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false makes the inflater return the layout root instead of parent, while parent
    // still shapes the root's layout parameters. The manual addView keeps the return value as the
    // binding's own root either way. It needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.order_filters_selection_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderFiltersSelectionFragmentBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so on a break it still holds the id that failed. For
    // example, if headerTitle is missing, the first eleven lookups succeed, id equals
    // R.id.headerTitle, and the remaining eight lookups are never attempted.
    missingId: {
      id = R.id.closeButton;
      Button closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.hintView;
      TextView hintView = ViewBindings.findChildViewById(rootView, id);
      if (hintView == null) {
        break missingId;
      }

      id = R.id.footerButton;
      Button footerButton = ViewBindings.findChildViewById(rootView, id);
      if (footerButton == null) {
        break missingId;
      }

      id = R.id.bottomPanel;
      BottomPanel bottomPanel = ViewBindings.findChildViewById(rootView, id);
      if (bottomPanel == null) {
        break missingId;
      }

      id = R.id.primaryFormRecyclerView;
      RecyclerView primaryFormRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (primaryFormRecyclerView == null) {
        break missingId;
      }

      id = R.id.retryButton;
      Button retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.filterFormContainer;
      TouchBlockingFrameLayout filterFormContainer = ViewBindings.findChildViewById(rootView, id);
      if (filterFormContainer == null) {
        break missingId;
      }

      id = R.id.priceLabel;
      TextView priceLabel = ViewBindings.findChildViewById(rootView, id);
      if (priceLabel == null) {
        break missingId;
      }

      id = R.id.amountInput;
      EditText amountInput = ViewBindings.findChildViewById(rootView, id);
      if (amountInput == null) {
        break missingId;
      }

      id = R.id.primaryButton;
      Button primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.headerContainer;
      FrameLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.headerTitle;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.subtitleView;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.errorContainer;
      FrameLayout errorContainer = ViewBindings.findChildViewById(rootView, id);
      if (errorContainer == null) {
        break missingId;
      }

      id = R.id.progressView;
      ProgressBar progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.errorMessageView;
      TextView errorMessageView = ViewBindings.findChildViewById(rootView, id);
      if (errorMessageView == null) {
        break missingId;
      }

      id = R.id.onboardingFormSnapshot;
      ImageView onboardingFormSnapshot = ViewBindings.findChildViewById(rootView, id);
      if (onboardingFormSnapshot == null) {
        break missingId;
      }

      id = R.id.onboardingContainer;
      FrameLayout onboardingContainer = ViewBindings.findChildViewById(rootView, id);
      if (onboardingContainer == null) {
        break missingId;
      }

      id = R.id.buyoutAmountsContainer;
      LinearLayout buyoutAmountsContainer = ViewBindings.findChildViewById(rootView, id);
      if (buyoutAmountsContainer == null) {
        break missingId;
      }

      id = R.id.bannerView;
      // This is the last lookup, so reaching the return below means all twenty ids resolved.
      View bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      // The root cast happens after all lookups, so a root that is not a LinearLayout fails with
      // ClassCastException rather than with the missing-view message.
      return new OrderFiltersSelectionFragmentBinding((LinearLayout) rootView, closeButton, hintView, footerButton, bottomPanel, primaryFormRecyclerView, retryButton, filterFormContainer, priceLabel, amountInput, primaryButton, headerContainer, headerTitle, subtitleView, errorContainer, progressView, errorMessageView, onboardingFormSnapshot, onboardingContainer, buyoutAmountsContainer, bannerView);
    }
    // getResourceName turns the failed int id into its package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as NullPointerException, so callers that catch a missing-view failure must catch
    // that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
