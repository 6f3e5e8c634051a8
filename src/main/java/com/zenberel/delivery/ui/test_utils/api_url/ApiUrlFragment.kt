/*
 * Lists the API domains for the current country, lets the user pick one or type a custom domain,
 * and applies the choice when onBackPressed is called. The current selection lives in `domain`,
 * which starts as the stored "api_override" url (or the country base url) with its scheme removed.
 * Tapping a preset flips each option's selected flag in place. The custom row opens a dialog whose
 * Ok rebuilds the whole list. When leaving with a changed domain, the screen deletes the app data,
 * saves the new url and restarts the process through ProcessPhoenix.
 */
package com.zenberel.delivery.ui.test_utils.api_url

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import apiurl.DomainOption
import app.ui.binding.ApiUrlFragmentBinding
import com.zenberel.delivery.ui.util.ProcessPhoenix
import config.AdjustSettings
import java.io.File
import javax.inject.Inject
import preferences.PreferencesStore
import app.resources.ColorRes
import app.resources.ResourceIds
import ru.mibetec.base.model.country.Country
import ru.mibetec.base.model.session.SessionProvider
import ru.mibetec.base.ui.alerts.AlertDialogBuilder
import ru.mibetec.base.ui.alerts.DAlertDialog
import ru.mibetec.base.ui.base.BaseFragment
import ru.mibetec.base.utils.dpToPx
import ru.mibetec.base.utils.viewBinding
import ru.mibetec.model.analytics.screens.Screen
import ru.mibetec.model.analytics.screens.ScreenNames

/** Debug screen for choosing the API base url. */
class ApiUrlFragment : BaseFragment() {

    companion object {
        fun create(): ApiUrlFragment = ApiUrlFragment()
    }

    @Inject lateinit var sessionProvider: SessionProvider
    /**
     * Both injected fields must be set before onCreate, because onCreate forces currentDomain,
     * whose lazy chain reads country.
     */
    @Inject lateinit var country: Country

    /**
     * Created in onViewCreated; the click handler and the dialog's Ok use `!!`, so they rely on it
     * already existing.
     */
    private var adapter: ApiUrlAdapter? = null

    private val baseDomain: String by lazy { AdjustSettings.getBaseDomain() }

    /**
     * Lazy, so it is read once per fragment instance and stays the starting value even after
     * saveApiOverride writes a new one.
     */
    private val currentUrl: String by lazy {
        val prefs = PreferencesStore.getPreferences(requireContext())
        prefs.getString("api_override", country.baseApiUrl)!!
    }

    private val currentDomain: String by lazy { currentUrl.replace("https?://".toRegex(), "") }
    /**
     * The selected domain without a scheme, or whatever the user typed; changed only by a preset
     * click or the dialog's Ok.
     */
    private var domain: String = ""

    private val binding by viewBinding(ApiUrlFragmentBinding::inflate)

    override fun getScreen(): Screen = ScreenNames.Debug.API_URL

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        domain = currentDomain
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.title = "API base url"

        // Preset clicks update flags on the existing items without rebuilding, so the custom row
        // keeps whatever label it had.
        adapter = ApiUrlAdapter { item ->
            if (item.custom) {
                showDomainDialog()
            } else {
                domain = item.domain
                // The items may be null (orEmpty), and only DomainOption entries get a flag; each
                // is selected exactly when its domain equals the new one.
                adapter!!.items.orEmpty().filterIsInstance<DomainOption>().forEach {
                    it.selected = it.domain == domain
                }
                // The whole list is rebound because both the previously selected row and the new
                // one change.
                adapter!!.notifyDataSetChanged()
            }
        }

        val options = buildOptions().also { option ->
            option.forEach {
                it.selected = it.domain == domain
            }
        }

        adapter!!.setItems(options)

