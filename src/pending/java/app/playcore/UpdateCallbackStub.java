/*
 * Handles two update-service callbacks by refreshing the owning Coordinator's manager and then
 * writing a fixed event name to the zzm logger.
 */
package app.playcore;

import android.os.Bundle;

import com.google.android.play.core.appupdate.internal.zzg;
import log.Logger;

/**
 * Both callbacks refresh the owner's manager before logging, so the refresh happens even if
 * logging throws.
 */
abstract class UpdateCallbackStub extends zzg {
    final Coordinator owner;
    final com.google.android.play.core.appupdate.internal.zzm logger;
    final Logger listener;

    UpdateCallbackStub(
            Coordinator owner,
            com.google.android.play.core.appupdate.internal.zzm logger,
            Logger listener) {
        this.owner = owner;
        this.logger = logger;
        this.listener = listener;
    }

    @Override
    public void zzb(Bundle bundle) {
        // Reads owner.manager at call time, so the Coordinator must have its manager set before
        // any callback arrives; the Bundle is not read.
        owner.manager.refresh();
        logger.zzd("onRequestInfo");
    }

    @Override
    public void zzc(Bundle bundle) {
        owner.manager.refresh();
        logger.zzd("onCompleteUpdate");
    }
}
