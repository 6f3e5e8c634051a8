/*
 * Hosts the backpack screens in its own child container. On a first creation it reads the
 * courier's acceptance flag and shows either the public offer screen or the screen for getting the
 * backpack, both given the offer address from the app config. As the offer screen's coordinator,
 * it is called back through retry and close, each of which swaps the child screen in place.
 */
package backpack

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.zenberel.delivery.R
import com.zenberel.delivery.ui.profile.settings.edit.backpack.acceptance.AcceptPublicOfferFragment
import com.zenberel.delivery.ui.profile.settings.edit.backpack.obtaining.ObtainBackpackFragment
import javax.inject.Inject
import navigation.FragmentScreen
import ru.mibetec.base.ui.base.BaseFragment
import ru.mibetec.model.appconfig.AppConfigProvider
import ru.mibetec.model.courier.CourierProvider

/**
 * The courier's backpack in the profile settings: the public offer of the server config until the
 * courier accepts it, then getting and returning the backpack.
 */
class OrderBackpackFragment : BaseFragment(), AcceptPublicOfferFragment.Coordinator {

    companion object {
        fun create(): OrderBackpackFragment = OrderBackpackFragment()
    }

    @Inject
    lateinit var courierProvider: CourierProvider

    @Inject
    lateinit var appConfigProvider: AppConfigProvider

    /**
     * Read anew on each use; a config without the address gives an empty string.
     */
    private val publicOfferUrl: String get() = appConfigProvider.config.backpackPublicOfferUrl.orEmpty()

    override fun onCreate(savedInstanceState: Bundle?) {
        // The public offer screen takes this fragment as its coordinator, also when it is restored.
        childFragmentManager.fragmentFactory = object : FragmentFactory() {
            override fun instantiate(classLoader: ClassLoader, className: String): Fragment =
                if (className == AcceptPublicOfferFragment::class.java.name) AcceptPublicOfferFragment(this@OrderBackpackFragment)
                else super.instantiate(classLoader, className)
        }
        // The factory is set before this call, because restoring the child fragments here already
        // instantiates them through it.
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.order_backpack_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only on a first creation; after a restore, the child manager already holds the screen
        // that was shown.
        if (savedInstanceState == null) {
            // Only a Boolean true counts. A missing courier, missing values or any other value
            // leads to the offer screen.
            val accepted = courierProvider.getCourier()?.requisiteValues?.get("is_backpack_public_offer_accepted") == true
            if (accepted) close() else retry()
        }
    }

    private fun show(screen: FragmentScreen) {
        // Replaces rather than adds, so the container holds one screen at a time.
        childFragmentManager.beginTransaction()
            .replace(R.id.backpackScreen, screen.createFragment(childFragmentManager.fragmentFactory))
            .commit()
    }

    override fun retry() = show(AcceptPublicOfferFragment.createScreen(publicOfferUrl))

    override fun close() = show(ObtainBackpackFragment.newInstance(publicOfferUrl))
}
