/*
 * Builds a vertical form with a bank identifier (BIC) field and an account number field. Each
 * field is watched by a Checker subclass that first tests the text's shape locally and then
 * confirms it through BankApi on a background task. The account check also reads the BIC field's
 * text, both for its shape test and for the request it sends. Callers load values with setBankInfo
 * and read them back with getBankInfo, and no error text can appear until setStrings has been
 * called.
 */
package com.zenberel.delivery.ui.profile.settings.bank_account;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import api.ApiClientBuilder;

import bank.BankAccountValidationRequest;
import bank.BankAccountValidationResponse;
import bankapi.BankApi;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.zenberel.delivery.model.BankInfo;

import java.io.IOException;

import kotlin.Unit;

import mask.MaskInstaller;

import resources.Layouts;
import app.resources.ResourceIds;
import resources.Strings;

import retrofit2.Response;

import ru.mibetec.base.model.network.ApiType;
import ru.mibetec.base.resource.strings.StringResources;
import ru.mibetec.base.ui.alerts.DAlertDialog;
import ru.mibetec.base.ui.views.CustomTextInputLayout;
import ru.mibetec.base.utils.ViewUtilsKt;

public class BankAccountView extends LinearLayout {
    /**
     * Held instance that getBankInfo updates in place and returns; setBankInfo replaces it with a
     * newly built BankInfo.
     */
    private BankInfo bankInfo = new BankInfo();
    private EditText bicInput;
    private EditText accountInput;
    private CustomTextInputLayout bicLayout;
    private CustomTextInputLayout accountLayout;
    private Checker bicChecker;
    private Checker accountChecker;

    public BankAccountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(context).inflate(Layouts.bankAccountView, this);
        // In the layout editor preview the inflated layout is enough, so the lookups, mask,
        // network client and checkers below are skipped and stay null.
        if (isInEditMode()) {
            return;
        }
        accountInput = findViewById(ResourceIds.accountInput);
        bicInput = findViewById(ResourceIds.bicInput);

        // The mask groups 3+2+3+1+4+7 = 20 digits with dashes, matching the 20 digits the account
        // shape test requires; its completion callback does nothing.
        MaskInstaller.applyMask(accountInput, "[000]-[00]-[000]-[0]-[0000]-[0000000]", (filled, extracted, formatted) -> Unit.INSTANCE);
        // One API client serves both checkers' verify methods, which run inside CheckTask on a
        // background thread.
        BankApi bankApi = ApiClientBuilder.getInstance().createV2Service(BankApi.class, ApiType.NEW_2_x, "BankApi");

        bicLayout = findViewById(ResourceIds.bicLayout);
        bicLayout.setHint(getContext().getString(Strings.bicHint));
        bicChecker = new Checker(bicInput, bicLayout, Strings.bicError) {
            @Override
            public boolean isWellFormed(String value) {
                // Counts raw characters, not digits, so any 9 characters pass on to the server
                // lookup.
                return value.length() == 9;
            }

            @Override
            public void verify(String value) throws IOException {
                try {
                    // The blocking execute() works here because verify runs in CheckTask's
                    // background work, not on the main thread.
                    Response response = bankApi.getBankRequisites(value).execute();
                    // A non-2xx reply is turned into an exception so that the catch below records
                    // it and CheckTask marks the field INVALID.
                    if (!response.isSuccessful()) {
                        throw new IllegalArgumentException();
                    }
                } catch (Throwable t) {
                    // Network errors and rejections alike are recorded wrapped in
                    // BicValidationException, then rethrown unchanged so the Checker still sees
                    // the failure.
                    FirebaseCrashlytics
                            .getInstance().recordException(new BicValidationException(t));
                    throw t;
                }
            }
        };

