package com.zenberel.delivery.ui.orders;

import android.app.Activity;
import android.content.Intent;

import com.zenberel.delivery.ui.camera.CameraActivity;

import ru.mibetec.ui.camera.PhotoType;

/**
 * Opens the check-in photo screen for the recipient photo of a point. The result comes back to
 * the activity under request code 123, which OrderCheckInPresenter.onActivityResult handles: the
 * returnable intent is returned nested under "returnable_data", with the recipient's name and
 * position that the photo screen asks for on a check-in photo.
 */
public final class PhotoCaptureLauncher {

    public static final int REQUEST_CODE = 123;

    private PhotoCaptureLauncher() {
    }

    /**
     * The courier's full name is the screen's title. The address type names the kind of point the
     * photo is taken at; the check-in photo type is the same for every kind.
     */
    public static void launch(final Activity activity,
                              final String courierFullName,
                              final String addressType,
                              final Intent returnableData) {
        CameraActivity.launchFromActivity(activity, REQUEST_CODE, courierFullName, PhotoType.CHECKIN, returnableData);
    }
}
