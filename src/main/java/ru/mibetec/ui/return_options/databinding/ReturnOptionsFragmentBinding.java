/*
 * Holds typed references to the views of the return options layout, so callers skip their own id
 * lookups. inflate builds the view tree and hands it to bind. bind looks up each of the twenty
 * required views by id in a fixed order. Only when all are found does it pass them, with the root,
 * to the private constructor. Every field is final and set once there, so a binding never changes
 * which views it holds. The first id that has no view ends the lookup with a NullPointerException
 * naming that id's resource.
 */
package ru.mibetec.ui.return_options.databinding;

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
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputLayout;
import com.zenberel.delivery.R;
import com.zenberel.delivery.ui.order_filter.TouchBlockingFrameLayout;

/** View binding of layout return_options_fragment: its root and the views that its users find by id. */
public final class ReturnOptionsFragmentBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot; it is typed as LinearLayout because bind casts the
   * root it is given to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TouchBlockingFrameLayout touchBlockingLayout;

  @NonNull
  public final TextView statusTitleView;

  @NonNull
  public final TextView infoView;

  @NonNull
  public final TextView takingTitleView;

  /**
   * Each TextInputLayout field and the EditText after it are found under separate ids, so the
   * layout must give both of them an id.
   */
  @NonNull
  public final TextInputLayout takingEditHint;

  @NonNull
  public final EditText takingEdit;

  @NonNull
  public final TextView addressTitleView;

  @NonNull
  public final TextInputLayout addressEditHint;

  @NonNull
  public final EditText addressEdit;

  @NonNull
  public final TextInputLayout timeEditHint;

  @NonNull
  public final EditText timeEdit;

  @NonNull
  public final TextView photoTitleView;

  @NonNull
  public final Button uploadPhotoButton;

  @NonNull
  public final FrameLayout reuploadPhotoContainer;

  @NonNull
  public final ImageView photoPreview;

  @NonNull
  public final TextView photoErrorView;

  @NonNull
  public final Button clearAllButton;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final ProgressBar progress;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so none of the fields is ever
   * null.
   */
  private ReturnOptionsFragmentBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull TouchBlockingFrameLayout touchBlockingLayout, @NonNull TextView statusTitleView, @NonNull TextView infoView, @NonNull TextView takingTitleView, @NonNull TextInputLayout takingEditHint, @NonNull EditText takingEdit, @NonNull TextView addressTitleView, @NonNull TextInputLayout addressEditHint, @NonNull EditText addressEdit, @NonNull TextInputLayout timeEditHint, @NonNull EditText timeEdit, @NonNull TextView photoTitleView, @NonNull Button uploadPhotoButton, @NonNull FrameLayout reuploadPhotoContainer, @NonNull ImageView photoPreview, @NonNull TextView photoErrorView, @NonNull Button clearAllButton, @NonNull Button submitButton, @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.touchBlockingLayout = touchBlockingLayout;
    this.statusTitleView = statusTitleView;
    this.infoView = infoView;
    this.takingTitleView = takingTitleView;
    this.takingEditHint = takingEditHint;
    this.takingEdit = takingEdit;
    this.addressTitleView = addressTitleView;
    this.addressEditHint = addressEditHint;
    this.addressEdit = addressEdit;
    this.timeEditHint = timeEditHint;
    this.timeEdit = timeEdit;
    this.photoTitleView = photoTitleView;
    this.uploadPhotoButton = uploadPhotoButton;
    this.reuploadPhotoContainer = reuploadPhotoContainer;
    this.photoPreview = photoPreview;
    this.photoErrorView = photoErrorView;
    this.clearAllButton = clearAllButton;
    this.submitButton = submitButton;
    this.progress = progress;
  }

  /**
   * Returns the root view that bind was given, under its LinearLayout type.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so layout params declared on the layout's top view are not applied
   * and the caller must add the root itself.
   */
  @NonNull
  public static ReturnOptionsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated with attach false and then added by hand, so root stays the
   * layout's own top view rather than the parent that LayoutInflater returns when it attaches.
   * With a parent but attachToParent false, the parent only supplies layout params. With
   * attachToParent true and a null parent, addView throws a NullPointerException.
   */
  @NonNull
  public static ReturnOptionsFragmentBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.return_options_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view inflated from this layout, including one that was created elsewhere.
   * findChildViewById searches below rootView rather than matching rootView itself.
   */
  @NonNull
  public static ReturnOptionsFragmentBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets each failed lookup jump straight to the error code below while id
    // still holds the id that was not found; the success path returns from inside the block and
    // never reaches that code.
    missingId: {
      id = R.id.toolbar;
      // Lookups run in field order, so when several views are missing the message names only the
      // first one, e.g. toolbar before progress.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.touchBlockingLayout;
      TouchBlockingFrameLayout touchBlockingLayout = ViewBindings.findChildViewById(rootView, id);
      if (touchBlockingLayout == null) {
        break missingId;
      }

      id = R.id.statusTitleView;
      TextView statusTitleView = ViewBindings.findChildViewById(rootView, id);
      if (statusTitleView == null) {
        break missingId;
      }

      id = R.id.infoView;
      TextView infoView = ViewBindings.findChildViewById(rootView, id);
      if (infoView == null) {
        break missingId;
      }

      id = R.id.takingTitleView;
      TextView takingTitleView = ViewBindings.findChildViewById(rootView, id);
      if (takingTitleView == null) {
        break missingId;
      }

      id = R.id.takingEditHint;
      TextInputLayout takingEditHint = ViewBindings.findChildViewById(rootView, id);
      if (takingEditHint == null) {
        break missingId;
      }

      id = R.id.takingEdit;
      EditText takingEdit = ViewBindings.findChildViewById(rootView, id);
      if (takingEdit == null) {
        break missingId;
      }

      id = R.id.addressTitleView;
      TextView addressTitleView = ViewBindings.findChildViewById(rootView, id);
      if (addressTitleView == null) {
        break missingId;
      }

      id = R.id.addressEditHint;
      TextInputLayout addressEditHint = ViewBindings.findChildViewById(rootView, id);
      if (addressEditHint == null) {
        break missingId;
      }

      id = R.id.addressEdit;
      EditText addressEdit = ViewBindings.findChildViewById(rootView, id);
      if (addressEdit == null) {
        break missingId;
      }

      id = R.id.timeEditHint;
      TextInputLayout timeEditHint = ViewBindings.findChildViewById(rootView, id);
      if (timeEditHint == null) {
        break missingId;
      }

      id = R.id.timeEdit;
      EditText timeEdit = ViewBindings.findChildViewById(rootView, id);
      if (timeEdit == null) {
        break missingId;
      }

      id = R.id.photoTitleView;
      TextView photoTitleView = ViewBindings.findChildViewById(rootView, id);
      if (photoTitleView == null) {
        break missingId;
      }

      id = R.id.uploadPhotoButton;
      Button uploadPhotoButton = ViewBindings.findChildViewById(rootView, id);
      if (uploadPhotoButton == null) {
        break missingId;
      }

      id = R.id.reuploadPhotoContainer;
      FrameLayout reuploadPhotoContainer = ViewBindings.findChildViewById(rootView, id);
      if (reuploadPhotoContainer == null) {
        break missingId;
      }

      id = R.id.photoPreview;
      ImageView photoPreview = ViewBindings.findChildViewById(rootView, id);
      if (photoPreview == null) {
        break missingId;
      }

      id = R.id.photoErrorView;
      TextView photoErrorView = ViewBindings.findChildViewById(rootView, id);
      if (photoErrorView == null) {
        break missingId;
      }

      id = R.id.clearAllButton;
      Button clearAllButton = ViewBindings.findChildViewById(rootView, id);
      if (clearAllButton == null) {
        break missingId;
      }

      id = R.id.submitButton;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // The cast needs the layout's top view to be a LinearLayout; any other root type fails here
      // with a ClassCastException, after all lookups have passed.
      return new ReturnOptionsFragmentBinding((LinearLayout) rootView, toolbar, touchBlockingLayout, statusTitleView, infoView, takingTitleView, takingEditHint, takingEdit, addressTitleView, addressEditHint, addressEdit, timeEditHint, timeEdit, photoTitleView, uploadPhotoButton, reuploadPhotoContainer, photoPreview, photoErrorView, clearAllButton, submitButton, progress);
    }
    // getResourceName gives the full package:type/entry name of the missing id, so the message
    // points at the exact resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
