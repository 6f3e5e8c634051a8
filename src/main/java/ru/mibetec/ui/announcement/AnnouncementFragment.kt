/*
 * Loads the announcements on the io scheduler and builds the screen on the main thread. The screen
 * shows their texts, then the newest one's checkbox and an OK button that the checkbox enables.
 * Tapping OK posts the newest id as read and, once that succeeds, closes the screen through the
 * activity's back dispatcher. A failed load or an empty list closes the screen at once. All
 * requests share one CompositeDisposable, which is cleared with the view.
 */
package ru.mibetec.ui.announcement

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import app.announcement.Announcement
import app.announcement.AnnouncementApi
import app.announcement.LastReadAnnouncementRequest
import com.zenberel.delivery.model.announcement.AnnouncementProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import ru.mibetec.base.ui.base.BaseFragment

/**
 * Shows the announcements, newest last; the courier confirms with the newest one's checkbox that
 * they were read, and the newest id is sent as the last one read before the screen closes.
 */
class AnnouncementFragment : BaseFragment() {

    /**
     * Both must be set before onCreateView, which starts the load.
     */
    lateinit var announcementProvider: AnnouncementProvider

    lateinit var announcementApi: AnnouncementApi

    /**
     * It is cleared rather than disposed, so a recreated view can add to it again.
     */
    private val disposables = CompositeDisposable()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val content = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        disposables.add(
            announcementProvider.loadAnnouncements()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ show(content, it) }, { close() })
        )
        // The content starts empty and is filled when the load succeeds.
        return ScrollView(context).apply { addView(content) }
    }

    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }

    private fun show(content: LinearLayout, announcements: List<Announcement>) {
        // The newest is the one with the highest id: ids 3, 7 and 5 give 7. An empty list closes
        // the screen.
        val newest = announcements.maxByOrNull { it.id } ?: return close()
        val context = requireContext()
        // Shown in ascending id order, so 3, 5 and 7 appear in that order and the newest comes
        // last.
        announcements.sortedBy { it.id }.forEach { announcement ->
            content.addView(TextView(context).apply { text = announcement.text })
        }
        val confirm = Button(context).apply {
            setText(android.R.string.ok)
            // Enabled only while the checkbox is checked; unchecking disables it again.
            isEnabled = false
            // Only the newest id is sent, however many announcements are shown.
            setOnClickListener { markRead(newest) }
        }
        content.addView(CheckBox(context).apply {
            text = newest.checkboxText
            setOnCheckedChangeListener { _, checked -> confirm.isEnabled = checked }
        })
        content.addView(confirm)
    }

    /**
     * The screen stays open when sending fails, so the courier can confirm again.
     */
    private fun markRead(announcement: Announcement) {
        disposables.add(
            announcementApi.setLastReadAnnouncement(LastReadAnnouncementRequest(announcement.id))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ close() }, { })
        )
    }

    /**
     * Leaves the screen the way a back press would; with no activity attached, nothing happens.
     */
    private fun close() {
        activity?.onBackPressedDispatcher?.onBackPressed()
    }
}
