/*
 * Loads the help sections of one help type from HelpApi and keeps them together with the set of
 * open section titles. Every change rebuilds the whole row list through showItems. onViewAttached
 * loads only until a load succeeds and afterwards just redraws from memory, while onRefresh always
 * loads again. Taps come back through onItemClick, which either toggles a section or hands the
 * action to the view. Load results and load errors both end in showItems, so the action rows
 * appear even with no articles.
 */
package com.zenberel.delivery.ui.help.menu

import android.text.TextUtils
import android.view.View
import app.resources.ResourceIds2
import com.zenberel.delivery.R
import com.zenberel.delivery.model.help.local.HelpType
import com.zenberel.delivery.ui.help.menu.items.extra.HelpExtra
import com.zenberel.delivery.ui.help.menu.items.extra.HelpExtraItem
import com.zenberel.delivery.ui.help.menu.items.instruction.HelpInstruction
import com.zenberel.delivery.ui.help.menu.items.instruction.HelpInstructionItem
import com.zenberel.delivery.ui.help.menu.items.section.HelpSection
import com.zenberel.delivery.ui.help.menu.items.section.HelpSectionItem
import java.util.Locale
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.base.BasePresenter
import ru.mibetec.base.utils.applySchedulers
import ru.mibetec.model.courier.CourierProvider
import ru.mibetec.model.courier.local.models.LogoutReason

/**
 * The help menu: the help articles of [helpType] in sections that open and close on a tap, then
 * the menu's actions (about, writing to support, language, notifications, logging out, and the
 * test tools where [showTestUtils]).
 */
class HelpMenuPresenter(
    private val helpType: HelpType,
    private val api: HelpApi,
    private val strings: StringResources,
    private val courierProvider: CourierProvider,
    private val showTestUtils: Boolean,
) : BasePresenter<HelpMenuView>() {

    /**
     * Holds the last successful load and is left unchanged when a load fails.
     */
    private var sections: List<HelpSection> = emptyList()
    /**
     * Sections are keyed by title. Two sections with the same title open and close together, and
     * an open section stays open across reloads as long as its title is unchanged.
     */
    private val expandedSections = mutableSetOf<String>()
    /**
     * This becomes true only after a successful load; until then every attach loads again.
     */
    private var isLoaded = false

    /**
     * The direction is read anew each time rows are built, so article rows follow the locale
     * current at that moment.
     */
    private val isRtl: Boolean
        get() = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL

    override fun onViewAttached(view: HelpMenuView) {
        view.setTitle(strings.getString(R.string.help_menu_title))
        if (isLoaded) showItems() else load()
    }

    fun onRefresh() = load()

    fun onItemClick(item: BaseViewItem) {
        // Taps that arrive with no view attached are ignored.
        val view = view ?: return
        when (item) {
            is HelpSectionItem -> {
                val title = item.section.title
                // remove returns false when the section was closed, so this one line toggles: an
                // open title is removed and a closed one is added.
                if (!expandedSections.remove(title)) expandedSections += title
                showItems()
            }
            is HelpInstructionItem -> view.openInstruction(item.instruction.name, item.instruction.url)
            is HelpExtraItem -> when (item.extra) {
                HelpExtra.ABOUT -> view.openAbout()
                HelpExtra.TEST_UTILS -> view.openTestUtils()
                HelpExtra.NEW_MESSAGE -> view.openNewMessage()
                HelpExtra.CHANGE_LANGUAGE -> view.openChangeLanguage()
                HelpExtra.NOTIFICATION_SETTINGS -> view.openNotificationSettings()
                HelpExtra.LOGOUT -> view.showLogoutConfirmation()
            }
        }
    }

    /** A long tap on an article opens its page outside the app. */
    fun onItemLongClick(item: BaseViewItem) {
        if (item is HelpInstructionItem) view?.openUrl(item.instruction.url)
    }

    fun onUrlClick(url: String) {
        view?.openUrl(url)
    }

    fun onLogoutConfirmed() {
        // The courier is logged out with the manual reason before the view leaves for the main
        // screen.
        courierProvider.logOut(LogoutReason.MANUAL_LOGOUT)
        view?.navigateToMain()
    }

    private fun load() {
        view?.showRefreshIndicator()
        // The type is sent as the lower-case enum name, so HelpType.DEFAULT becomes "default".
        // Null section or article lists become empty lists, and null titles become empty strings.
        api.getHelpSections(helpType.name.lowercase())
            .map { response ->
                response.sections.orEmpty().map { section ->
                    HelpSection(
                        section.title.orEmpty(),
                        section.articles.orEmpty().mapNotNull { article ->
                            val url = article.url ?: return@mapNotNull null
                            // Only articles with a URL reach this point; those without one were
                            // dropped just before. A missing name becomes an empty string.
                            HelpInstruction(article.name.orEmpty(), url)
                        },
                    )
                }
            }
            .applySchedulers()
            .subscribe(
                { loaded ->
                    sections = loaded
                    // The flag is set only on success, so a failed first load is retried on the
                    // next attach.
                    isLoaded = true
                    view?.hideRefreshIndicator()
                    view?.hideError()
                    showItems()
                },
                {
                    view?.hideRefreshIndicator()
                    // The menu's actions stay usable when the articles could not be loaded.
                    showItems()
                    // With nothing loaded yet, the error replaces the content. If earlier sections
                    // are still shown, the error comes as a dialog over them.
                    if (sections.isEmpty()) {
                        view?.showError(strings.getString(ResourceIds2.network_error))
                    } else {
                        view?.showErrorDialog(strings.getString(ResourceIds2.network_error))
                    }
                },
            )
            .also { addDisposable(it) }
    }

    private fun showItems() {
        val items = mutableListOf<BaseViewItem>()
        sections.forEach { section ->
            val expanded = section.title in expandedSections
            items += HelpSectionItem(section, expanded)
            // A section's articles appear right under its header, and only while it is open.
            if (expanded) items += section.instructions.map { HelpInstructionItem(it, isRtl) }
        }
        // The action rows always follow the sections in a fixed order: about, test tools, new
        // message, language, notification settings, log out.
        items += HelpExtraItem(HelpExtra.ABOUT, strings.getString(R.string.help_extra_about), null)
        // The test tools row is added only when the module found a debuggable build.
        if (showTestUtils) {
            items += HelpExtraItem(HelpExtra.TEST_UTILS, strings.getString(R.string.help_extra_test_utils), null)
        }
        items += HelpExtraItem(HelpExtra.NEW_MESSAGE, strings.getString(R.string.help_extra_new_message), null)
        items += HelpExtraItem(HelpExtra.CHANGE_LANGUAGE, strings.getString(R.string.help_extra_change_language), null)
        items += HelpExtraItem(
            HelpExtra.NOTIFICATION_SETTINGS,
            strings.getString(R.string.help_extra_notification_settings),
            null,
        )
        items += HelpExtraItem(HelpExtra.LOGOUT, strings.getString(R.string.help_extra_logout), null)
        view?.showViewItems(items)
    }
}
