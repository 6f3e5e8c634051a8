/*
 * Binds download_document_fragment, which exposes no views by id, so the holder carries only its
 * LinearLayout root. inflate builds the tree, and bind simply wraps it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenberel.delivery.R;

/** View binding of layout download_document_fragment: its root and the views that its users find by id. */
public final class DownloadDocumentFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private DownloadDocumentFragmentBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DownloadDocumentFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DownloadDocumentFragmentBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent only shapes the root's layout params. The root is added to the parent below when
    // attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.download_document_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DownloadDocumentFragmentBinding bind(@NonNull View rootView) {
    // With no ids to check, the only failure here is a ClassCastException when the root is not a
    // LinearLayout.
    return new DownloadDocumentFragmentBinding((LinearLayout) rootView);
  }
}
