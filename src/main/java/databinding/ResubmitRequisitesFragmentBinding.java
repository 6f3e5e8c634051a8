/*
 * Binds resubmit_requisites_fragment to a LinearLayout root and five children: two progress bars,
 * an error text, a requisites container and a submit button. inflate produces the tree and bind
 * resolves each id in turn. bind builds the object only when all five exist and otherwise throws
 * with the name of the first one absent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenberel.delivery.R;

/** View binding of layout resubmit_requisites_fragment: its root and the views that its users find by id. */
public final class ResubmitRequisitesFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final LinearLayout requisitesContainer;

  @NonNull
  public final ProgressBar submitProgress;

  @NonNull
  public final Button submitButton;

  private ResubmitRequisitesFragmentBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar progress,
      @NonNull TextView errorText, @NonNull LinearLayout requisitesContainer, @NonNull ProgressBar submitProgress,
      @NonNull Button submitButton) {
    this.rootView = rootView;
    this.progress = progress;
    this.errorText = errorText;
    this.requisitesContainer = requisitesContainer;
    this.submitProgress = submitProgress;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ResubmitRequisitesFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ResubmitRequisitesFragmentBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false here regardless of attachToParent, so root is the inflated
    // LinearLayout; a true value with a null parent fails at addView with NullPointerException.
    View root = inflater.inflate(R.layout.resubmit_requisites_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResubmitRequisitesFragmentBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress, so after a break it names the failed view, e.g.
    // R.id.requisitesContainer when the first two lookups succeed and the third returns null.
    int id;
    missingId: {
      id = R.id.progress;
      // findChildViewById is generic, so the declared type ProgressBar is the cast target; a view
      // of another class under this id would throw ClassCastException at this assignment.
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }
      id = R.id.errorText;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }
      id = R.id.requisitesContainer;
      LinearLayout requisitesContainer = ViewBindings.findChildViewById(rootView, id);
      if (requisitesContainer == null) {
        break missingId;
      }
      id = R.id.submitProgress;
      ProgressBar submitProgress = ViewBindings.findChildViewById(rootView, id);
      if (submitProgress == null) {
        break missingId;
      }
      id = R.id.submitButton;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }
      // The root cast to LinearLayout throws ClassCastException if the layout's root has another
      // type.
      return new ResubmitRequisitesFragmentBinding((LinearLayout) rootView, progress, errorText, requisitesContainer,
          submitProgress, submitButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
