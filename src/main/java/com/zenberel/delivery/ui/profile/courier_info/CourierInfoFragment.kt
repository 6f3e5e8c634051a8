/*
 * Builds the profile tab from the courier stream. Each courier emitted is turned into a model
 * state here, mapped by the injected mapper into a view model and written to the layout, and then
 * the profile settings sections are built. Every start also asks the provider to reload the
 * courier. Quick links navigate through the router, except the quarantine document, which is first
 * downloaded to the cache on an IO thread. All subscriptions go to the base fragment's screen
 * disposables.
 */
package com.zenberel.delivery.ui.profile.courier_info

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.github.terrakok.cicerone.androidx.FragmentScreen
import com.zenberel.delivery.R
import com.zenberel.delivery.model.holiday.HolidayProvider
import com.zenberel.delivery.model.profile_settings.ProfileSettingsProvider
import com.zenberel.delivery.model.profile_settings.structure.ProfileSettingsSection
import com.zenberel.delivery.ui.profile.selfie.view.SelfieFragment
import com.zenberel.delivery.ui.profile.settings.editsections.EditSectionsActivity
import com.zenberel.delivery.ui.profile.wallet.flow.viewmodel.WalletViewModel
import com.zenberel.delivery.ui.profile.courier_info.store.CourierInfoMapper
import com.zenberel.delivery.ui.profile.courier_info.store.CourierInfoModelState
import com.zenberel.delivery.ui.profile.courier_info.store.CourierInfoViewModel
import com.zenberel.delivery.ui.profile.quarantine.DownloadDocumentFragment
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.IOException
import java.math.BigDecimal
import okhttp3.OkHttpClient
import okhttp3.Request
import javax.inject.Inject
import navigation.Router
import ru.mibetec.base.logging.Log
import ru.mibetec.base.ui.base.BaseFragment
import ru.mibetec.model.courier.CourierProvider
import ru.mibetec.model.appconfig.AppConfigProvider
import ru.mibetec.model.courier.local.models.Courier
import ru.mibetec.model.server_locale.ServerLocaleProvider
import ru.mibetec.ui.courier.statistics.StatisticsScreen
import schedulers.AppSchedulers

/**
 * The profile tab: the courier's name, rating and phone, the wallet, the statistics and the quick
 * links, as [CourierInfoMapper] shows them for the signed-in courier, then the profile settings
 * sections that the courier sees. It is drawn again on each change of the courier.
 */
class CourierInfoFragment : BaseFragment() {

    companion object {
        fun newInstance(): CourierInfoFragment = CourierInfoFragment()
    }

    /**
     * These lateinit fields are read from onViewCreated onward and must be set by then.
     */
    @Inject
    lateinit var courierProvider: CourierProvider

    @Inject
    lateinit var mapper: CourierInfoMapper

    @Inject
    lateinit var router: Router

    /**
     * Used only to build the wallet screen for the wallet quick link.
     */
    @Inject
    lateinit var walletScreens: WalletViewModel

    @Inject
    lateinit var profileSettingsProvider: ProfileSettingsProvider

    @Inject
    lateinit var appConfigProvider: AppConfigProvider

