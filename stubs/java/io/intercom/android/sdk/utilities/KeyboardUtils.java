// Stand-in for Intercom's KeyboardUtils (the Intercom SDK's AAR is served, but its resources link only
// with its many runtime AARs: composer, flexbox, Compose, ...): hides the soft keyboard of a view.
package io.intercom.android.sdk.utilities;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils {

    public static void hideKeyboard(View view) {
        InputMethodManager manager =
                (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
