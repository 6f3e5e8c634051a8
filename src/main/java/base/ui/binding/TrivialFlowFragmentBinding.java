/*
 * Binds layout trivial_flow_fragment, whose root is a FrameLayout with no views looked up by id.
 * The inflate overloads inflate without attaching and add the root to parent only when asked, and
 * bind only casts the root.
 */
package base.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.zenberel.delivery.R;

/** View binding of layout trivial_flow_fragment: the frame that a flow fragment shows its screens in. */
public final class TrivialFlowFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private TrivialFlowFragmentBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TrivialFlowFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TrivialFlowFragmentBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.trivial_flow_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrivialFlowFragmentBinding bind(@NonNull View rootView) {
    // No lookup can fail here; a root that is not a FrameLayout fails on the cast with a
    // ClassCastException.
    return new TrivialFlowFragmentBinding((FrameLayout) rootView);
  }
}
