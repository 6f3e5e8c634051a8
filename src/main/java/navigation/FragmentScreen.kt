package navigation

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory

/**
 * Screen of a fragment given by its class, created with the given arguments.
 */
open class FragmentScreen(
    private val fragmentClass: Class<out Fragment>,
    private val arguments: Bundle? = null
) : com.github.terrakok.cicerone.androidx.FragmentScreen {

    override val screenKey: String
        get() = fragmentClass.name

    override fun createFragment(factory: FragmentFactory): Fragment =
        factory.instantiate(fragmentClass.classLoader!!, fragmentClass.name).also {
            it.arguments = arguments
        }
}
