/*
 * A vertical panel where the user picks an abandonment reason from a spinner, types a comment, and
 * then submits or closes. The static loadAndShow shows a progress dialog and force-reloads the
 * reasons resource, handling the result on the main thread. On success it opens this panel inside
 * a DAlertDialog; on failure it shows an error alert. In that dialog, submit passes the reason,
 * the comment and a close callback to the caller's three-argument listener, and calling that
 * callback dismisses the dialog. Both listeners are set after construction, and while a listener
 * is unset its button does nothing.
 */
package com.zenberel.delivery.ui.orders;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.resources.ColorRes;
import app.resources.Drawables;
import app.resources.ResourceIds2;
import databinding.AbandonReasonBinding;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import java.util.List;

import kotlin.Unit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import ru.mibetec.base.model.network_resource.NetworkResource;
import ru.mibetec.base.ui.alerts.AlertDialogBuilder;
import ru.mibetec.base.ui.alerts.DAlertDialog;
import ru.mibetec.base.ui.alerts.DProgressDialog;
import ru.mibetec.base.utils.ContextUtilsKt;
import ru.mibetec.base.utils.DimensionsKt;
import ru.mibetec.model.order.local.AbandonReason;
import ru.mibetec.model.order.local.AbandonReasonResource;

public class AbandonReasonView extends LinearLayout {

    /**
     * Called by closeView, which the close button and the abandon completion callback both reach.
     */
    public interface CloseListener {
        void onClose();
    }

    /**
     * Invoked as (selected reason, comment) on submit; while it is null, submit has no effect.
     */
    private Function2 abandonListener = null;
    private CloseListener closeListener = null;

    /**
     * Set only from the spinner's selection callback, so it stays null until the spinner reports a
     * selection.
     */
    private AbandonReason selectedReason = null;

    private final AbandonReasonBinding binding;

