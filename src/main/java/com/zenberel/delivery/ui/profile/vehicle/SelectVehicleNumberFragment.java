/*
 * Lets a courier enter the registration plate, region, colour, name and an optional photo for a
 * vehicle type, then save the vehicle or delete an existing one. `newInstance` packs a
 * `VehicleSpec` into the arguments. `onCreateView` reads it back, or builds one from the vehicle
 * held by the hosting `SelectVehicleActivity`, and fills the fields from that vehicle. A
 * `TextWatcher` strips the last typed character whenever `isPlateValid` rejects the plate under
 * the injected country's rules. Saving checks the fields that the app config marks as required,
 * calls `saveVehicle` and then `refreshCourier`, and shows a success dialog whose button finishes
 * the activity. Deleting asks for confirmation, deletes, refreshes the courier and finishes.
 * `onCreate` must run before `onCreateView`, because `setText` there fires the watcher, which
 * reads the `letters` and `digits` fields.
 */
package com.zenberel.delivery.ui.profile.vehicle;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import app.resources.DrawableRes;
import app.resources.ids.StringIds;

import databinding.VehicleNumberBinding;

import com.zenberel.delivery.ui.camera.CameraActivity;
import com.zenberel.delivery.ui.camera.SelectImageUtils;
import com.zenberel.utils.BitmapLoader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.inject.Inject;

import kotlin.Unit;

import schedulers.AppSchedulers;

import ru.mibetec.base.logging.Log;
import ru.mibetec.base.model.country.Country;
import ru.mibetec.base.model.network.error.ApiErrorCode;
import ru.mibetec.base.model.network.error.ApiException;
import ru.mibetec.base.resource.strings.StringResources;
import ru.mibetec.base.ui.alerts.AlertButton;
import ru.mibetec.base.ui.alerts.AlertDialogAppearance;
import ru.mibetec.base.ui.alerts.AlertDialogBuilder;
import ru.mibetec.base.ui.alerts.AlertDialogUtilsKt;
import ru.mibetec.base.ui.alerts.AlertMessage;
import ru.mibetec.base.ui.alerts.AlertStyle;
import ru.mibetec.base.ui.alerts.DAlertDialog;
import ru.mibetec.base.ui.alerts.PhotoSource;
import ru.mibetec.base.ui.base.BaseFragment;
import ru.mibetec.base.ui.snackbar.SnackbarPlus;
import ru.mibetec.base.ui.snackbar.SnackbarUtils;
import ru.mibetec.base.ui.views.PlainTextInputLayout;
import ru.mibetec.base.utils.ViewUtilsKt;
import ru.mibetec.model.analytics.screens.Screen;
import ru.mibetec.model.analytics.screens.ScreenNames;
import ru.mibetec.model.appconfig.AppConfigProvider;
import ru.mibetec.model.courier.CourierProvider;
import ru.mibetec.model.courier.local.models.Vehicle;
import ru.mibetec.model.vehicle.VehicleProvider;
import ru.mibetec.model.vehicle.local.VehicleModel;
import ru.mibetec.model.vehicle.local.VehicleSpec;
import ru.mibetec.ui.camera.CameraActivityV2;
import ru.mibetec.ui.camera.PhotoType;

import errors.ApiErrorDetails;

import abtesting.AbTestingProvider;

public class SelectVehicleNumberFragment extends BaseFragment {
    private final static String TAG = "SelectVehicleNumberFragment";

    /**
     * These request codes are passed to the camera and gallery launchers, and `onActivityResult`
     * uses them to tell the two sources apart; any other code ends in an error snackbar.
     */
    private static final int SELECT_VEHICLE_REQUEST_PHOTO_FROM_CAMERA = 1023;
    private static final int SELECT_VEHICLE_REQUEST_PHOTO_FROM_GALLERY = 1024;
    private static final String ARGS_VEHICLE_MODEL = "ARGS_VEHICLE_MODEL";

