/*
 * Runs a camera screen that captures or picks a photo, shows it for review, optionally collects
 * recipient credentials, then writes the JPEG bytes to a temp file path passed in its extras and
 * finishes with RESULT_OK. The static launch methods request the camera permission first and start
 * the activity for a result only once it is granted. A three-value State drives setState, which
 * starts or stops the camera and swaps the camera view, preview and form, then updateUi, which
 * swaps the control groups and hint. Three Fotoapparat instances (back, back with flash, front)
 * sit behind one FotoapparatSwitcher, and flash and lens changes swap the active instance. The
 * bitmap and photoBytes fields are filled by setPhoto or by a gallery result and read by
 * submitPhoto.
 */
package com.zenberel.delivery.ui.camera;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import app.AppExecutors;
import app.resources.Drawables;
import resources.Layouts;
import app.resources.ResourceIds;
import app.Strings;

import base.BaseActivity;

import kotlin.jvm.functions.Function2;

import com.borzodelivery.base.permissions.PermissionRequest;
import com.borzodelivery.base.permissions.PermissionsCallback;
import com.borzodelivery.base.permissions.PermissionsHelper;
import com.borzodelivery.base.permissions.PermissionsReport;
import com.zenberel.delivery.ui.ActivityBar;
import com.zenberel.utils.ActivityUtils;
import com.zenberel.utils.BitmapLoader;

import io.fotoapparat.Fotoapparat;
import io.fotoapparat.FotoapparatSwitcher;

import io.fotoapparat.hardware.CameraException;
import io.fotoapparat.parameter.LensPosition;
import io.fotoapparat.parameter.ScaleType;
import io.fotoapparat.parameter.Size;
import io.fotoapparat.parameter.selector.FlashSelectors;
import io.fotoapparat.parameter.selector.FocusModeSelectors;
import io.fotoapparat.parameter.selector.LensPositionSelectors;
import io.fotoapparat.parameter.selector.SelectorFunction;
import io.fotoapparat.parameter.selector.Selectors;
import io.fotoapparat.parameter.selector.SizeSelectors;
import io.fotoapparat.photo.BitmapPhoto;
import io.fotoapparat.view.CameraView;
import io.reactivex.disposables.CompositeDisposable;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;

import kotlin.Unit;

import ru.mibetec.base.logging.ErrorLogger;
import ru.mibetec.base.logging.Log;
import ru.mibetec.base.ui.alerts.AlertDialogBuilder;
import ru.mibetec.base.ui.alerts.DAlertDialog;
import ru.mibetec.base.ui.alerts.DProgressDialog;
import ru.mibetec.base.ui.snackbar.SnackbarPlus;
import ru.mibetec.base.utils.AppSettingsUtils;
import ru.mibetec.base.utils.TextViewUtilsKt;
import ru.mibetec.model.analytics.Analytics;
import ru.mibetec.model.analytics.events.CameraPermissionEvent;
import ru.mibetec.model.analytics.events.PermissionEvents;
import ru.mibetec.model.analytics.screens.ScreenNames;
import ru.mibetec.model.appconfig.AppConfigProvider;
import ru.mibetec.ui.camera.CameraType;
import ru.mibetec.ui.camera.PhotoType;
import ru.mibetec.ui.camera.PhotoTypeContract;

/**
 * Registered as the orientation sensor's listener in onResume and removed in onPause, so rotation
 * callbacks only arrive while the screen is resumed.
 */
public class CameraActivity extends BaseActivity implements OrientationSensor.OrientationListener {

    /**
     * Permission is requested through the fragment's host activity, but the start callback goes
     * through the fragment, so the result comes back to the fragment's onActivityResult.
     */
    public static void launchFromFragment(Fragment fragment, int requestCode, String title, PhotoTypeContract photoType, Intent returnableIntent) {
        // The lambda receives untyped Function2 arguments and casts them back to the Intent and
        // request code that onGranted passes to invoke.
        requestCameraPermission(fragment.getActivity(), requestCode, title, photoType, returnableIntent,
                (i, r) -> CameraActivity.startForResultFromFragment(fragment, (Intent) i, (Integer) r));
    }

    /**
     * Same as the fragment variant, but the result is delivered to the given activity.
     */
    public static void launchFromActivity(Activity activity, int requestCode, String title, PhotoTypeContract photoType, Intent returnableIntent) {
        requestCameraPermission(activity, requestCode, title, photoType, returnableIntent,
                (i, r) -> CameraActivity.startForResultFromActivity(activity, (Intent) i, (Integer) r));
    }

