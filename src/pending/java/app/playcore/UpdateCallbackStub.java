package app.playcore;

import android.os.Bundle;

import com.google.android.play.core.internal.p0_2;
import log.Logger;

/**
 * Both callbacks refresh the owner's manager before logging, so the refresh happens even if
 * logging throws.
 */
abstract class UpdateCallbackStub extends p0_2 {
    final Coordinator owner;
    final com.google.android.play.core.internal.i_2 logger;
    final Logger listener;

    UpdateCallbackStub(
            Coordinator owner,
            com.google.android.play.core.internal.i_2 logger,
            Logger listener) {
        this.owner = owner;
        this.logger = logger;
        this.listener = listener;
    }

    @Override
    public void a(Bundle bundle) {
        owner.manager.refresh();
        logger.d("onRequestInfo");
    }

    @Override
    public void R(Bundle bundle) {
        owner.manager.refresh();
        logger.d("onCompleteUpdate");
    }
}