    private PlainTextInputLayout registrationPlateLayout;
    private PlainTextInputLayout regionLayout;
    private PlainTextInputLayout colorLayout;
    private PlainTextInputLayout nameLayout;
    private FrameLayout progressContainer;
    /**
     * The photo is null until the camera, the gallery or the certificate load calls `setPhoto`. It
     * is sent to `saveVehicle` as it is, and the photo-required check in `onSaveClicked` reads it.
     */
    private Bitmap photo = null;
    /**
     * This spec comes from the arguments or is built from the selected vehicle. It supplies the
     * fallback name, the volume and the tonnage, and it supplies the type id when it is a
     * `VehicleModel`.
     */
    private VehicleSpec vehicleModel;
    private TextView photoButton;

    /**
     * Set in `onCreate`. `isPlateValid` tests each one-character substring against this string
     * with `String.contains`.
     */
    private String digits;

    /**
     * These are the plate letters allowed by the app config, read in `onCreate`; every country
     * branch of `isPlateValid` classifies characters against them.
     */
    private String letters;

    /**
     * All six fields must be set before `onCreate`, which reads `appConfig`;
     * `SelectVehicleNumberFragmentInjector` assigns them one by one.
     */
    @Inject AbTestingProvider cameraFeature;
    @Inject AppConfigProvider appConfig;
    @Inject Country country;
    @Inject CourierProvider courierProvider;
    @Inject StringResources strings;
    @Inject VehicleProvider vehicleRepository;

