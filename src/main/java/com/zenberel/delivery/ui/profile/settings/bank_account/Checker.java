/*
 * Tracks one input field through the states UNKNOWN, VALIDATING, VERIFIED and INVALID, and mirrors
 * each state into the field's enabled flag and error text. A text watcher calls onInputChanged
 * whenever the digits in the field change. A well-formed value is verified after a 500 ms pause by
 * a CheckTask that runs the subclass's verify on the executor from AppExecutors, and the result
 * comes back on the main thread. New input cancels both the waiting post and any running task, so
 * only the latest value's outcome changes the state.
 */
package com.zenberel.delivery.ui.profile.settings.bank_account;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.zenberel.utils.ApiExceptionUtilsKt;

import java.io.IOException;

import app.AppExecutors;
import resources.Strings;

import ru.mibetec.base.logging.Log;
import ru.mibetec.base.model.network.error.ApiException;
import ru.mibetec.base.resource.strings.StringResources;
import ru.mibetec.base.ui.views.CustomTextInputLayout;

public abstract class Checker {
    public enum State {UNKNOWN, VALIDATING, VERIFIED, INVALID}

    private final EditText input;
    private final CustomTextInputLayout layout;
    private final int errorResId;

    /**
     * Bound to the main looper, so delayed checks start their AsyncTask from the UI thread, as
     * AsyncTask requires.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Digits-only copy of the last text seen; comparing against it keeps formatting-only edits,
     * such as mask dashes, from restarting a check.
     */
    private String lastDigits;
    private State state = State.UNKNOWN;
    /**
     * Failure from the last verify, consulted only in INVALID to choose an API-specific message.
     */
    private Exception error = null;
    private AsyncTask task = null;
    private Runnable pendingCheck = null;

    private StringResources strings;

    public Checker(EditText input, CustomTextInputLayout layout, int errorResId) {
        this.input = input;
        this.layout = layout;
        this.errorResId = errorResId;

        lastDigits = input.getText().toString().replaceAll("\\D", "");
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing 1 after 12- gives 12-1, whose digits 121 differ from 12, so a check runs;
                // a dash inserted by a mask leaves the digits the same and is ignored.
                String digits = s.toString().replaceAll("\\D", "");
                if (!lastDigits.equals(digits)) {
                    lastDigits = digits;
                    onInputChanged();
                }
            }
        });

        // Applies the initial UNKNOWN state, enabling the field and clearing any error.
        refreshUi();
    }

    /**
     * Runs synchronously inside onInputChanged, before any network work is scheduled.
     */
    public abstract boolean isWellFormed(String value);

    /**
     * Runs on a background thread; returning normally means VERIFIED, and throwing any exception
     * means INVALID.
     */
    public abstract void verify(String value) throws IOException;

    private class CheckTask extends AsyncTask<Void, Void, Exception> {
        private final String value;

        private CheckTask(String value) {
            this.value = value;
        }

        @Override
        protected Exception doInBackground(Void... params) {
            // Exceptions are returned rather than thrown so that onPostExecute receives them on
            // the main thread.
            try {
                verify(value);
                return null;
            } catch (Exception e) {
                Log.error("Cannot check value " + value, e);
                return e;
            }
        }

        @Override
        protected void onPostExecute(Exception err) {
            // A cancelled AsyncTask never reaches onPostExecute, so a result for superseded input
            // cannot overwrite the state.
            task = null;
            if (err == null) {
                setState(State.VERIFIED, null);
            } else {
                setState(State.INVALID, err);
            }
        }
    }

    private void cancelPending() {
        if (task != null) {
            task.cancel(true);
            task = null;
        }

        if (pendingCheck != null) {
            handler.removeCallbacks(pendingCheck);
            pendingCheck = null;
        }
    }

    /**
     * Clears the error and re-enables the field first, then drops any waiting or running check.
     */
    private void reset() {
        setState(State.UNKNOWN, null);
        cancelPending();
    }

    private void startAsyncCheck(String value) {
        task = new CheckTask(value).executeOnExecutor(AppExecutors.getExecutor());
    }

    private void refreshUi() {
        switch (state) {
            case INVALID:
                input.setEnabled(true);
                String error;
                // API failures get a message derived from the exception, with
                // Strings.validationError passed along; other failures, including a malformed
                // value with a null error, use this checker's errorResId.
                if (this.error instanceof ApiException && strings != null) {
                    error = ApiExceptionUtilsKt.getErrorMessage(strings, (ApiException) this.error,
                            Strings.validationError);
                } else {
                    // Before setStrings is called, the error text is null even in INVALID.
                    error = strings == null ? null : strings.getString(errorResId);
                }
                layout.setError(error);
                break;

            case VALIDATING:
                // The input stays locked from the moment a check is scheduled until its result
                // arrives.
                input.setEnabled(false);
                break;

            case UNKNOWN:
            case VERIFIED:
                input.setEnabled(true);
                layout.setError(null);
                break;
        }
    }

    private void setState(State state, Exception error) {
        this.state = state;
        this.error = error;
        refreshUi();
    }

    /**
     * Empty text stays UNKNOWN; well-formed text goes to VALIDATING and is verified 500 ms later
     * unless newer input arrives first; malformed text becomes INVALID only when the field lacks
     * focus, so an unfinished entry shows no error.
     */
    public void onInputChanged() {
        reset();

        String value = input.getText().toString();
        if (value.length() == 0) {
            setState(State.UNKNOWN, null);
        } else if (isWellFormed(value)) {
            setState(State.VALIDATING, null);
            cancelPending();
            // The value is captured now, so the delayed check verifies the text as it was when
            // scheduled.
            Runnable delayedCheck = () -> startAsyncCheck(value);
            handler.postDelayed(delayedCheck, 500);
            pendingCheck = delayedCheck;
        } else if (!input.isFocused()) {
            setState(State.INVALID, null);
        }
    }

    public void setStrings(StringResources strings) {
        this.strings = strings;
        refreshUi();
    }
}
