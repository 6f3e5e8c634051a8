/*
 * Keeps the courier's active contract cached and pushes each reload to subscribers. loadContract
 * tries the remote API first and writes the result to the DAO. On a non-empty error it falls back
 * to the DAO copy, and it turns NoSuchElementException into EmptyContractState. Each result is
 * assigned to cachedContractResult, whose delegate asks courierProvider to refresh when the state
 * flips between empty and loaded. Courier changes from the init subscription update the statistics
 * and can start silent reloads, while notifications live in the DAO and are mirrored to a lazily
 * created BehaviorSubject.
 */
package com.zenberel.delivery.model.contract

import com.zenberel.delivery.model.contract.model.entity.ContractEntity
import com.zenberel.delivery.model.contract.model.entity.ContractNotification
import com.zenberel.delivery.model.contract.model.entity.DetailedContract
import com.zenberel.delivery.model.contract.model.entity.toDetailedContract
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty
import schedulers.AppSchedulers
import pm.Releasable
import ru.mibetec.base.logging.Log
import ru.mibetec.base.utils.InternetConnection
import ru.mibetec.base.utils.Optional
import ru.mibetec.base.utils.addTo
import ru.mibetec.base.utils.safe
import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.analytics.events.NotificationEvent
import ru.mibetec.model.analytics.events.RegistrationEvent
import ru.mibetec.model.courier.CourierProvider
import ru.mibetec.model.courier.local.models.ContractsStatistics
import ru.mibetec.model.courier.local.models.Courier
import yp.ContractId