    public AbandonReasonView(Context context, AbandonReasonResource resource) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);

        int padding = DimensionsKt.dpToPx(context, 8);
        setPadding(padding, padding, padding, padding);

        // Inflating with this as parent attaches the layout's children directly to this
        // LinearLayout.
        binding = AbandonReasonBinding.inflate(LayoutInflater.from(context), this);

        setBackgroundColor(ContextUtilsKt.getColorValue(getContext(), ColorRes.background));

        // Declared final so the anonymous selection listener can map a position back to its
        // AbandonReason item.
        final AbandonReasonAdapter adapter = new AbandonReasonAdapter(getContext(), resource.getReasons());
        binding.reasonSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                selectedReason = (AbandonReason) adapter.getItem(pos);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        binding.reasonSpinner.setAdapter(adapter);
        binding.submitButton.setOnClickListener(this::submitAbandon);
        binding.closeButton.setOnClickListener(this::onCloseClicked);
    }

    private void closeView() {
        if (closeListener != null) {
            closeListener.onClose();
        }
    }

    /**
     * The comment is read at press time, and the reason is whatever the spinner last reported,
     * which may still be null.
     */
    private void submitAbandon(View v) {
        String comment = binding.commentInput.getText().toString();
        if (abandonListener != null) {
            abandonListener.invoke(selectedReason, comment);
        }
    }

    private void onCloseClicked(View v) {
        closeView();
    }

    /**
     * The progress dialog is dismissed first, then the abandon dialog is built from res, whose
     * reasons forceReload has just refreshed.
     */
    private static void onResourceLoaded(
            DProgressDialog dialog,
            Context context,
            AbandonReasonResource res,
            Function3 abandonListener,
            NetworkResource.Result resource
    ) {
        dialog.dismiss();
        showDialog(context, res, abandonListener);
    }

    /**
     * The throwable is not shown; the user sees only the fixed error title and message.
     */
    private static void onResourceError(
            DProgressDialog dialog,
            Context context,
            Throwable throwable
    ) {
        dialog.dismiss();
        var eb = new AlertDialogBuilder();
        eb.setTitle(ResourceIds2.errorTitle);
        eb.setMessage(ResourceIds2.errorMessage);
        new DAlertDialog(context, eb.build()).show();
    }

    /**
     * Returns Unit.INSTANCE so it can be the body of the Kotlin Function0 handed to the caller.
     */
    private static Unit closeFromCallback(AbandonReasonView v) {
        v.closeView();
        return Unit.INSTANCE;
    }

    /**
     * Adapts the view's two-argument listener to the caller's three-argument one by adding a close
     * callback, so the dialog stays open until the caller invokes that callback.
     */
    private static Unit invokeAbandon(
            Function3 abandonListener,
            AbandonReasonView v,
            AbandonReason reason,
            String commend
    ) {
        abandonListener.invoke(
                reason,
                commend,
                (Function0) () -> closeFromCallback(v)
        );
        return Unit.INSTANCE;
    }

    /**
     * Shows a progress dialog while the reason resource refreshes, then opens the abandon dialog
     * or an error alert. The caller disposes the returned load when its screen goes, so no dialog
     * opens over a screen that is gone.
     */
    public static Disposable loadAndShow(
            Context context,
            AbandonReasonResource res,
            Function3 abandonListener
    ) {
        // Shown before subscribing so it is visible during the reload; the success and error
        // handlers both dismiss it.
        DProgressDialog dialog = DProgressDialog.create(context, ResourceIds2.loadingTitle, ResourceIds2.loadingMessage);
        dialog.show();

        // Both handlers touch dialogs and views, so results are observed on the main thread.
        return res.forceReload()
         .observeOn(AndroidSchedulers.mainThread())
         .subscribe(
           (b) -> onResourceLoaded(dialog, context, res, abandonListener, b),
           (e) -> onResourceError(dialog, context, e)
         );
    }

    private static void showDialog(
            Context context,
            AbandonReasonResource res,
            Function3 abandonListener
    ) {
        AbandonReasonView view = new AbandonReasonView(context, res);
        var eb = new AlertDialogBuilder();
        // The panel is the dialog's content, and the builder adds no title or message.
        DAlertDialog dialog = new DAlertDialog(context, eb.build(), view);

        view.setOnAbandonPressed((r, c) -> invokeAbandon(
                abandonListener,
                view,
                (AbandonReason) r,
                (String) c
        ));
        // Dismissing here is where both the close button and the caller's close callback end up.
        view.setOnViewCloseListener(() -> dialog.dismiss());

        dialog.show();
        // The back press cancels the dialog, but a tap outside does not.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        // let the comment field take focus and bring up the keyboard
        dialog.getWindow()
              .clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

    public void setOnAbandonPressed(Function2 listener) {
        this.abandonListener = listener;
    }

    public void setOnViewCloseListener(CloseListener listener) {
        this.closeListener = listener;
    }

    /**
     * Rows show each AbandonReason's reason text instead of the adapter's default text; every item
     * is cast to AbandonReason.
     */
    private static class AbandonReasonAdapter extends ArrayAdapter {

        public AbandonReasonAdapter(Context context, List objects) {
            super(context, Drawables.spinnerItem, objects);
            this.setDropDownViewResource(Drawables.spinnerDropdownItem);
        }

        /**
         * A null item yields an empty label rather than a crash on the cast result.
         */
        private CharSequence getReasonText(int position) {
            AbandonReason reason = (AbandonReason) getItem(position);
            if (reason == null) {
                return "";
            }
            return reason.getReason();
        }


        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            TextView view = (TextView) super.getDropDownView(position, convertView, parent);
            view.setText(getReasonText(position));
            // Caps dropdown rows at the parent's width so a long reason does not grow wider than
            // the list.
            view.setMaxWidth(parent.getWidth());

            return view;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = (TextView) super.getView(position, convertView, parent);
            // The collapsed spinner view gets a 9dp left padding, keeps its other paddings, and
            // uses the theme text colour at 14dp.
            view.setPadding(DimensionsKt.dpToPx(parent.getContext(), 9), view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
            view.setTextColor(ContextUtilsKt.getColorValue(parent.getContext(), ColorRes.text));
            view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
            view.setText(getReasonText(position));
            return view;
        }
    }
}
