/*
 * The screen's createFragment gives the fragment its root screen. The fragment keeps its own
 * Cicerone router and an AppNavigator that works on its child fragment manager, placing screens in
 * a FrameLayout inside a BottomPanel. The navigator is attached only between onResume and onPause.
 * The container id is saved with the instance state, so child fragments restored after recreation
 * find a view with the id they were placed in.
 */
package ru.mibetec.base.ui.trivial

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.github.terrakok.cicerone.Cicerone
import com.github.terrakok.cicerone.Router
import com.github.terrakok.cicerone.androidx.AppNavigator
import com.github.terrakok.cicerone.androidx.FragmentScreen
import ru.mibetec.base.ui.bottom_panel.BottomPanel

/**
 * A screen that shows [root] in a panel sliding up from the bottom, as the first screen of a flow
 * of its own (its screens go on in the same panel).
 */
class TrivialBottomPanelFlowScreen(private val root: FragmentScreen) : FragmentScreen {

    /**
     * False makes Cicerone's AppNavigator add this fragment over the current one rather than
     * replace it.
     */
    override val clearContainer: Boolean
        get() = false

    /**
     * A root key "Profile" gives "<this class name>:Profile", so flows with different roots get
     * different keys.
     */
    override val screenKey: String
        get() = "${javaClass.name}:${root.screenKey}"

    override fun createFragment(factory: FragmentFactory): Fragment =
            TrivialBottomPanelFlowFragment().also { it.root = root }
}

fun createTrivialBottomPanelFlowScreen(root: FragmentScreen) = TrivialBottomPanelFlowScreen(root)

/**
 * The fragment of [TrivialBottomPanelFlowScreen]. After a configuration change the shown screens
 * are restored by the fragment manager, so [root] is needed only on first creation.
 */
class TrivialBottomPanelFlowFragment : Fragment() {

    // Set by createFragment; it is null in a fragment recreated by the fragment manager.
    internal var root: FragmentScreen? = null

    // Separate from any outer router; screens inside the flow navigate through it.
    val navigation: Cicerone<Router> = Cicerone.create()

    private var containerId = View.generateViewId()

    // Lazy so requireActivity is first called in onResume, when the fragment is attached.
    private val navigator by lazy { AppNavigator(requireActivity(), containerId, childFragmentManager) }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Read before super.onCreate, which restores the child fragments that look for their
        // container by this id.
        savedInstanceState?.let { containerId = it.getInt(KEY_CONTAINER_ID, containerId) }
        super.onCreate(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(KEY_CONTAINER_ID, containerId)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val panel = BottomPanel(context).apply {
            // On release the panel snaps only to collapsed or expanded. minHeight stays 0, so
            // collapsed shows nothing of it.
            isMiddlePositionEnabled = false
            addView(FrameLayout(context).apply { id = containerId })
        }
        return FrameLayout(context).apply {
            // With WRAP_CONTENT the panel's full height, its expanded size, follows its content.
            addView(panel, FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, android.view.Gravity.BOTTOM
            ))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // After recreation a child is already in the container, so the flow is not started again.
        if (childFragmentManager.findFragmentById(containerId) == null) {
            root?.let { navigation.router.newRootScreen(it) }
        }
    }

    override fun onResume() {
        super.onResume()
        // newRootScreen from onViewCreated, sent while no navigator is set, waits in Cicerone's
        // command buffer and runs here.
        navigation.getNavigatorHolder().setNavigator(navigator)
    }

    override fun onPause() {
        navigation.getNavigatorHolder().removeNavigator()
        super.onPause()
    }

    private companion object {
        const val KEY_CONTAINER_ID = "containerId"
    }
}