        accountLayout = findViewById(ResourceIds.accountLayout);
        accountLayout.setHint(getContext().getString(Strings.accountHint));
        // This checker re-runs only when its own digits change or its field loses focus, not when
        // the BIC is edited, even though its shape test reads the BIC.
        accountChecker = new Checker(accountInput, accountLayout, Strings.accountError) {
            @Override
            public boolean isWellFormed(String value) {
                // The BIC must be well formed and the account must hold exactly 20 digits
                return bicChecker.isWellFormed(bicInput.getText().toString()) && value.matches("^\\D*(?:\\d\\D*){20}$");
            }

            @Override
            public void verify(String value) throws IOException {
                Editable bicText = bicInput.getText();
                // The BIC is sent with every non-digit removed, while the account value goes out
                // as typed, mask dashes included.
                String bic = bicText == null ? "" : bicText.toString().replaceAll("\\D", "");
                BankAccountValidationRequest request = new BankAccountValidationRequest(bic, value);
                Response response = bankApi.validateBankAccount(request).execute();
                BankAccountValidationResponse responseBody = (BankAccountValidationResponse) response.body();

                // A successful reply with no body counts as valid; only a non-2xx status or a body
                // whose valid flag is false makes the account INVALID.
                if (!response.isSuccessful() || (responseBody != null && !responseBody.valid)) {
                    throw new IllegalArgumentException();
                }
            }
        };

        // A view holds a single focus listener, so this lambda both shows the BIC info dialog when
        // focus is gained and runs the focus-loss check.
        bicInput.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                DAlertDialog.show(
                        context,
                        context.getString(Strings.bicInfoTitle),
                        context.getString(Strings.bicInfoMessage)
                );
            }
            onBicFocusChanged(v, hasFocus);
        });
        accountInput.setOnFocusChangeListener(this::onAccountFocusChanged);

        // First pass over whatever text the fields hold; for empty fields both checkers settle in
        // UNKNOWN.
        bicChecker.onInputChanged();
        accountChecker.onInputChanged();
    }

    /**
     * Re-running on focus loss lets a malformed value, which is not flagged while the field is
     * focused, show as INVALID once the user leaves.
     */
    private void onBicFocusChanged(View view, boolean isFocused) {
        if (isFocused) {
            return;
        }
        bicChecker.onInputChanged();
    }

    private void onAccountFocusChanged(View view, boolean isFocused) {
        if (isFocused) {
            return;
        }
        accountChecker.onInputChanged();
    }

    /**
     * setText fires each Checker's text watcher, which re-checks only if the digits differ from
     * the last ones it saw.
     */
    private void fillFields() {
        bicInput.setText(bankInfo.getBankId());
        accountInput.setText(bankInfo.getBankAccount());
    }

    /**
     * The BIC is stored as typed and the account with spaces and dashes removed, so
     * 123-45-678-9-0123-4567890 becomes 12345678901234567890.
     */
    public BankInfo getBankInfo() {
        bankInfo.setBankId(bicInput.getText().toString());
        bankInfo.setBankAccount(accountInput.getText().toString().replaceAll("[\\s-]", ""));
        return bankInfo;
    }

    /**
     * Shows or hides each whole field layout; the inputs' enabled state is left to the checkers.
     */
    public void setInputsEnabled(boolean bicVisible, boolean accountVisible) {
        ViewUtilsKt.setVisible(bicLayout, bicVisible);
        ViewUtilsKt.setVisible(accountLayout, accountVisible);
    }

    /**
     * A blocked field stays shown but takes no focus, so it cannot be edited. Focusability is
     * used, not the enabled state, which the checkers set themselves.
     */
    public void setBlocked(boolean bicBlocked, boolean accountBlocked) {
        bicInput.setFocusable(!bicBlocked);
        bicInput.setFocusableInTouchMode(!bicBlocked);
        accountInput.setFocusable(!accountBlocked);
        accountInput.setFocusableInTouchMode(!accountBlocked);
    }

    /**
     * Null is treated as an empty BankInfo, and a new BankInfo built from the argument is held
     * rather than the argument itself.
     */
    public void setBankInfo(BankInfo info) {
        if (info == null) {
            info = new BankInfo();
        }
        bankInfo = new BankInfo(info);
        fillFields();
    }

    /**
     * Each checker redraws its current state as soon as it gets the strings, so an INVALID field
     * gains its error text at once.
     */
    public void setStrings(StringResources res) {
        bicChecker.setStrings(res);
        accountChecker.setStrings(res);
    }

    static class BicValidationException extends RuntimeException {
        BicValidationException(Throwable t) {
            super(t);
        }
    }
}
