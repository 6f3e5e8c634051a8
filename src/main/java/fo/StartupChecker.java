package fo;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Runs the checks of one app start: the courier check is needed once per process, until start()
 * marks the start as done.
 */
@Singleton
public class StartupChecker {
    private boolean started;
    private boolean courierChecked;

    @Inject
    public StartupChecker() {
    }

    public boolean isCheckRequired() {
        return !started && !courierChecked;
    }

    public void checkCourier() {
        courierChecked = true;
    }

    public void start() {
        started = true;
    }
}