    @Inject
    lateinit var holidayProvider: HolidayProvider

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.courier_info_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A courier whose value is null leaves the screen as it was last drawn. An error is logged
        // and ends the stream, so later courier changes are not drawn for this view.
        addScreenDisposable(
            courierProvider.courierChanges()
                .observeOn(AppSchedulers.mainThread())
                .subscribe(
                    { courier -> courier.value?.let { render(mapper.map(modelState(it))); renderSections(it) } },
                    { Log.warn("Failed to show the courier", it) }
                )
        )
    }

    /**
     * The courier is loaded again each time the tab shows, after any load already under way, so
     * what another screen changed (a card bound on the bank's page) shows at once.
     */
    override fun onStart() {
        super.onStart()
        // Only failures are handled here, by logging; a success needs nothing.
        addScreenDisposable(courierProvider.refreshCourier().subscribe({}, { Log.warn("Failed to reload the courier", it) }))
    }

    /**
     * What the courier itself tells: its name, phone, work state and balance, with the holiday
     * that is on now. The app has no source for the wallet's debt and pending amounts, the rating,
     * the statistics and the invitation, so they stay absent.
     */
    private fun modelState(courier: Courier) = CourierInfoModelState(
        courier = courier,
        holiday = holidayProvider.getSnapshot(),
        isOnline = courier.isOnline,
        walletBalance = courier.balance,
        walletDebt = null,
        walletPending = null,
        walletDebtLimit = null,
        debt = CourierInfoModelState.Debt(false, BigDecimal.ZERO),
        quickLinks = listOfNotNull(
            CourierInfoModelState.QuickLink.STATISTICS,
            CourierInfoModelState.QuickLink.WALLET,
            CourierInfoModelState.QuickLink.QUARANTINE_ID.takeIf { courier.quarantineDocumentUrl != null },
            CourierInfoModelState.QuickLink.SELFIE.takeIf { courier.isSelfieEnabled }
        ),
        showHint = false,
        rating = null,
        content = CourierInfoModelState.Content.Loaded(
            CourierInfoModelState.Data(courier.balance, courier.onDemandBonusPoints(), emptyList())
        ),
        isHeaderHidden = false,
        invitation = null
    )

    private fun render(viewModel: CourierInfoViewModel) {
        // A courier that arrives after the view is gone is dropped.
        val view = view ?: return
        view.findViewById<TextView>(R.id.name).text = viewModel.profileHeader.name
        view.findViewById<TextView>(R.id.rating).text = viewModel.profileHeader.rating.rating
        view.findViewById<TextView>(R.id.phone).text = viewModel.phone
        view.findViewById<TextView>(R.id.wallet_title).text = viewModel.walletBlock.walletTitle
        // The balance is shown only when the content state is Content; any other state clears the
        // text.
        view.findViewById<TextView>(R.id.wallet_balance).text =
            (viewModel.contentState as? CourierInfoViewModel.ContentState.Content)?.profileInfo?.balance
        view.findViewById<TextView>(R.id.statistics_title).text = viewModel.statisticsBlockTitle

        val statistics = view.findViewById<LinearLayout>(R.id.statistics)
        // The list is emptied first because render runs on every courier change, and without this
        // each change would add another set of lines. Each statistic becomes one line of the form
        // "title: value".
        statistics.removeAllViews()
        (viewModel.contentState as? CourierInfoViewModel.ContentState.Content)?.statisticsBlock?.items?.forEach { item ->
            statistics.addView(TextView(requireContext()).apply { text = "${item.title}: ${item.value}" })
        }

        val quickLinks = view.findViewById<LinearLayout>(R.id.quick_links)
        // Rebuilt the same way. Each link shows its icon on the start side, where 0 in the other
        // slots means no drawable, and a tap goes to openQuickLink.
        quickLinks.removeAllViews()
        viewModel.quickLinks.forEach { item ->
            quickLinks.addView(TextView(requireContext()).apply {
                text = item.title
                setCompoundDrawablesRelativeWithIntrinsicBounds(item.icon, 0, 0, 0)
                setOnClickListener { openQuickLink(item.quickLink) }
            })
        }
    }

    /** The sections of the profile settings that show for the courier; each opens its editing. */
    private fun renderSections(courier: Courier) {
        // Runs after render for the same courier; if the view is gone, nothing is built.
        val sections = view?.findViewById<LinearLayout>(R.id.sections) ?: return
        sections.removeAllViews()
        // Whether a section is visible depends on the courier, the server and app configs and the
        // current server locale, and all of these are read again on each render.
        val params = ProfileSettingsSection.Params(courier, appConfigProvider.serverConfig, appConfigProvider.appConfig,
            ServerLocaleProvider().currentLocale)
        profileSettingsProvider.profileSettingsForm().filter { it.isVisible(params) }.forEach { section ->
            sections.addView(TextView(requireContext()).apply {
                setText(section.titleResId)
                setCompoundDrawablesRelativeWithIntrinsicBounds(section.icon, 0, 0, 0)
                setOnClickListener { EditSectionsActivity.start(requireContext(), section) }
            })
        }
    }

    private fun openQuickLink(quickLink: CourierInfoModelState.QuickLink) {
        when (quickLink) {
            CourierInfoModelState.QuickLink.STATISTICS -> router.navigateTo(StatisticsScreen())
            CourierInfoModelState.QuickLink.WALLET -> router.navigateTo(walletScreens.createWalletScreen())
            CourierInfoModelState.QuickLink.SELFIE -> router.navigateTo(FragmentScreen { SelfieFragment() })
            // The URL is read again from the current courier when the link is tapped; with no
            // courier or no URL, the tap does nothing.
            CourierInfoModelState.QuickLink.QUARANTINE_ID -> courierProvider.currentCourier()?.quarantineDocumentUrl?.let(::openQuarantineDocument)
            // The promo link does nothing here; modelState never puts PROMO among the links.
            CourierInfoModelState.QuickLink.PROMO -> Unit
        }
    }

    /** Loads the quarantine ID document, then offers to save it. */
    private fun openQuarantineDocument(url: String) {
        // The file name in the cache folder is fixed, so each download replaces the previous file.
        val file = File(requireContext().cacheDir, "quarantine-id.pdf")
        addScreenDisposable(
            Completable.fromAction {
                // Runs on an IO thread, and use closes the response whether the copy succeeds or
                // throws.
                OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { response ->
                    if (!response.isSuccessful) throw IOException("HTTP ${response.code}")
                    // A response without a body throws here and takes the same failure path;
                    // otherwise the body stream is copied straight into the file.
                    file.outputStream().use { response.body!!.byteStream().copyTo(it) }
                }
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AppSchedulers.mainThread())
                .subscribe(
                    { router.navigateTo(FragmentScreen { DownloadDocumentFragment.newFragment(file) }) },
                    { Log.warn("Failed to load the quarantine document", it) }
                )
        )
    }
}