    /**
     * Back presses walk these states in reverse, from ENTER_RECIPIENT_CREDENTIALS to REVIEW_PHOTO
     * to TAKE_PHOTO, and only TAKE_PHOTO lets the activity close.
     */
    private enum State {
        TAKE_PHOTO,
        REVIEW_PHOTO,
        ENTER_RECIPIENT_CREDENTIALS
    }

    /**
     * FLASH_ON means backFlashSelector is active and FLASH_OFF means backCameraSelector or the
     * front selector is active.
     */
    private enum FlashState {
        FLASH_ON,
        FLASH_OFF
    }

    /**
     * Its isRecipientCredentialsEnabled flag is read in onNextClick, onConfirmClick and when
     * building the result intent.
     */
    @Inject
    AppConfigProvider appConfig;

    private View captureButton;
    private CameraButton switchCameraButton;
    private CameraButton galleryButton;
    private CameraButton flashButton;
    private CameraTimerView timerView;
    private CameraView cameraView;
    private CameraMaskView cameraMaskView;
    private ImageView photoPreview;
    private ViewGroup recipientForm;
    private EditText positionInput;
    private EditText fullNameInput;
    private View confirmButton;
    private View nextButton;
    private View retakeButton;
    private View previewControls;
    private View reviewControls;
    private TextView hintText;

    private OrientationSensor orientationSensor;

    /**
     * bitmap is the image shown in review, while photoBytes holds the encoded bytes that
     * submitPhoto writes to disk.
     */
    private Bitmap bitmap;
    private byte[] photoBytes;

    private final CompositeDisposable disposables = new CompositeDisposable();
    private State state = State.TAKE_PHOTO;
    private FlashState flashState = FlashState.FLASH_OFF;
    /**
     * Holds the last target angle (0, 90 or -90) and is the start angle of the next rotation
     * animation.
     */
    private float currentRotation = 0.0f;

    private PhotoTypeContract photoType;

    /**
     * Holds whichever of the three instances below is active. switchCamera and toggleFlash compare
     * the active instance to these fields by identity to tell which one is running.
     */
    private FotoapparatSwitcher fotoapparat;
    private Fotoapparat frontCameraSelector;
    private Fotoapparat backCameraSelector;
    private Fotoapparat backFlashSelector;

    private ViewRotationAnimator rotationAnimation;

    /**
     * Routes the camera library's log lines to the app log under the tag "PHOTO".
     */
    private static class PhotoLogListener implements io.fotoapparat.log.Logger {
        @Override
        public void log(String s) {
            Log.logWithTag("PHOTO", s);
        }
    }

    /**
     * Passed to photoSize for every camera instance, so each lens uses the same rule for choosing
     * the still picture resolution.
     */
    private static class PictureSizeSelector implements SelectorFunction {

        /**
         * 1920 * 1080 = 2,073,600 pixels.
         */
        private final int minPixels = 1920 * 1080;

        /**
         * This compares by height only, so sizes with equal height keep their input order, because
         * Collections.sort is stable.
         */
        private static int compareSizes(Size left, Size right) {
            if (left.height > right.height) {
                return 1;
            } else if (left.height < right.height) {
                return -1;
            } else {
                return 0;
            }
        }

        public Size selectPictureSize(Collection<Size> sizes) {
            // Sorting a copy leaves the collection supplied by the library untouched.
            ArrayList<Size> sortedSizes = new ArrayList<>(sizes);
            Collections.sort(sortedSizes, (Size left, Size right) -> compareSizes(left, right));

            // Logs every candidate in ascending-height order before one is chosen.
            for (Size size : sortedSizes) {
                Log.info(size.toString());
            }

            // This returns the first size in ascending-height order whose height * width reaches minPixels. For
            // example, 1920x1080 passes at exactly 2,073,600, while 1600x1200 (1,920,000) does
            // not. Because the sort key is height alone, the size picked is not necessarily the one
            // with the smallest area.
            for (Size size : sortedSizes) {
                if (size.height * size.width >= minPixels) {
                    Log.info("Selected size: " + size.toString());
                    return size;
                }
            }

            // Reached when no size reaches minPixels, for example when the largest size offered is
            // 1600x1200, and falls back to the library's smallest-size selector.
            return SizeSelectors.smallestSize().select(sizes);
        }

        @Override
        public Object select(Object o) {
            Collection<Size> sizes = (Collection<Size>) o;
            return selectPictureSize(sizes);
        }
    }

