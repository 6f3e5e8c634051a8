/*
 * Keeps waiting-page state in Rx subjects that screens observe: an on/off flag, one content stream
 * per page state created on first use, and the list of requisites to send again. loadState
 * refreshes the courier, fetches the page's content and, for RESUBMIT, rebuilds that list from the
 * profile form while keeping values already picked. Listener events fill in picked photos and
 * files. saveItems uploads them one after another, refreshes the courier and rebuilds the list,
 * clearing what was sent.
 */
package com.zenberel.delivery.model.waiting_page

import android.graphics.Bitmap
import com.zenberel.delivery.model.profile_settings.ProfileSettingsProvider
import com.zenberel.delivery.model.profile_settings.structure.ProfileSettingsRequisiteBlock
import com.zenberel.delivery.model.user.requisites.structure.FileRequisite
import com.zenberel.delivery.model.user.requisites.structure.PhotoRequisite
import com.zenberel.delivery.model.waiting_page.local.WaitingPageState
import com.zenberel.delivery.model.waiting_page.remote.WaitingPageApi
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.io.File
import java.util.EnumMap
import java.util.Locale
import ru.mibetec.base.utils.Optional
import ru.mibetec.model.courier.CourierProvider
import updates.UpdateFileRequisite
import updates.UpdatePhotoRequisite
import waiting.WaitingPage
import waiting.WaitingPageListener
import waitingpage.RequisiteItem
import waitingpage.WaitingPageContent

/**
 * The waiting pages after registration: the content the server gives each page, and the
 * requisites the courier has to send again (those of the profile form that carry rejection
 * reasons) with the photos and files picked for them until they are saved.
 */