    /**
     * The spec is cast to `Parcelable`, so a spec that does not implement it throws
     * `ClassCastException` here. A null spec is stored as null, and `onCreateView` then falls back
     * to the activity's selected vehicle.
     */
    public static SelectVehicleNumberFragment newInstance(VehicleSpec model) {
        SelectVehicleNumberFragment instance = new SelectVehicleNumberFragment();

        Bundle args = new Bundle();

        args.putParcelable(ARGS_VEHICLE_MODEL, (Parcelable) model);

        instance.setArguments(args);
        return instance;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        VehicleNumberBinding binding = VehicleNumberBinding.inflate(inflater, container, false);
        binding.titleText.setText(strings.getString(StringIds.vehicle_title));
        binding.descriptionText.setText(strings.getString(StringIds.vehicle_screen_description));
        binding.plateInput.setHint(strings.getString(StringIds.vehicle_hint_plate));
        binding.regionInput.setHint(strings.getString(StringIds.vehicle_hint_region));
        binding.nameInput.setHint(strings.getString(StringIds.vehicle_hint_name));
        binding.colorInput.setHint(strings.getString(StringIds.vehicle_hint_color));
        binding.photoButton.setText(strings.getString(StringIds.vehicle_photo));

        // A missing spec is not an error as long as the host activity has a selected vehicle; if
        // it has neither, the fragment throws.
        vehicleModel = (VehicleSpec) requireArguments().getParcelable(ARGS_VEHICLE_MODEL);
        if (vehicleModel == null) {
            final Vehicle vehicleArg = getSelectedVehicle();
            if (vehicleArg == null) throw new RuntimeException("Fragment must have args \"ARGS_TRANSPORT_TYPE\"");
            // This wrapper delegates to the selected vehicle. `getTonnage` parses the vehicle's
            // tonnage string on each call: "1500" gives 1500, while a non-integer or null string
            // throws `NumberFormatException`. The wrapper is not a `VehicleModel`, so
            // `onSaveClicked` takes the type id from the selected vehicle.
            vehicleModel = new VehicleSpec() {
                @Override
                public String getName() {
                    return vehicleArg.getName();
                }
                @Override
                public Integer getTonnage() {
                    return Integer.parseInt(vehicleArg.getTonnage());
                }
                @Override
                public String getVolume() {
                    return vehicleArg.getVolume();
                }
            };
        }
        registrationPlateLayout = binding.plateInput;
        regionLayout = binding.regionInput;
        colorLayout = binding.colorInput;
        nameLayout = binding.nameInput;
        photoButton = binding.photoButton;
        photoButton.setOnClickListener(this::onPhotoClicked);
        progressContainer = binding.progressContainer;

        // Visibility follows the same config flags that `onSaveClicked` uses to require the name
        // and colour, so a hidden field is never demanded.
        ViewUtilsKt.setVisible(nameLayout, appConfig.getConfig().isNameRequired());
        ViewUtilsKt.setVisible(colorLayout, appConfig.getConfig().isColorRequired());

        // The `AllCaps` filter upper-cases input before it is committed, so the watcher checks the
        // upper-cased character against `letters`.
        registrationPlateLayout.setFilters(new InputFilter[]{new InputFilter.AllCaps()});

        // The watcher is attached before the prefill at the `setText` call below, so a stored
        // plate is validated too, and its last character is removed if it fails.
        registrationPlateLayout.addTextChangedListener(textWatcher);

        binding.backButton.setOnClickListener(this::onBackClicked);
        final Vehicle currentVehicle = getSelectedVehicle();
        // With no selected vehicle the screen creates a new one, and the delete button is hidden.
        // The lambda captures `currentVehicle`, and `showDeleteDialog` requires it to be non-null.
        binding.deleteButton.setVisibility(currentVehicle == null ? View.GONE : View.VISIBLE);
        binding.deleteButton.setOnClickListener(v -> showDeleteDialog(currentVehicle, v));

        binding.saveButton.setOnClickListener(this::onSaveClicked);
        // Prefills the form when editing. Null region or colour becomes an empty string, and
        // `getTextOrNull` turns empty text back into null on save.
        final Vehicle transportType = getSelectedVehicle();
        if (transportType != null) {
            registrationPlateLayout.setText(transportType.getRegistrationPlate());
            regionLayout.setText(transportType.getRegion() == null ? "" : transportType.getRegion());
            colorLayout.setText(transportType.getColor() == null ? "" : transportType.getColor());
            nameLayout.setText(transportType.getName());

            // The stored certificate image arrives asynchronously and is delivered on the main
            // thread to `setPhoto`, so a save resends it unless the user picks another photo. A
            // failure is only logged, leaving `photo` null.
            addDisposable(vehicleRepository.loadCertificate(transportType.getId()).observeOn(AppSchedulers.mainThread()).subscribe(
                    this::setPhoto,
                    SelectVehicleNumberFragment::logCertificateError));
        }
        // Besides the photo button, this call also sets the region field's visibility.
        updatePhotoButtonVisibility();
        return binding.getRoot();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These fields are filled here rather than in `onCreateView` so they exist before the
        // prefill there triggers the plate watcher.
        digits = "0123456789";
        letters = appConfig.getConfig().getPlateLetters();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled picker returns silently; every other result code goes on to the request-code
        // checks below.
        if (resultCode == Activity.RESULT_CANCELED) return;

        // The camera result is read from the shared temp file that `SelectImageUtils` provides,
        // not from the returned `Intent`.
        if (requestCode == SELECT_VEHICLE_REQUEST_PHOTO_FROM_CAMERA) {
            try {
                setPhoto(BitmapLoader.loadBitmap(SelectImageUtils.getTempFile(getActivity())));
            } catch (IOException exception) {
                Log.exception("Не смог сделать фото", exception);
                showError(StringIds.error_unknown);
            }
        } else if (requestCode == SELECT_VEHICLE_REQUEST_PHOTO_FROM_GALLERY && data != null) {
            try {
                Uri photoUri = data.getData();
                SelectImageUtils.copyUriToTempFile(getActivity(), photoUri);
                setPhoto(BitmapLoader.loadBitmap(SelectImageUtils.getTempFile(getActivity())));
            } catch (Exception exception) {
                Log.exception("Не смог выбрать фото", exception);
                showError(StringIds.error_unknown);
            }
        } else {
            showError(StringIds.error_unknown);
        }
    }

    /**
     * Returns `Unit` because the photo-source picker takes it as a Kotlin function. The A/B flag
     * chooses between the two camera screens, and both report back under the same request code.
     */
    private Unit onPhotoSourceSelected(PhotoSource source) {
        switch (source) {
            case CAMERA:
                if (cameraFeature.isNewCameraEnabled()) {
                    CameraActivityV2.Companion.startForResult(this, SELECT_VEHICLE_REQUEST_PHOTO_FROM_CAMERA, null, PhotoType.OTHER, null);
                } else {
                    CameraActivity.launchFromFragment(this, SELECT_VEHICLE_REQUEST_PHOTO_FROM_CAMERA, null, PhotoType.OTHER, null);
                }
                break;
            case GALLERY:
                BitmapLoader.pickFromGallery(this, SELECT_VEHICLE_REQUEST_PHOTO_FROM_GALLERY);
                break;
        }
        return Unit.INSTANCE;
    }

