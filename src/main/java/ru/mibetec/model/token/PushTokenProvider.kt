/*
 * Keeps one current push token in a BehaviorSubject, filled at construction from Firebase or else
 * Huawei, and later by saveToken. If neither source yields a token, construction only logs the
 * error. saveToken always stores the token in its matching source, but publishes it only when
 * nothing is held yet or the held token has the same type.
 */
package ru.mibetec.model.token

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit
import org.joda.time.Duration
import ru.mibetec.base.logging.Logger
import ru.mibetec.base.utils.Optional
import ru.mibetec.base.utils.retainDisposable
import ru.mibetec.model.token.local.PushToken
import ru.mibetec.model.token.source.PushTokenSource

internal class PushTokenProvider(
  firebasePushTokenSource: PushTokenSource,
  huaweiPushTokenSource: PushTokenSource
) : TokenProvider {

  companion object {
    private const val LOG_TAG = "PushTokenProvider"
  }

  private val firebaseSource: PushTokenSource
  private val huaweiSource: PushTokenSource
  private val tokenSubject: BehaviorSubject<PushToken>
  private val tokenStream: Observable<PushToken>

  init {
    this.firebaseSource = firebasePushTokenSource
    this.huaweiSource = huaweiPushTokenSource
    this.tokenSubject = BehaviorSubject.create()
    // distinctUntilChanged drops a token equal to the last one emitted, and hide keeps callers
    // from casting the stream back to the subject.
    this.tokenStream = tokenSubject
      .distinctUntilChanged()
      .hide()
    val disposable = queryPushToken().subscribe(
      { Logger.debug(LOG_TAG) { "push token received: $it" } },
      { Logger.error(it, LOG_TAG) { "cannot detect push token" } }
    )
    retainDisposable(disposable)
  }

  // Gives up on this source with an empty value after 10 seconds or on error.
  private fun queryFirebaseToken(): Single<Optional<PushToken>> {
    return firebaseSource
      .queryToken()
      .map { Optional(it) }
      .timeout(10, TimeUnit.SECONDS)
      .onErrorReturn { Optional(null) }
  }

  // Gives up on this source with an empty value after 10 seconds or on error.
  private fun queryHuaweiToken(): Single<Optional<PushToken>> {
    return huaweiSource
      .queryToken()
      .map { Optional(it) }
      .timeout(10, TimeUnit.SECONDS)
      .onErrorReturn { Optional(null) }
  }

  // Takes the first non-empty token of the Firebase and Huawei sources and publishes it.
  private fun queryPushToken(): Single<PushToken> {
    // concat starts the Huawei query only after Firebase completes, and firstOrError stops at the
    // first non-empty token. Huawei is therefore asked only when Firebase gave nothing, and the
    // worst case takes about 20 seconds.
    return Single.concat(
        queryFirebaseToken(),
        queryHuaweiToken()
      )
      .filter { it.value != null }
      .map { it.value!! }
      .firstOrError()
      .doOnSuccess { tokenSubject.onNext(it) }
  }

  override fun saveToken(pushToken: PushToken) {
    when (pushToken.type) {
      PushToken.Type.FIREBASE -> firebaseSource.saveToken(pushToken)
      PushToken.Type.HUAWEI -> huaweiSource.saveToken(pushToken)
    }

    // Do not allow another token type to replace the current one.
    val old = tokenSubject.value
    // For example, if a Firebase token is held, saving a Huawei token stores it in the Huawei
    // source, but subscribers keep the Firebase one.
    if (old == null || old.type == pushToken.type) {
      tokenSubject.onNext(pushToken)
    }
  }

  override fun tokenUpdates(): Observable<PushToken> {
    return tokenStream
  }

  override fun pushTokenOrNothing(timeout: Duration): Single<Optional<PushToken>> {
    // The subject replays its latest token, so this returns at once when a token is held.
    // Otherwise it waits up to timeout and then yields empty.
    return tokenUpdates()
      .firstOrError()
      .timeout(timeout.millis, TimeUnit.MILLISECONDS)
      .map { Optional(it) }
      .onErrorReturnItem(Optional(null))
  }
}
