package backpack

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.zenberel.delivery.R

/**
 * The courier's backpack in the profile settings. Nothing in the code names the call that would give its state, so it shows its title only.
 */
class OrderBackpackFragment : Fragment() {

    companion object {
        fun create(): OrderBackpackFragment = OrderBackpackFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.order_backpack_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.title).setText(R.string.profile_settings_backpack_title)
    }
}
