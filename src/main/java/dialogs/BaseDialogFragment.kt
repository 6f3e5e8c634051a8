package dialogs

import android.content.Context
import androidx.appcompat.app.AppCompatDialogFragment
import ru.mibetec.base.ui.base.injectMembers

/** Base of the app's dialogs: the nearest injector sets the dialog's fields when it is attached. */
abstract class BaseDialogFragment : AppCompatDialogFragment() {

    override fun onAttach(context: Context) {
        injectMembers(this)
        super.onAttach(context)
    }
}
