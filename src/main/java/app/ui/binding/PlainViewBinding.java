/*
 * Binding for a layout with no looked-up children: bind accepts any non-null view and exposes it
 * as both root and content.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import resources.Layouts;

public final class PlainViewBinding implements ViewBinding {
  private final View root;

  /**
   * Same object as root, because bind passes rootView for both.
   */
  public final View content;

  private PlainViewBinding(View root, View content) {
    this.root = root;
    this.content = content;
  }

  @Override
  public View getRoot() {
    return root;
  }

  public static PlainViewBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new PlainViewBinding(rootView, rootView);
  }

  public static PlainViewBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(Layouts.plainView, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return PlainViewBinding.bind(root);
  }
}