    /**
     * Handles results for request code 1002. The chosen file is decoded and passed through
     * setPhoto, which encodes the JPEG bytes and moves to review. A read failure is rethrown
     * unchecked.
     */
    private SelectImageUtils.ResultCallback selectImageCallback = new SelectImageUtils.ResultCallback() {
        @Override
        public void onImageResult(File savedFile, Intent data) {
            try {
                Bitmap bitmap = BitmapLoader.load(savedFile);
                setPhoto(bitmap);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }

        @Override
        public void onVideoResult(File savedFile, Intent data) {

        }
    };

    /**
     * The camera runs only between onStart and onStop; before onStart, onStart itself starts it.
     */
    private boolean startCameraAllowed() {
        return getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED);
    }

    /**
     * Failures are logged and reported rather than thrown, so a camera that won't open leaves the
     * rest of the screen working.
     */
    private void startCamera() {
        try {
            fotoapparat.start();
        } catch (Exception ex) {
            Log.info("start fotoapparat exception: " + ex.getMessage());
            ErrorLogger.report(ex);
        }
    }

    /**
     * Failures here are only logged. It is called both when moving to review and in onStop.
     */
    private void stopCamera() {
        try {
            fotoapparat.stop();
        } catch (Exception ex) {
            Log.info("stop fotoapparat exception: " + ex.getMessage());
        }
    }

    @Override
    public void onOrientationChanged(OrientationSensor.Orientation orientation) {
        if (orientation == OrientationSensor.Orientation.PORTRAIT) {
            rotateViews(0.0f);
        } else {
            rotateViews(orientationSensor.getXAxis());
        }
    }

    /**
     * From the front camera it goes to the back camera without flash. From either back instance it
     * goes to the front camera and resets the flash state to OFF first, so the icon stays in step
     * with the flash-less front instance.
     */
    private void switchCamera() {
        Fotoapparat currentCamera = fotoapparat.getCurrentFotoapparat();
        if (currentCamera == frontCameraSelector) {
            fotoapparat.switchTo(backCameraSelector);
        } else {
            flashState = FlashState.FLASH_OFF;
            updateFlashIcon();
            fotoapparat.switchTo(frontCameraSelector);
        }
    }

    /**
     * Turns a raw reading into one of three angles. For example 5.2 gives 90, -4.0 gives -90 and
     * 2.9 gives 0, because readings under 3 either way count as upright.
     */
    private void rotateViews(float value) {
        float newRotation;
        if (Math.abs(value) < 3.0f) {
            newRotation = 0.0f;
        } else {
            if (value > 0.0f) {
                newRotation = 90.0f;
            } else {
                newRotation = -90.0f;
            }
        }

        // Rebuilt on each call because timerView.getViews() supplies the timer's views along with
        // the buttons.
        List<View> viewsToAnimate = new LinkedList<>();
        viewsToAnimate.add(switchCameraButton);
        viewsToAnimate.add(galleryButton);
        viewsToAnimate.add(flashButton);
        viewsToAnimate.add(nextButton);
        viewsToAnimate.add(retakeButton);
        viewsToAnimate.addAll(timerView.getViews());

        // A running animation is cancelled so two animators don't fight over the same views. The
        // new one starts from currentRotation, the previous target angle.
        if (rotationAnimation != null && rotationAnimation.isRunning()) {
            rotationAnimation.cancel();
        }
        rotationAnimation = ViewRotationAnimator.start(viewsToAnimate, currentRotation, newRotation);
        currentRotation = newRotation;

        // The mask is flipped only at +90; both 0 and -90 leave it at 0.
        if (currentRotation == 90.0f) {
            cameraMaskView.setRotation(180.0f);
        } else {
            cameraMaskView.setRotation(0.0f);
        }
    }

    private void takePicture() {
        // Capture runs asynchronously and onPhotoCaptured gets the bitmap later. Controls disabled
        // by onCaptureClick stay disabled until setPhoto re-enables them.
        fotoapparat.getCurrentFotoapparat().takePicture().toBitmap().whenAvailable(photo -> onPhotoCaptured(photo));
    }

    /**
     * Does nothing on the front camera. Because flash mode is fixed when an instance is built,
     * turning flash on or off swaps the whole back instance rather than changing a setting.
     */
    private void toggleFlash() {
        if (fotoapparat.getCurrentFotoapparat() == frontCameraSelector) {
            return;
        }
        if (flashState == FlashState.FLASH_OFF) {
            flashState = FlashState.FLASH_ON;
            fotoapparat.switchTo(backFlashSelector);
            updateFlashIcon();
        } else if (flashState == FlashState.FLASH_ON) {
            flashState = FlashState.FLASH_OFF;
            fotoapparat.switchTo(backCameraSelector);
            updateFlashIcon();
        }
    }