    /**
     * Marks the button with the "attached" icon at the end position. Nothing in this class clears
     * the photo or the icon again.
     */
    private void setPhoto(Bitmap photo) {
        this.photo = photo;
        photoButton.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0, 0, DrawableRes.ic_photo_attached, 0
        );
    }

    private void showPhotoSourceDialog() {
        AlertDialogUtilsKt.showPhotoSourcePicker(this, this::onPhotoSourceSelected);
    }

    /**
     * Shows the photo button only when photos are enabled in the config. Region visibility uses
     * `isRegionRequired`, the same flag as the region check in `onSaveClicked`.
     */
    private void updatePhotoButtonVisibility() {
        boolean show = appConfig.getConfig().isPhotoEnabled();
        photoButton.setVisibility(show ? View.VISIBLE : View.GONE);
        regionLayout.setVisibility(appConfig.getConfig().isRegionRequired() ? View.VISIBLE : View.GONE);
    }

    /**
     * After each edit the whole plate is rechecked, and on failure the final character is removed
     * rather than the one just typed. After a paste or a mid-string insertion, this may therefore
     * drop a different character than the rejected one.
     */
    private final TextWatcher textWatcher = new TextWatcher() {
        @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
        @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
        @Override
        public void afterTextChanged(Editable s) {
            // For `RU`, typing "A" and then "B" gives "AB"; index 1 must be a digit, so the
            // watcher cuts the plate back to "A".
            if (!validateInput(SelectVehicleNumberFragment.this, s.toString()))
                s.replace(s.length() - 1, s.length(), "");
        }
    };

    /**
     * This is a static, package-private entry point that delegates to the private instance check
     * for the given fragment.
     */
    static boolean validateInput(SelectVehicleNumberFragment context, String string) {
        return context.isPlateValid(string);
    }

    /**
     * Проверка символа который только что был добавлен в поле номерного знака.
     *
     * @param string текущее значение
     * @return {@code true} если добавленный символ подходит
     */
    private boolean isPlateValid(String string) {
        // При удалении все хорошо
        if (string.length() == 0) return true;

        // `lastSymbol` and `lastSymbolIndex` are used only by the `RU` branch and the fallback;
        // the `ID`, `TR` and `IN` branches rescan the whole string.
        String lastSymbol = string.substring(string.length() - 1);
        int lastSymbolIndex = string.length() - 1;

        // For `ID`, the plate is up to 2 letters, then digits (at most 4, and only after a
        // letter), then up to 3 letters. "B1234XYZ" passes; "B12345" fails on the fifth digit, and
        // "1B" fails on its leading digit.
        if (country == Country.ID) {
            List<String> letters1 = new ArrayList<>();
            List<String> digits1 = new ArrayList<>();
            List<String> letters2 = new ArrayList<>();

            for (int i = 0; i < string.length(); i++) {
                String s = string.substring(i, i + 1);
                boolean digit = digits.contains(s);
                boolean letter = letters.contains(s);

                if (digit) {
                    if (letters1.isEmpty()) return false;
                    if (digits1.size() == 4) return false;
                    digits1.add(s);
                } else if (letter) {
                    if (digits1.isEmpty()) {
                        if (letters1.size() == 2) return false;
                        letters1.add(s);
                    } else {
                        if (letters2.size() == 3) return false;
                        letters2.add(s);
                    }
                } else {
                    return false;
                }
            }
            return true;
        }

        if (country == Country.TR) {
            List<String> letters1 = new ArrayList<>();
            List<String> digits1 = new ArrayList<>();
            List<String> digits2 = new ArrayList<>();

            for (int i = 0; i < string.length(); i++) {
                String s = string.substring(i, i + 1);
                boolean digit = digits.contains(s);
                boolean letter = letters.contains(s);

                if (digit) {
                    if (digits1.isEmpty()) {
                        if (letters1.size() == 2) return false;
                        letters1.add(s);
                    } else {
                        if (digits2.size() >= 4) return false;
                        digits2.add(s);
                    }
                } else if (letter) {
                    if (letters1.isEmpty()) return false;
                    if (digits1.size() >= 4) return false;
                    digits1.add(s);
                } else {
                    return false;
                }
            }
            return true;
        }

        // For `IN`, exactly 2 letters must come before any digit. The first two digits fill
        // `digits1` and a third spills into `digits2`. Letters after the digits go to `letters2`
        // (at most 3), and later digits go to `digits2` (at most 4). "MH12AB1234" passes, while
        // adding a fifth trailing digit fails.
        if (country == Country.IN) {
            List<String> letters1 = new ArrayList<>();
            List<String> digits1 = new ArrayList<>();
            List<String> letters2 = new ArrayList<>();
            List<String> digits2 = new ArrayList<>();

            for (int i = 0; i < string.length(); i++) {
                String s = string.substring(i, i + 1);
                boolean digit = digits.contains(s);
                boolean letter = letters.contains(s);

                if (digit) {
                    if (letters2.isEmpty() && digits2.isEmpty()) {
                        // Первая пара цифр
                        if (letters1.size() < 2) return false;
                        if (digits1.size() == 2) {
                            digits2.add(s);
                        } else {
                            digits1.add(s);
                        }
                    } else {
                        if (digits2.size() == 4) return false;
                        digits2.add(s);
                    }
                } else if (letter) {
                    if (digits1.isEmpty()) {
                        if (letters1.size() == 2) return false;
                        letters1.add(s);
                    } else {
                        if (letters2.size() == 3) return false;
                        letters2.add(s);
                    }
                } else {
                    return false;
                }
            }
            return true;
        }

        // For `RU`, only the newest character is checked, by position: a letter at index 0, digits
        // at 1–3, letters at 4–5, and anything from index 6 on is rejected. "A123BC" is the
        // longest plate accepted.
        if (country == Country.RU) {
            if (lastSymbolIndex == 0) {
                return letters.contains(lastSymbol);
            } else if (lastSymbolIndex < 4) {
                return digits.contains(lastSymbol);
            } else if (lastSymbolIndex < 6) {
                return letters.contains(lastSymbol);
            } else {
                return false;
            }
        }

        // Any other country accepts any configured letter or digit at any position, with no length
        // limit.
        return (letters + digits).contains(lastSymbol);
    }

    /**
     * The branches are checked in order: a network error first, then parameter errors in the order
     * region, plate, tonnage, volume, where the first key found wins. If both region and plate are
     * invalid, only the region message shows. Anything unmatched falls back to the unknown error.
     */
    private void showSaveError(Throwable error) {
        @StringRes int message = StringIds.error_unknown;
        if (error instanceof ApiException) {
            ApiErrorDetails apiError = ((ApiException) error).getError();
            if (apiError.getErrorCodes().contains(ApiErrorCode.NETWORK_ERROR)) {
                message = StringIds.error_network;
            } else if (apiError.getErrorCodes().contains(ApiErrorCode.INVALID_PARAMETERS)) {
                Map<String, ?> errors = apiError.getParameterErrors();
                if (errors.containsKey("region")) {
                    message = StringIds.vehicle_error_region_invalid;
                } else if (errors.containsKey("registration_plate")) {
                    message = StringIds.vehicle_error_plate_invalid;
                } else if (errors.containsKey("tonnage_kg")) {
                    message = StringIds.vehicle_error_tonnage_invalid;
                } else if (errors.containsKey("volume_m3")) {
                    message = StringIds.vehicle_error_volume_invalid;
                }

            }
        }
        showError(message);
    }

    private void showError(@StringRes int messageId) {
        SnackbarUtils.showSnackbar(this, strings.getString(messageId), SnackbarPlus.Style.ERROR);
    }

    @Override
    public Screen getScreen() {
        return ScreenNames.SELECT_VEHICLE_NUMBER;
    }

    /**
     * Returns the vehicle selected in the hosting activity, or null
     */
    @Nullable
    private Vehicle getSelectedVehicle() {
        // The cast assumes the host is `SelectVehicleActivity`; under any other activity it throws
        // `ClassCastException`.
        return ((SelectVehicleActivity) requireActivity()).getVehicle();
    }

    /**
     * The signature matches a dialog click listener. The dialog and button index are ignored, and
     * the vehicle is deleted again.
     */
    private void onDeleteConfirmed(Vehicle vehicle, DialogInterface dialog, int which) {
        deleteVehicle(vehicle);
    }

    /**
     * Get text from edit text layout
     *
     * @return nullable string,but never empty
     */
    @Nullable
    private String getTextOrNull(PlainTextInputLayout til) {
        CharSequence text = til.getText();
        // Empty input maps to null, so the required-field checks in `onSaveClicked` treat empty
        // and missing text alike.
        return (text != null && text.length() > 0) ? text.toString() : null;
    }

    private void deleteVehicle(Vehicle vehicle) {
        // The progress overlay is shown before the request; `doFinally` hides it after success and
        // after failure alike.
        progressContainer.setVisibility(View.VISIBLE);

        addDisposable(
                vehicleRepository.deleteVehicle(vehicle.getId())
                        .observeOn(AppSchedulers.mainThread())
                        .doFinally(this::hideDeleteProgress)
                        .subscribe(this::onVehicleDeleted, error -> showDeleteError(vehicle, error)));
    }

    private void hideDeleteProgress() {
        progressContainer.setVisibility(View.GONE);
    }

    private void onVehicleDeleted() {
        courierProvider.refreshCourier();
        requireActivity().finish();
    }

    /**
     * The message is always the unknown-error text, whatever the throwable. OK repeats the
     * deletion through `onDeleteConfirmed`, and Cancel has no listener.
     */
    private void showDeleteError(Vehicle vehicle, Throwable throwable) {
        AlertMessage alertMessage = new AlertDialogBuilder()
                .setTitle(StringIds.vehicle_delete_error_title)
                .setMessage(StringIds.error_unknown)
                .setPositiveButton(StringIds.ok, (dialog, which) -> onDeleteConfirmed(vehicle, dialog, which))
                .setNegativeButton(StringIds.cancel, null)
                .build();
        new DAlertDialog(requireContext(), alertMessage).show();
    }

    private void onPhotoClicked(View view) {
        showPhotoSourceDialog();
    }

    /**
     * The checks run in order (plate, region, colour, name, photo), and only the first failure is
     * reported. An empty required region reuses the region-invalid message.
     */
    private void onSaveClicked(View view) {
        String plate = getTextOrNull(registrationPlateLayout);
        String region = getTextOrNull(regionLayout);
        String color = getTextOrNull(colorLayout);
        String name = getTextOrNull(nameLayout);

        if (plate == null) {
            showError(StringIds.vehicle_error_plate_empty);
        } else if (appConfig.getConfig().isRegionRequired() && region == null) {
            showError(StringIds.vehicle_error_region_invalid);
        } else if (appConfig.getConfig().isColorRequired() && color == null) {
            showError(StringIds.vehicle_error_color_empty);
        } else if (appConfig.getConfig().isNameRequired() && name == null) {
            showError(StringIds.vehicle_error_name_empty);
        } else if (appConfig.getConfig().isPhotoRequired() && photo == null) {
            showError(StringIds.vehicle_error_photo_empty);
        } else {
            Vehicle selectedVehicle = getSelectedVehicle();

            // A blank name falls back to the spec's name, and a null tonnage stays null. The type
            // id comes from a `VehicleModel` spec, otherwise from the selected vehicle, and is
            // null if neither exists. The vehicle id is null when no vehicle is selected.
            String vehicleName = name == null ? vehicleModel.getName() : name;
            String volume = vehicleModel.getVolume();
            String tonnage = vehicleModel.getTonnage() == null ? null : vehicleModel.getTonnage().toString();
            String typeId = (vehicleModel instanceof VehicleModel) ? Integer.toString(((VehicleModel) vehicleModel).getTypeId()) : selectedVehicle == null ? null : selectedVehicle.getTypeId();
            String vehicleId = selectedVehicle == null ? null : selectedVehicle.getId();

            progressContainer.setVisibility(View.VISIBLE);

            // The courier is refreshed only after the save completes, and the success dialog
            // appears only when both succeed. An error from either step goes to `showSaveError`,
            // and the progress overlay is hidden in every case.
            addDisposable(vehicleRepository.saveVehicle(vehicleId, vehicleName, volume, tonnage, plate, region, color, typeId, photo)
                    .andThen(courierProvider.refreshCourier())
                    .observeOn(AppSchedulers.mainThread())
                    .doFinally(this::hideSaveProgress)
                    .subscribe(this::showConfirmDialog, this::showSaveError));
        }
    }

    /**
     * Kept static so it can serve as a method reference in the certificate subscription; a failed
     * certificate load never reaches the user.
     */
    private static void logCertificateError(Throwable throwable) {
        Log.error(TAG, "failed to load certificate", throwable);
    }

    private static Unit emptyUnit() {
        return Unit.INSTANCE;
    }

    private static Unit emptyUnitWithDialog(DialogInterface dialog) {
        return Unit.INSTANCE;
    }

    /**
     * The success dialog's single button finishes the host activity. The remaining callbacks are
     * static methods that only return `Unit`.
     */
    private void showConfirmDialog() {
        AlertDialogUtilsKt.showMessage(
                this,
                AlertStyle.POPUP_DIALOG,
                AlertDialogAppearance.Success.INSTANCE,
                null,
                strings.getString(StringIds.send_vehicle_success_message),
                new AlertButton(
                        getString(StringIds.next_button),
                        AlertButton.AlertButtonStyle.PrimaryButtonStyle.INSTANCE,
                        this::finishAndReturn
                ),
                null,
                false,
                SelectVehicleNumberFragment::emptyUnitD,
                SelectVehicleNumberFragment::emptyUnit, null,
                SelectVehicleNumberFragment::emptyUnitWithDialog
        );
    }

    private static Unit emptyUnitD() {
        return Unit.INSTANCE;
    }

    /**
     * Returns `Unit` so it can serve as the Kotlin button callback.
     */
    private Unit finishAndReturn() {
        requireActivity().finish();
        return Unit.INSTANCE;
    }

    private void hideSaveProgress() {
        progressContainer.setVisibility(View.GONE);
    }

    private static Unit emptyUnitC() {
        return Unit.INSTANCE;
    }

    private static Unit emptyUnitB() {
        return Unit.INSTANCE;
    }

    private static Unit emptyUnitA() {
        return Unit.INSTANCE;
    }

    /**
     * Wraps `deleteVehicle` as a `Unit`-returning callback for the dialog's Yes button.
     */
    private Unit deleteAndReturn(Vehicle vehicle) {
        deleteVehicle(vehicle);
        return Unit.INSTANCE;
    }

    private void showDeleteDialog(Vehicle vehicle, View view) {
        // The delete button is only visible when a vehicle is selected, so a null here throws at
        // once. Yes deletes the vehicle; No and the other callbacks do nothing.
        Objects.requireNonNull(vehicle);
        AlertDialogUtilsKt.showConfirmation(
                this,
                AlertStyle.POPUP_DIALOG,
                AlertDialogAppearance.Confirmation.INSTANCE,
                vehicle.getRegistrationPlate(),
                strings.getString(StringIds.should_delete_vehicle_title),
                new AlertButton(
                        strings.getString(StringIds.yes),
                        AlertButton.AlertButtonStyle.DefaultButtonStyle.INSTANCE,
                        () -> deleteAndReturn(vehicle)
                ),
                new AlertButton(
                        strings.getString(StringIds.no),
                        AlertButton.AlertButtonStyle.CancelButtonStyle.INSTANCE,
                        SelectVehicleNumberFragment::emptyUnitA
                ),
                false,
                SelectVehicleNumberFragment::emptyUnitB,
                SelectVehicleNumberFragment::emptyUnitC,
                null
        );
    }

    /**
     * Hands back navigation to the host activity's own back handling.
     */
    private void onBackClicked(View view) {
        requireActivity().onBackPressed();
    }
}