        binding.recyclerView.addItemDecoration(DividerItemDecoration(context, RecyclerView.VERTICAL))
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = adapter
    }

    /**
     * Order is the three base entries, any country extras, Localhost, and custom last; the custom
     * check must run after every preset is added so it can see them all.
     */
    private fun buildOptions(): MutableList<DomainOption> {
        val options = mutableListOf<DomainOption>()

        // Either branch yields the same three labels; only the url source differs between global
        // and local.
        if (AdjustSettings.useGlobalApi()) {
            val mainApi = country.getGlobalApiUrl("robot").replace("https?://".toRegex(), "")
            val testApi = country.getGlobalApiUrl("robottest").replace("https?://".toRegex(), "")
            val apiTestApi = country.getGlobalApiUrl("robotapitest").replace("https?://".toRegex(), "")

            options.add(DomainOption("Production", mainApi))
            options.add(DomainOption("Test", testApi))
            options.add(DomainOption("API Test", apiTestApi))
        } else {
            val mainApi = country.getLocalApiUrl("robot").replace("https?://".toRegex(), "")
            val testApi = country.getLocalApiUrl("robottest").replace("https?://".toRegex(), "")
            val apiTestApi = country.getLocalApiUrl("robotapitest").replace("https?://".toRegex(), "")

            options.add(DomainOption("Production", mainApi))
            options.add(DomainOption("Test", testApi))
            options.add(DomainOption("API Test", apiTestApi))
        }

        // RU gets robottest2 to robottest10 built on baseDomain, already without a scheme.
        if (country == Country.RU) {
            options.addAll(
                listOf(
                    DomainOption("Test 2", "robottest2.$baseDomain"),
                    DomainOption("Test 3", "robottest3.$baseDomain"),
                    DomainOption("Test 4", "robottest4.$baseDomain"),
                    DomainOption("Test 5", "robottest5.$baseDomain"),
                    DomainOption("Test 6", "robottest6.$baseDomain"),
                    DomainOption("Test 7", "robottest7.$baseDomain"),
                    DomainOption("Test 8", "robottest8.$baseDomain"),
                    DomainOption("Test 9", "robottest9.$baseDomain"),
                    DomainOption("Test 10", "robottest10.$baseDomain"),
                )
            )
        }

        // IN always takes these from getGlobalApiUrl, whatever useGlobalApi returns.
        if (country == Country.IN) {
            options.addAll(
                listOf(
                    DomainOption(
                        "Test 2",
                        country.getGlobalApiUrl("robottest2").replace("https?://".toRegex(), "")
                    ),
                    DomainOption(
                        "Test 3",
                        country.getGlobalApiUrl("robottest3").replace("https?://".toRegex(), "")
                    ),
                    DomainOption(
                        "Test 4",
                        country.getGlobalApiUrl("robottest4").replace("https?://".toRegex(), "")
                    )
                )
            )
        }

        options.add(DomainOption("Localhost", "localhost:4088"))

        // Shows the typed domain only when it matches none of the predefined options
        val customOption = DomainOption(
            "Custom domain",
            domain.takeIf { options.find { it.domain == domain } == null } ?: "<any domain>",
            custom = true
        )

        // When the typed domain matches a preset, this row shows "<any domain>" instead and is
        // left unselected.
        options.add(customOption)

        return options
    }

    /**
     * The input is prefilled with the starting domain, not the current selection, and the cursor
     * is placed at its end.
     */
    private fun showDomainDialog() {
        val editText = EditText(context).apply {
            id = ResourceIds.domainInput
            setText(currentDomain, TextView.BufferType.EDITABLE)
            setSelection(currentDomain.length)
            setPadding(dpToPx(4), dpToPx(10), dpToPx(4), dpToPx(10))
            setTextColor(ContextCompat.getColor(requireContext(), ColorRes.yellowAccent))
            setHighlightColor(ContextCompat.getColor(requireContext(), ColorRes.darkOrange))
            requestFocus()
            setEms(4)
            // Single-line text with the URI keyboard variant.
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_URI
        }

        val dialog = AlertDialogBuilder().apply {
            title = "Enter domain name"
            message = "For example, 'robotapitest.courier.example' or '192.168.0.55:3000'"
            // Takes the raw text without trimming or checks; rebuilding puts it into the custom
            // row unless it equals a preset, in which case that preset becomes selected.
            positiveButton(text = "Ok") { _, _ ->
                domain = editText.text.toString()
                adapter!!.setItems(buildOptions().also { options ->
                    options.forEach {
                        it.selected = it.domain == domain
                    }
                })
            }
            // Cancel leaves `domain` untouched.
            negativeButton(text = "Cancel")
        }.build()

        DAlertDialog(requireContext(), dialog, editText).apply {
            show()

            // Lets the soft keyboard open for the embedded EditText
            window!!.clearFlags(
                WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            )
        }
    }

    // When the domain changed, wipes app data, stores the new url and restarts the app
    override fun onBackPressed(): Boolean {
        // If the selection is back to the starting domain, nothing is saved and the back press is
        // handled normally.
        return if (domain == currentDomain) {
            super.onBackPressed()
        } else {
            val url = if (domain.startsWith("http")) {
                domain
            } else {
                val scheme = if (domain.contains(baseDomain) || domain.contains("borzo") || domain.contains("mibetec")) "https" else "http"
                "$scheme://$domain"
            }

            // Clearing comes before saving, so a preferences file kept under the app data
            // directory would not lose the new value.
            clearAppData()
            saveApiOverride(url)
            ProcessPhoenix.restart(requireContext())

            // Reports the back press as handled while the restart is under way.
            true
        }
    }

    /**
     * commit() writes synchronously, so the url is stored before the process restarts.
     */
    private fun saveApiOverride(url: String) {
        PreferencesStore.getPreferences(requireContext())
            .edit()
            .putString("api_override", url)
            .commit()
    }

    // Deletes everything in the app data directory except native libraries, then logs out
    private fun clearAppData() {
        // On Android the parent of cacheDir is the app's data directory; every entry in it except
        // "lib" is deleted.
        val cacheDir = requireContext().cacheDir
        File(cacheDir.parent).listFiles().filter { it.name != "lib" }.forEach {
            deleteRecursively(it)
        }

        // Logs the session out after the files are gone.
        sessionProvider.logout(null)
    }

    /**
     * Only files are deleted; directories are emptied and left in place.
     */
    private fun deleteRecursively(file: File) {
        if (file.isDirectory()) {
            file.listFiles().forEach {
                deleteRecursively(it)
            }
        } else {
            file.delete()
        }
    }
}