    /**
     * Restores each control that disableControls turns off, including the tap-to-focus click on
     * the preview.
     */
    private void enableControls() {
        captureButton.setSelected(false);
        captureButton.setEnabled(true);
        switchCameraButton.setEnabled(true);
        galleryButton.setEnabled(true);
        flashButton.setEnabled(true);
        timerView.setEnabled(true);
        cameraView.setClickable(true);
    }

    private void updateFlashIcon() {
        switch (flashState) {
            case FLASH_OFF:
                flashButton.setImageResource(Drawables.ic_flash_off);
                flashButton.setText(getString(Strings.flash_off));
                break;
            case FLASH_ON:
                flashButton.setImageResource(Drawables.ic_flash_on);
                flashButton.setText(getString(Strings.flash_on));
                break;
        }
    }

    /**
     * Only the control groups, hint and timer change here; setState handles the camera view,
     * preview and form before calling this.
     */
    private void updateUi() {
        switch (state) {
            case TAKE_PHOTO:
                reviewControls.setVisibility(View.GONE);
                previewControls.setVisibility(View.VISIBLE);
                // The hint text comes from the photo type, with separate texts for preview and
                // review.
                TextViewUtilsKt.setTextOrHide(hintText, photoType.getPreviewHint());
                timerView.setVisibility(View.VISIBLE);
                break;
            case REVIEW_PHOTO:
                reviewControls.setVisibility(View.VISIBLE);
                previewControls.setVisibility(View.GONE);
                TextViewUtilsKt.setTextOrHide(hintText, photoType.getConfirmationHint());
                timerView.setVisibility(View.GONE);
                break;
            case ENTER_RECIPIENT_CREDENTIALS:
                reviewControls.setVisibility(View.GONE);
                previewControls.setVisibility(View.GONE);
                hintText.setVisibility(View.GONE);
                timerView.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Controls are disabled first so the user can't fire a second capture while a countdown runs.
     * With the timer on, the shot is taken from onCountdownComplete.
     */
    private void onCaptureClick(View v) {
        disableControls();

        if (timerView.isTimerEnabled()) {
            timerView.startCountdown();
        } else {
            takePicture();
        }
    }

    private void onSwitchClick(View v) {
        switchCamera();
    }

    private void onGalleryClick(View v) {
        openGallery();
    }

    private void onFlashClick(View v) {
        toggleFlash();
    }

    /**
     * Switching is offered only when the photo type doesn't lock the camera and isAvailable() is true on
     * both the front and back selectors.
     */
    private boolean canSwitchCamera() {
        return
                !photoType.isCameraLockedToPreferred() &&
                frontCameraSelector.isAvailable() &&
                backCameraSelector.isAvailable();
    }

    /**
     * The credentials form appears only for the CHECKIN photo type with the config flag on; any
     * other case submits the photo straight from review.
     */
    private void onNextClick(View v) {
        if (photoType == PhotoType.CHECKIN && appConfig.getConfig().isRecipientCredentialsEnabled()) {
            setState(State.ENTER_RECIPIENT_CREDENTIALS);
        } else {
            submitPhoto();
        }
    }

    private void onRetakeClick(View v) {
        setState(State.TAKE_PHOTO);
    }

    /**
     * Validation runs only when the config flag is on. If both fields are empty one combined
     * message is shown, otherwise a message names the single empty field, and submission stops in
     * each of these cases.
     */
    private void onConfirmClick(View v) {
        if (appConfig.getConfig().isRecipientCredentialsEnabled()) {
            if (TextUtils.isEmpty(fullNameInput.getText()) && TextUtils.isEmpty(positionInput.getText())) {
                DAlertDialog.show(this, getString(Strings.error_title), getString(Strings.recipient_credentials_required));
                return;
            } else if (TextUtils.isEmpty(fullNameInput.getText())) {
                DAlertDialog.show(this, getString(Strings.error_title), getString(Strings.recipient_full_name_required));
                return;
            } else if (TextUtils.isEmpty(positionInput.getText())) {
                DAlertDialog.show(this, getString(Strings.error_title), getString(Strings.recipient_position_required));
                return;
            }
        }
        ActivityUtils.hideKeyboard(this);
        submitPhoto();
    }

    private void onCountdownComplete() {
        takePicture();
    }

    /**
     * Tapping the camera preview triggers autofocus. Failures are logged as warnings and ignored.
     */
    private void onFocusClick(View v) {
        try{
            fotoapparat.getCurrentFotoapparat().autoFocus();
        } catch (Exception ex) {
            Log.warn("Cannot autofocus", ex);
        }
    }

    /**
     * Scales the capture down so neither side exceeds 1280 and rotates it upright. For example
     * 4000x3000 gives min(0.32, 0.4267) = 0.32, so the result is 1280x960. A 1000x800 picture
     * gives 1.28, which is capped at 1 so small images are never enlarged.
     */
    private void onPhotoCaptured(BitmapPhoto picture) {
        Bitmap bitmap = picture.bitmap;
        float KMaxSize = 1280.0f;
        float factor = Math.min(KMaxSize / bitmap.getWidth(),  KMaxSize / bitmap.getHeight());
        // resize image if needed
        if (factor >= 1.0f) {
            factor = 1.f;
        }

        Matrix matrix = new Matrix();
        // The matrix rotates by the negated sum of picture.rotationDegrees and the sensor rotation, both in
        // degrees as postRotate takes them. The scale that follows is uniform, so it does not
        // distort the rotated image.
        matrix.postRotate(-picture.rotationDegrees - orientationSensor.getRotation());
        matrix.postScale(factor, factor);
        // The rotated and scaled copy is built in one pass with filtering on, and its width and
        // height come from the transformed bounds, so a 90 degree turn swaps them.
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        setPhoto(bitmap);
    }

    private void disableControls() {
        captureButton.setSelected(true);
        captureButton.setEnabled(false);
        switchCameraButton.setEnabled(false);
        galleryButton.setEnabled(false);
        flashButton.setEnabled(false);
        timerView.setEnabled(false);
        cameraView.setClickable(false);
    }

    private void openGallery() {
        SelectImageUtils.pickMedia(this, EnumSet.of(SelectImageUtils.MediaType.PHOTO));
    }

    /**
     * Used for both camera captures and image files loaded through selectImageCallback. The bitmap
     * is encoded as JPEG at quality 90, and those bytes, not the bitmap, are what submitPhoto
     * saves.
     */
    private void setPhoto(Bitmap bitmap) {
        this.bitmap = bitmap;

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        this.bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bos);
        photoBytes = bos.toByteArray();
        Log.debug("BYTES COUNT:" + photoBytes.length);

        photoPreview.setImageBitmap(this.bitmap);
        // Moving to review stops the camera. Controls are re-enabled afterwards so they work again
        // on retake.
        setState(State.REVIEW_PHOTO);
        enableControls();
    }

    /**
     * The field is set before the switch, so updateUi at the end sees the new state.
     */
    private void setState(State state) {
        this.state = state;
        switch (state) {
            case TAKE_PHOTO:
                // Before onStart the camera isn't opened here; onStart opens it because the state
                // is already TAKE_PHOTO.
                if (startCameraAllowed()) {
                    startCamera();
                }
                cameraView.setVisibility(View.VISIBLE);
                photoPreview.setVisibility(View.GONE);
                recipientForm.setVisibility(View.GONE);
                break;
            case REVIEW_PHOTO:
                stopCamera();
                cameraView.setVisibility(View.GONE);
                photoPreview.setVisibility(View.VISIBLE);
                recipientForm.setVisibility(View.GONE);
                break;
            // The camera is not touched here; this state is only reached from review, where it was
            // already stopped.
            case ENTER_RECIPIENT_CREDENTIALS:
                cameraView.setVisibility(View.GONE);
                photoPreview.setVisibility(View.GONE);
                recipientForm.setVisibility(View.VISIBLE);
                break;
        }
        updateUi();
    }

    /**
     * The selectors differ only in the candidate lists given to flash and focusMode. flashSelectorNeeded picks
     * the four-option list for flash, and the lens position picks the order and length of the list for
     * focusMode.
     */
    private Fotoapparat createCameraSelector(LensPosition lensPosition, boolean flashSelectorNeeded) {
        // firstAvailable takes the first mode in each list that the hardware supports, so on a
        // back camera without flash the flash instance ends with flash off. Camera errors are
        // shown as a snackbar through showCameraError.
        return Fotoapparat.with(this)
                .into(cameraView)
                .previewScaleType(ScaleType.CENTER_CROP)
                .photoSize(new PictureSizeSelector())
                .lensPosition(LensPositionSelectors.lensPosition(lensPosition))
                .flash(flashSelectorNeeded ?
                        Selectors.firstAvailable(FlashSelectors.on(), FlashSelectors.autoFlash(), FlashSelectors.autoRedEye(), FlashSelectors.off()) :
                        FlashSelectors.off()
                )
                .logger(new PhotoLogListener())
                .focusMode(lensPosition == LensPosition.BACK ?
                        Selectors.firstAvailable(FocusModeSelectors.continuousFocus(), FocusModeSelectors.autoFocus(), FocusModeSelectors.edof(), FocusModeSelectors.fixed(), FocusModeSelectors.infinity()) :
                        Selectors.firstAvailable(FocusModeSelectors.autoFocus(), FocusModeSelectors.continuousFocus(), FocusModeSelectors.edof(), FocusModeSelectors.fixed(), FocusModeSelectors.infinity(), FocusModeSelectors.macro())
                )
                .cameraErrorCallback(ce -> showCameraError(ce))
                .build();
    }

    /**
     * All three instances are built up front so later switches only swap the active one. The
     * flash-less back instance is the default for any back-camera start.
     */
    private void setupCameras() {
        backCameraSelector = createCameraSelector(LensPosition.BACK, false);
        backFlashSelector = createCameraSelector(LensPosition.BACK, true);
        frontCameraSelector = createCameraSelector(LensPosition.FRONT, false);

        Fotoapparat initialCameraSelector;
        // The front selector is used only when SELFIE is preferred and the front selector's isAvailable() is
        // true. Any other case starts on the back selector.
        if (photoType.getPreferredCamera() == CameraType.SELFIE &&
                frontCameraSelector.isAvailable()) {
            initialCameraSelector = frontCameraSelector;
        } else {
            initialCameraSelector = backCameraSelector;
        }

        fotoapparat = FotoapparatSwitcher.withDefault(initialCameraSelector);
    }

    /**
     * The progress dialog opens on the main thread, the file is written on the app's background
     * executor, and the result is handled back on the main thread.
     */
    private void submitPhoto() {
        new AsyncTask<Void, Void, Boolean>() {
            DProgressDialog progressDialog;

            @Override
            protected void onPreExecute() {
                progressDialog = DProgressDialog.show(CameraActivity.this, getResources().getString(Strings.photo_saving_title), getResources().getString(Strings.photo_saving_message));
            }

            @Override
            protected Boolean doInBackground(Void... voids) {
                try {
                    // This path is the temp file path put in the extras by
                    // requestCameraPermission. Write errors are logged inside saveBytesToFile and
                    // rethrown, so they reach this catch and return false, as do missing extras.
                    String filename = getIntent().getExtras().getString("EXTRA_FILE_PATH");
                    saveBytesToFile(photoBytes, filename);
                } catch (Exception ex) {
                    Log.error("Couldn't accept image", ex);
                    Log.reportError("Couldn't accept image", ex);
                    return false;
                }
                return true;
            }

            @Override
            protected void onPostExecute(Boolean success) {
                // The dialog is dismissed before branching, so the failure alert isn't hidden
                // behind it.
                progressDialog.dismiss();
                if (success) {
                    Intent result = new Intent();
                    // The parcelable passed in by the launcher is returned unchanged, or null if
                    // none was given.
                    result.putExtra(
                            "returnable_data",
                            (Parcelable) getIntent().getParcelableExtra("returnable_data")
                    );

                    // These can be empty strings when the form was skipped, as for photo types
                    // other than CHECKIN while the flag is on.
                    if (appConfig.getConfig().isRecipientCredentialsEnabled()) {
                        result.putExtra("INTENT_PARAM_RECIPIENT_POSITION", positionInput.getText().toString());
                        result.putExtra("INTENT_PARAM_RECIPIENT_FULL_NAME", fullNameInput.getText().toString());
                    }
                    setResult(Activity.RESULT_OK, result);
                    finish();
                } else {
                    DAlertDialog.show(CameraActivity.this, getString(Strings.error_title), getString(Strings.photo_accept_failed));
                }
            }
        }.executeOnExecutor(AppExecutors.background());
    }

    /**
     * Errors are logged and reported, then rethrown unchecked. A failure while closing is ignored.
     */
    private void saveBytesToFile(byte[] bytes, String fileName) {
        FileOutputStream fos = null;
        try {
            // Opening the stream this way overwrites any existing file at the path.
            fos = new FileOutputStream(fileName);
            fos.write(bytes);
        } catch (Exception ex) {
            Log.error("Cannot save image to file", ex);
            Log.reportError("Cannot save image to file", ex);
            throw new RuntimeException(ex);
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 578 the temp file from SelectImageUtils is read into photoBytes and
        // decoded into bitmap before moving to review. Any other result code returns to taking a
        // photo.
        if (requestCode == 578) {
            if (resultCode == Activity.RESULT_OK) {
                try {
                    File tempFile = SelectImageUtils.getTempFile(this);
                    byte[] bytes = readFileBytes(tempFile);
                    if (bytes == null) {
                        throw new IOException("Cannot read image file");
                    }
                    photoBytes = bytes;
                    bitmap = BitmapFactory.decodeByteArray(photoBytes, 0, photoBytes.length);
                    setState(State.REVIEW_PHOTO);
                } catch (IOException e) {
                    Log.error("Cannot save image to file", e);
                    Log.reportError("Cannot save image to file", e);
                }
            } else {
                setState(State.TAKE_PHOTO);
            }
        }

        // Request code 1002 is handed to SelectImageUtils only on RESULT_OK, so a cancelled pick
        // leaves the screen as it was.
        if (requestCode == 1002 && resultCode == Activity.RESULT_OK) {
            SelectImageUtils.onActivityResult(this, selectImageCallback, false, requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        if (state == State.ENTER_RECIPIENT_CREDENTIALS) {
            setState(State.REVIEW_PHOTO);
        } else if (state == State.REVIEW_PHOTO) {
            setState(State.TAKE_PHOTO);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The buffer is sized from file.length() cast to int and filled by a single read call. Errors
     * are printed, not thrown, and null is returned on failure.
     */
    private byte[] readFileBytes(File file) {
        FileInputStream fis;
        // An empty file gives a zero-length array, not null.
        byte[] bFile = new byte[(int) file.length()];

        try {
            fis = new FileInputStream(file);
            BufferedInputStream bis = new BufferedInputStream(fis);
            bis.read(bFile, 0, bFile.length);
            bis.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return bFile;
    }

    /**
     * Shows the camera exception's text as an error snackbar.
     */
    private void showCameraError(CameraException ce) {
        SnackbarPlus.make(this, SnackbarPlus.Style.ERROR, ce.toString()).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(Layouts.activity_camera);
        captureButton = findViewById(ResourceIds.capture_button);
        switchCameraButton = findViewById(ResourceIds.switch_camera_button);
        galleryButton = findViewById(ResourceIds.gallery_button);
        flashButton = findViewById(ResourceIds.flash_button);
        previewControls = findViewById(ResourceIds.preview_controls);
        reviewControls = findViewById(ResourceIds.review_controls);
        nextButton = findViewById(ResourceIds.next_button);
        retakeButton = findViewById(ResourceIds.retake_button);
        hintText = findViewById(ResourceIds.hint_text);
        timerView = findViewById(ResourceIds.camera_timer);
        cameraView = findViewById(ResourceIds.camera_view);
        cameraMaskView = findViewById(ResourceIds.camera_mask);
        photoPreview = findViewById(ResourceIds.photo_preview);
        recipientForm = findViewById(ResourceIds.recipient_form);
        positionInput = findViewById(ResourceIds.recipient_position_input);
        fullNameInput = findViewById(ResourceIds.recipient_full_name_input);
        confirmButton = findViewById(ResourceIds.confirm_button);
        ActivityBar activityBar = findViewById(ResourceIds.activity_bar);

        // The title extra is only put in when the launcher gave one; otherwise this sets a null
        // title.
        activityBar.setTitle(getIntent().getStringExtra("title"));

        // Every later step depends on this extra; the launch helpers always put it in.
        photoType = (PhotoTypeContract)getIntent().getSerializableExtra("photo_type");
        if (photoType.isMaskEnabled()) {
            cameraMaskView.setVisibility(View.VISIBLE);
            cameraMaskView.setPhotoType(photoType);
        } else {
            cameraMaskView.setVisibility(View.GONE);
        }

        setupCameras();

        captureButton.setOnClickListener(v -> onCaptureClick(v));
        switchCameraButton.setOnClickListener(v -> onSwitchClick(v));
        galleryButton.setOnClickListener(v -> onGalleryClick(v));
        flashButton.setOnClickListener(v -> onFlashClick(v));
        nextButton.setOnClickListener(v -> onNextClick(v));
        retakeButton.setOnClickListener(v -> onRetakeClick(v));
        timerView.setOnCountdownCompleteListener(() -> onCountdownComplete());
        confirmButton.setOnClickListener(v -> onConfirmClick(v));

        // The flash button is always shown, and its icon starts from the initial FLASH_OFF state.
        flashButton.setVisibility(View.VISIBLE);
        updateFlashIcon();

        orientationSensor = new OrientationSensor(this);

        cameraView.setOnClickListener(v -> onFocusClick(v));

        // Both buttons share one spot in the layout, so a photo type that allows both switching
        // and the gallery stops the activity here.
        if (canSwitchCamera() && photoType.isGalleryAllowed()) {
            throw new IllegalStateException("Camera switch and gallery buttons overlap each other. We need new design.");
        }

        if (canSwitchCamera()) {
            switchCameraButton.setVisibility(View.VISIBLE);
            galleryButton.setVisibility(View.GONE);
        } else if (photoType.isGalleryAllowed()) {
            switchCameraButton.setVisibility(View.GONE);
            galleryButton.setVisibility(View.VISIBLE);
        } else {
            switchCameraButton.setVisibility(View.GONE);
            galleryButton.setVisibility(View.GONE);
        }

        // Runs before onStart, so this only sets up the views; the camera opens in onStart.
        setState(State.TAKE_PHOTO);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        disposables.dispose();
    }

    @Override
    public void onPause() {
        super.onPause();
        orientationSensor.getListeners().remove(this);
        orientationSensor.stop();
        captureButton.setSelected(false);
        captureButton.setEnabled(true);
        timerView.cancelCountdown();
    }

    @Override
    public void onResume() {
        super.onResume();

        Analytics.trackScreen(ScreenNames.CAMERA);
        
        orientationSensor.getListeners().add(this);
        orientationSensor.start();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (state == State.TAKE_PHOTO) {
            startCamera();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopCamera();
    }

    /**
     * Opens the app's system settings page so the user can grant the permission there.
     */
    private static void onSettingsClick(Activity activity, DialogInterface dialog, int which) {
        AppSettingsUtils.open(activity);
    }

    /**
     * Returns Unit so the lambda in launchFromFragment fits the Kotlin Function2 that
     * requestCameraPermission invokes.
     */
    private static Unit startForResultFromFragment(Fragment fragment, Intent i, Integer r) {
        fragment.startActivityForResult(i, r);
        return Unit.INSTANCE;
    }

    private static Unit startForResultFromActivity(Activity activity, Intent i, Integer r) {
        activity.startActivityForResult(i, r);
        return Unit.INSTANCE;
    }

    /**
     * The dialog can only be closed with a button: Settings opens the app settings, and Cancel
     * does nothing more.
     */
    private static void showPermissionRationale(Activity activity) {
        AlertDialogBuilder builder = new AlertDialogBuilder();
        builder.setTitle(Strings.camera_permission_title);
        builder.setMessage(Strings.camera_permission_message);
        builder.setCancelable(false);
        builder.setPositiveButton(Strings.open_settings, (dialog, which) -> onSettingsClick(activity, dialog, which));
        builder.setNegativeButton(Strings.cancel, null);

        builder.build().show(activity);
    }

    /**
     * On grant it builds the launch intent and passes it with the request code to startAction. On
     * denial it logs the event and shows the settings dialog. The rationale step proceeds straight
     * away without any UI.
     */
    private static void requestCameraPermission(
            Activity activity, int requestCode, String title, PhotoTypeContract photoType, Intent returnableIntent,
            Function2 startAction) {
        PermissionsHelper.request(activity, Manifest.permission.CAMERA, new PermissionsCallback() {
            @Override
            public void onRationale(PermissionRequest request) {
                request.proceed();
            }

            @Override
            public void onDenied(PermissionsReport report) {
                Analytics.trackEvent(new CameraPermissionEvent(PermissionEvents.Status.NOT_GRANTED));
                showPermissionRationale(activity);
            }

            @Override
            public void onGranted() {
                Analytics.trackEvent(new CameraPermissionEvent(PermissionEvents.Status.GRANTED));

                Intent i = new Intent(activity, CameraActivity.class);
                // CLEAR_TOP clears activities above an existing instance of this screen in the
                // task rather than stacking another on top.
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                try {
                    // This path is the file that submitPhoto later writes the photo to. A failure
                    // creating it is rethrown unchecked and aborts the launch.
                    i.putExtra("EXTRA_FILE_PATH", SelectImageUtils.getTempFile(activity).getAbsolutePath());
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }

                i.putExtra("photo_type", photoType);
                if (title != null) {
                    i.putExtra("title", title);
                }
                // The returnable intent is put in as a parcelable, and submitPhoto copies it into
                // the result under the same key.
                if (returnableIntent != null)
                    i.putExtra("returnable_data", returnableIntent);

                // Runs the start action, which calls startActivityForResult on the fragment or the
                // activity.
                startAction.invoke(i, requestCode);
            }
        });
    }
}
