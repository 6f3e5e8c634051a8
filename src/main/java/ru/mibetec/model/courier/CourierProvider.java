package ru.mibetec.model.courier;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.schedulers.Schedulers;

import ru.mibetec.base.utils.Optional;
import ru.mibetec.model.courier.local.CourierStorage;
import ru.mibetec.model.courier.local.models.Courier;
import ru.mibetec.model.courier.local.models.LogoutReason;
import ru.mibetec.model.courier.remote.CourierApi;
import schedulers.AppSchedulers;

/**
 * Holds the logged-in courier: loads it from storage at start, refreshes it from the API, and
 * tells subscribers of each change. A null courier means nobody is logged in.
 */
public class CourierProvider {
    private final CourierApi api;
    private final CourierStorage storage;
    private final BehaviorSubject<Optional<Courier>> courierSubject;
    private Completable refreshing;
    private int logoutCount;
    private LogoutReason lastLogoutReason;

    public CourierProvider(CourierApi api, CourierStorage storage) {
        this.api = api;
        this.storage = storage;
        this.courierSubject = BehaviorSubject.createDefault(new Optional<>(storage.load()));
    }

    public Courier getCourier() {
        return courierSubject.getValue().getValue();
    }

    public Courier getCurrentCourier() {
        return getCourier();
    }

    public Courier currentCourier() {
        return getCourier();
    }

    public boolean isLoggedIn() {
        return getCourier() != null;
    }

    public boolean isLoggedOut() {
        return getCourier() == null;
    }

    public boolean isAuthorized() {
        return isLoggedIn();
    }

    public LogoutReason getLastLogoutReason() {
        return lastLogoutReason;
    }

    /**
     * The current courier first, then each change, on the main thread whichever thread changed it.
     */
    public Observable<Optional<Courier>> observeCourier() {
        return courierSubject.observeOn(AppSchedulers.main());
    }

    public Observable<Optional<Courier>> getCourierObservable() {
        return observeCourier();
    }

    public Observable<Optional<Courier>> observeCourierChanges() {
        return observeCourier();
    }

    public Observable<Optional<Courier>> courierChanges() {
        return observeCourier();
    }

    /**
     * Only the changes after subscription, not the current courier.
     */
    public Observable<Optional<Courier>> observeCourierUpdates() {
        return courierSubject.skip(1).observeOn(AppSchedulers.main());
    }

    public Observable<Optional<Courier>> courierUpdates() {
        return observeCourierUpdates();
    }

    public Observable<Optional<Courier>> observeEvents() {
        return observeCourierUpdates();
    }

    /**
     * Starts the request at once, so a caller that ignores the result still refreshes; one
     * request at a time is shared by every caller. Subscribed to, it loads the courier again once
     * that request is over, so a chain's refresh comes after what the chain did before it.
     */
    public synchronized Completable refreshCourier() {
        Completable started = startRefresh();
        return Completable.defer(() -> started.onErrorComplete().andThen(Completable.defer(this::startRefresh)));
    }

    private synchronized Completable startRefresh() {
        if (refreshing == null) {
            final int generation = logoutCount;
            Completable request = api.getCourier()
                    .subscribeOn(Schedulers.io())
                    .doOnSuccess(courier -> applyRefreshed(generation, courier))
                    .ignoreElement()
                    .doOnTerminate(this::onRefreshFinished)
                    .cache();
            refreshing = request;
            request.onErrorComplete().subscribe();
        }
        return refreshing;
    }

    private synchronized void onRefreshFinished() {
        refreshing = null;
    }

    private synchronized void applyRefreshed(int generation, Courier courier) {
        if (generation == logoutCount) {
            updateCourier(courier);
        }
    }

    /**
     * Contract statistics come with the courier, so a contract change reloads the courier.
     */
    public void refreshContractState() {
        refreshCourier();
    }

    public void updateCourier(Courier courier) {
        if (courier == null) {
            storage.clear();
        } else {
            storage.save(courier);
        }
        courierSubject.onNext(new Optional<>(courier));
    }

    public void onCourierProfileEdited(Courier courier) {
        updateCourier(courier);
    }

    public Single<Courier> updateWorkingStatus(boolean isWorking, Double latitude, Double longitude) {
        return api.setWorkingStatus(new CourierApi.WorkingStatusRequest(isWorking, latitude, longitude))
                .doOnSuccess(this::updateCourier);
    }

    public Single<Courier> setTaxiAutoAssignEnabled(boolean enabled) {
        return api.setTaxiAutoAssign(new CourierApi.TaxiAutoAssignRequest(enabled))
                .doOnSuccess(this::updateCourier);
    }

    public Completable deleteAccount(String code) {
        return api.deleteAccount(new CourierApi.DeleteAccountRequest(code));
    }

    /**
     * Forgets the courier locally; subscribers see an empty courier.
     */
    public void logout(LogoutReason reason) {
        synchronized (this) {
            logoutCount++;
        }
        lastLogoutReason = reason;
        updateCourier(null);
    }

    public void logOut(LogoutReason reason) {
        logout(reason);
    }
}