class ContractProvider(
    private val api: ContractApi,
    private val dao: ContractDao,
    private val courierProvider: CourierProvider
) : Releasable {

	// region Subjects
	private val contractUpdatesSubject = PublishSubject.create<ContractState>()
	private val disposables = CompositeDisposable()
	// endregion

	// region Stored notifications streams
	private var importantNotificationsSubject: BehaviorSubject<Optional<ContractNotification>>? = null
	// endregion

	// region Stored properties
	private var cachedContractResult: ContractState by ContractResultObserver()
	private var lastKnownContractsStatistics: ContractsStatistics? by StatisticsObserver()
	// endregion

	// region Init
	init {
		// This subscription starts at construction and lasts until release disposes it.
		disposables.add(
			courierProvider.observeCourierChanges().subscribe { onCourierChanged(it.value) }
		)
	}
	// endregion

	// region Caches updates handlers
	private fun onCourierChanged(courier: Courier?) {
		// A null courier is ignored, so the last statistics and the cached contract stay as they
		// were.
		if (courier == null) return

		// The assignment goes through StatisticsObserver, which may track an analytics event.
		lastKnownContractsStatistics = courier.contractsStatistics
		if (courier.contractsChanged()) updateWithoutNotification()
	}
	// endregion

	// region Contracts loading
	private fun loadContract(): Single<ContractState> = loadFromPreferableSource()
		.safe()
		.map<ContractState> { ContractState.LoadedContractState(it.toDetailedContract()) }
		.onErrorReturn {
			// NoSuchElementException means neither source has an active contract, so it becomes
			// the empty state; any other error is rethrown to the subscriber.
			if (it is NoSuchElementException) ContractState.EmptyContractState else throw it
		}
		.doOnSuccess { cachedContractResult = it }

	private fun loadFromPreferableSource(): Single<ContractEntity> {
		// When the server reports no contract, the stored rows are cleared on the io scheduler and
		// the same error is raised again. Any other remote error, such as a network failure, falls
		// back to the stored copy.
		return loadFromRemoteSource().onErrorResumeNext {
			if (it is NoSuchElementException) {
				Completable.fromAction {dao.clearContracts() }
					.subscribeOn(AppSchedulers.io())
					.andThen(Single.error(NoSuchElementException()))
			} else {
				loadFromLocalSource()
			}
		}
	}

	/**
	 * Rebuilds the entity from the first stored row and copies firstPart and secondPart onto it.
	 * An empty table throws NoSuchElementException, which loadContract maps to the empty state.
	 */
	private fun loadFromLocalSource() = dao.observeContracts()
		.subscribeOn(Schedulers.io())
		.map { contracts ->
			contracts.firstOrNull()?.contract?.apply {
				firstPart = contracts[0].firstPart
				secondPart = contracts[0].secondPart
			} ?: throw NoSuchElementException()
		}

	private fun loadFromRemoteSource(): Single<ContractEntity> {
		return api.getActiveContract()
			.map {
				// A response without a contract or without a timeslot is treated as no active
				// contract.
				if (it.contract() == null || it.timeslot() == null) {
					throw NoSuchElementException()
				}
				ContractEntity.fromDto(it.contract()!!, it.timeslot()!!, it.courierContext())
			}
			.doOnSuccess {
				// Old rows are cleared before saving, so the DAO holds only the latest fetched
				// contract.
				dao.clearContracts()
				saveContractEntity(it)
			}
			.doOnError { Log.warning("Cannot parse contract", it) }
	}

	/**
	 * Points and items get the contract id, converted to Int, before they are saved, which links
	 * them to the saved contract.
	 */
	private fun saveContractEntity(entity: ContractEntity) {
		dao.saveContract(entity)
		entity.points.forEach {
			it.contractId = entity.id.toInt()
			dao.savePoint(it)
		}
		entity.items.forEach {
			it.contractId = entity.id.toInt()
			dao.saveItem(it)
		}
	}

	/**
	 * The caller subscribes and receives any error. On success the state is still published to
	 * contractUpdatesSubject.
	 */
	fun update(): Completable {
		return loadContract().doOnSuccess { contractUpdatesSubject.onNext(it) }.ignoreElement()
	}
	// endregion

	// region Releasable
	override fun release() {
		disposables.dispose()
	}

	/**
	 * Errors are only logged and never reach contractUpdatesSubject, so its subscribers are not
	 * terminated. The subscription is held in disposables, so release cancels a pending load.
	 */
	fun updateWithoutNotification() {
		disposables.add(
			loadContract().subscribe(contractUpdatesSubject::onNext) {
				Log.error("ContractRepository", "unknown error during contract update", it)
			}
		)
	}
	// endregion

	// region Contracts
	fun getContractById(id: ContractId): Single<DetailedContract> {
		// This call bypasses the cache and the DAO. The !! operators make a response lacking a
		// contract or timeslot fail the Single with NullPointerException.
		return api.getContractById(id.value)
			.map {
				val contract = ContractEntity.fromDto(it.contract()!!, it.timeslot()!!, it.courierContext())
				contract.toDetailedContract()
			}
	}

	/**
	 * Reads only the cache, so it returns null until a load has produced a LoadedContractState.
	 */
	fun getCurrentContract(): DetailedContract? {
		val contractState = cachedContractResult as? ContractState.LoadedContractState
		return contractState?.contract
	}

	fun hasActiveContract() = cachedContractResult is ContractState.LoadedContractState

	fun abandonContract(id: ContractId): Completable {
		return api.abandon(AbandonContractRequest(id.value))
	}

	fun markNotificationDisplayed(notification: ContractNotification) {
		// After the delete, notifications are re-read and the first one, or an empty Optional, is
		// emitted only if the subject already exists.
		Completable.fromCallable { dao.deleteNotification(notification.id) }
			.andThen(dao.observeNotifications())
			.subscribeOn(AppSchedulers.io())
			.observeOn(AppSchedulers.main())
			.subscribe { importantNotificationsSubject?.onNext(Optional(it.firstOrNull())) }
			.addTo()
	}

	fun observeImportantNotifications(): Observable<Optional<ContractNotification>> {
		// The first call creates the subject and returns a stream that seeds it from the DAO and
		// then switches to it. Later calls get the subject directly, holding its latest value.
		if (importantNotificationsSubject == null) {
			importantNotificationsSubject = BehaviorSubject.create()
			return dao.observeNotifications()
				.flatMapObservable<Optional<ContractNotification>> {
					importantNotificationsSubject!!.onNext(Optional(it.firstOrNull()))
					importantNotificationsSubject!!
				}
		}
		return importantNotificationsSubject!!
	}

	fun recordImportantNotification(notification: ContractNotification) {
		Completable.fromCallable {
			// Clearing first means only this notification remains stored.
			dao.clearNotifications()
			dao.saveNotification(notification)
		}
			.andThen(dao.observeNotifications())
			.subscribeOn(AppSchedulers.io())
			.observeOn(AppSchedulers.main())
			.subscribe { importantNotificationsSubject?.onNext(Optional(it.firstOrNull())) }
			.addTo()
	}

	fun subscribeForContractUpdates(): Observable<ContractState> {
		// Reload the contract whenever the connection comes back while someone is subscribed
		val listener = InternetConnection.ConnectionListener { if (it) updateWithoutNotification() }

		// The listener is added for each subscription and removed when that subscription
		// terminates or is disposed.
		return contractUpdatesSubject
			.doOnSubscribe { InternetConnection.addListener(listener) }
			.doFinally { InternetConnection.removeListener(listener) }
	}
	// endregion

	// region Inner stuff
	private inner class ContractResultObserver: ObservableProperty<ContractState>(ContractState.EmptyContractState) {
		override fun afterChange(
			property: KProperty<*>,
			oldValue: ContractState,
			newValue: ContractState
		) {
			// A refresh happens only on empty-to-loaded or loaded-to-empty transitions. Replacing
			// one loaded contract with another does not trigger it.
			if (oldValue is ContractState.LoadedContractState && newValue is ContractState.EmptyContractState) {
				courierProvider.refreshContractState()
			} else if (newValue is ContractState.LoadedContractState && oldValue is ContractState.EmptyContractState) {
				courierProvider.refreshContractState()
			}
		}
	}
	private class StatisticsObserver: ObservableProperty<ContractsStatistics?>(null) {
		override fun afterChange(
			property: KProperty<*>,
			oldValue: ContractsStatistics?,
			newValue: ContractsStatistics?
		) {
			// Nothing is tracked when either value is null, so the first statistics received never
			// fire an event. Status 0→1 tracks contractAssigned and 4→5 tracks contractStarted.
			if (oldValue != null && newValue != null) {
				if (oldValue.status == 0 && newValue.status == 1) {
					Analytics.track(NotificationEvent.contractAssigned)
				}
				if (oldValue.status == 4 && newValue.status == 5) {
					Analytics.track(RegistrationEvent.contractStarted)
				}
			}
		}
	}
	// endregion
}
