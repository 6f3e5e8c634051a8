/*
 * Base class that shows a progress dialog only after a delay, so quick operations finish without
 * it appearing. scheduleShow starts a timer on the io scheduler whose completion shows the dialog
 * on the main thread; cancel disposes the timer and dismisses any dialog already shown.
 */
package ru.mibetec.base.utils

import android.content.Context
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import ru.mibetec.base.ui.alerts.DProgressDialog

abstract class DelayedProgressController(
        private val context: Context,
        private val title: String?,
        private val message: String?,
        private val delay: Long,
        private val delayTimeUnit: TimeUnit
) {

    private var disposable: Disposable? = null
    private var progressDialog: DProgressDialog? = null

    protected fun cancel() {
        // Disposing before the delay ends means the dialog is never created.
        disposable?.dispose()
        progressDialog?.dismiss()
    }

    protected fun scheduleShow() {
        disposable = Completable.timer(delay, delayTimeUnit)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    progressDialog = DProgressDialog.show(context, title, message)
                }
    }

}