class WaitingPageProvider(
    private val api: WaitingPageApi,
    private val profileSettingsProvider: ProfileSettingsProvider,
    private val courierProvider: CourierProvider
) : WaitingPageStore {

    /**
     * Starts false; stateChanges drops repeats, so observers see only real switches.
     */
    private val active = BehaviorSubject.createDefault(false)
    /**
     * Filled lazily by content(). EnumMap is not thread-safe, so every access goes through that
     * lock.
     */
    private val contents = EnumMap<WaitingPageState, BehaviorSubject<Optional<WaitingPageContent>>>(WaitingPageState::class.java)
    private val requisiteItems = BehaviorSubject.createDefault<List<RequisiteItem>>(emptyList())

    /**
     * Number of loadState subscriptions still running; several may overlap.
     */
    @Volatile
    private var loading = 0

    /**
     * Holds a state name, because refresh maps the id back with valueOf.
     */
    @Volatile
    private var currentPage = WaitingPage(WaitingPageState.WAITING.name)

    private fun content(state: WaitingPageState) = synchronized(contents) {
        // Each new stream starts with an empty Optional, so an observer gets a value at once, even
        // before any load.
        contents.getOrPut(state) { BehaviorSubject.createDefault(Optional<WaitingPageContent>(null)) }
    }

    /** Keeps the photo or file the courier picked as the value of its requisite. */
    override fun addListener(listener: WaitingPageListener) {
        // Any other listener type is ignored.
        when (listener) {
            is UpdatePhotoRequisite -> setValue(listener.requisite.key, listener.photo)
            is UpdateFileRequisite -> setValue(listener.requisite.key, listener.file)
        }
    }

    /**
     * Builds a new list rather than editing items in place, so observers of items() get a fresh
     * emission. An unknown key changes nothing, but the list is still emitted.
     */
    private fun setValue(key: String, value: Any) {
        requisiteItems.onNext(requisiteItems.value.orEmpty().map {
            if (it.requisite.key == key) it.copy(value = value) else it
        })
    }

    override fun isActive(): Boolean = active.value == true

    override fun start() = active.onNext(true)

    override fun stop() = active.onNext(false)

    override fun stateChanges(): Observable<Boolean> = active.distinctUntilChanged()

    override fun isLoading(): Boolean = loading > 0

    override fun getCurrentPage(): WaitingPage = currentPage

    override fun setCurrentPage(waitingPage: WaitingPage) {
        currentPage = waitingPage
    }

    /**
     * Reloads whichever page was last set or loaded, discarding both the result and any error.
     */
    override fun refresh() {
        loadState(WaitingPageState.valueOf(currentPage.id)).subscribe({}, {})
    }

    /**
     * Loads the courier and the page's content again; the page becomes the current one.
     */
    override fun loadState(state: WaitingPageState): Single<Optional<WaitingPageContent>> =
        courierProvider.refreshCourier()
            .onErrorComplete()
            .andThen(api.getContent(state.name.lowercase(Locale.US)).subscribeOn(Schedulers.io()))
            .map { Optional(it) }
            .doOnSubscribe {
                // The counter is changed under a lock because ++ on a volatile field is not
                // atomic. The page becomes current on subscribe, before its content arrives.
                synchronized(this@WaitingPageProvider) { loading++ }
                currentPage = WaitingPage(state.name)
            }
            .doOnSuccess {
                // Content is published before the requisite list is rebuilt.
                content(state).onNext(it)
                // Only the resubmit page uses the rejected requisites; the rebuild reads the
                // courier refreshed just above.
                if (state == WaitingPageState.RESUBMIT) requisiteItems.onNext(rejectedRequisites())
            }
            .doFinally { synchronized(this@WaitingPageProvider) { loading-- } }

    private fun rejectedRequisites(): List<RequisiteItem> {
        // With no known courier the list becomes empty and any picked values are dropped.
        val courier = courierProvider.currentCourier() ?: return emptyList()
        // Values picked earlier survive the rebuild, matched by requisite key.
        val kept = requisiteItems.value.orEmpty().associateBy { it.requisite.key }
        // A requisite that appears in several blocks is kept once, at its first occurrence, and
        // only while the courier has rejection reasons for it.
        return profileSettingsProvider.profileSettingsForm()
            .flatMap { it.blocks }
            .filterIsInstance<ProfileSettingsRequisiteBlock<*>>()
            .map { it.requisite }
            .distinctBy { it.key }
            .filter { courier.rejectionReasons(it).orEmpty().isNotEmpty() }
            .map { RequisiteItem(it, kept[it.key]?.value) }
    }

    /** Sends the picked photos and files; the sent ones are left without a value. */
    override fun saveItems(items: List<RequisiteItem>): Completable = Completable.concat(
        items.mapNotNull { item ->
            val requisite = item.requisite
            val value = item.value
            // Items with no value, or a value of the wrong kind for their requisite, are skipped
            // and not sent.
            when {
                requisite is PhotoRequisite && value is Bitmap -> profileSettingsProvider.savePhotoRequisite(requisite, value)
                requisite is FileRequisite && value is File -> profileSettingsProvider.saveFileRequisite(requisite, value)
                else -> null
            }
        }
    )
        .andThen(Completable.defer { courierProvider.refreshCourier() })
        .doOnComplete {
            // Runs only after every upload and the courier refresh succeed; if any fails, the list
            // keeps its values.
            val sent = items.filter {
                (it.requisite is PhotoRequisite && it.value is Bitmap) || (it.requisite is FileRequisite && it.value is File)
            }.associate { it.requisite.key to it.value }
            requisiteItems.onNext(rejectedRequisites().map {
                // A value is cleared only when it is the very object that was sent (identity,
                // ===). A photo picked again during the upload therefore stays.
                if (it.value != null && sent[it.requisite.key] === it.value) it.copy(value = null) else it
            })
        }

    /**
     * hide() keeps callers from pushing values into the subject.
     */
    override fun items(): Observable<List<RequisiteItem>> = requisiteItems.hide()

    /**
     * Observing a state creates its stream, so screens can subscribe before any load.
     */
    override fun observeState(state: WaitingPageState): Observable<Optional<WaitingPageContent>> = content(state).hide()
}
