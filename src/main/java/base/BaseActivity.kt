package base

import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.github.terrakok.cicerone.NavigatorHolder
import com.github.terrakok.cicerone.androidx.AppNavigator
import com.zenberel.delivery.model.cancellation.local.CancellationMessage
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import ru.mibetec.base.ui.base.BaseFragment
import ru.mibetec.base.ui.base.BaseMoxyFragment
import ru.mibetec.base.ui.base.ScreenAnimation
import ru.mibetec.base.ui.base.injectMembers
import java.lang.ref.WeakReference

/**
 * Base of the app's activities: has the application's injector set the activity's fields, keeps
 * track of the activity on screen, holds the subscriptions made while it lives and hosts its
 * fragments, and the router's screens when it gives a [navigatorHolder], in [layoutId].
 */
abstract class BaseActivity : AppCompatActivity() {

    companion object {
        private var current: WeakReference<BaseActivity>? = null

        /** The activity the courier sees, or null when none is started. */
        @JvmStatic
        fun getCurrentActivity(): BaseActivity? = current?.get()
    }

    private val disposables = CompositeDisposable()

    /** The view that hosts the activity's fragments. */
    protected open val layoutId: Int
        get() = android.R.id.content

    /**
     * The holder of the app router's navigator: an activity that gives one shows the router's
     * screens in [layoutId] while it is in front.
     */
    protected open val navigatorHolder: NavigatorHolder?
        get() = null

    private val navigator by lazy { AppNavigator(this, layoutId) }

    override fun onCreate(savedInstanceState: Bundle?) {
        injectMembers(this)
        super.onCreate(savedInstanceState)
    }

    override fun onStart() {
        current = WeakReference(this)
        super.onStart()
    }

    override fun onResume() {
        super.onResume()
        current = WeakReference(this)
    }

    override fun onResumeFragments() {
        super.onResumeFragments()
        navigatorHolder?.setNavigator(navigator)
    }

    override fun onPause() {
        navigatorHolder?.removeNavigator()
        super.onPause()
    }

    override fun onDestroy() {
        disposables.clear()
        if (current?.get() === this) current = null
        super.onDestroy()
    }

    /** Back goes to the fragment on screen first; the activity steps back when it does not take it. */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        val fragment = supportFragmentManager.findFragmentById(layoutId)
        if ((fragment as? BaseMoxyFragment<*>)?.onBackPressed() == true || (fragment as? BaseFragment)?.onBackPressed() == true) return
        @Suppress("DEPRECATION")
        super.onBackPressed()
    }

    /** Keeps the subscription until the activity is destroyed. */
    fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    fun trackDisposable(disposable: Disposable) = addDisposable(disposable)

    /** Shows the fragment in place of the one in the container. */
    fun showFragment(fragment: Fragment, animation: ScreenAnimation = ScreenAnimation.DEFAULT) =
        replaceFragment(fragment, animation)

    fun replaceFragment(fragment: Fragment, animation: ScreenAnimation = ScreenAnimation.DEFAULT) {
        supportFragmentManager.beginTransaction()
            .withAnimation(animation)
            .replace(layoutId, fragment)
            .commit()
    }

    fun addFragment(fragment: Fragment, animation: ScreenAnimation = ScreenAnimation.DEFAULT) {
        supportFragmentManager.beginTransaction()
            .withAnimation(animation)
            .add(layoutId, fragment)
            .commit()
    }

    private fun FragmentTransaction.withAnimation(animation: ScreenAnimation): FragmentTransaction =
        if (animation == ScreenAnimation.DEFAULT) setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN) else this

    /** An order or a batch of the courier was cancelled: the courier is told so. */
    protected open fun onCancellationMessage(cancellationMessage: CancellationMessage) {
        AlertDialog.Builder(this)
            .setTitle(cancellationMessage.title)
            .setMessage(cancellationMessage.text)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }
}
