/*
 * Builds the survey dialog in code: eleven score buttons in a horizontal scroll, a comment field
 * and a send button. The chosen score is kept in score and survives recreation through the saved
 * state. It decides which button is selected and whether sending is allowed. A send runs through
 * the provider and is tracked in sending, which keeps the send button disabled until the call
 * ends. Success dismisses the dialog.
 */
package ru.mibetec.ui.nps_survey.flow

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import dialogs.BaseDialogFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import ru.mibetec.model.nps_survey.NpsSurveyProvider

/**
 * Asks the courier, after a check-in, how likely they are to recommend the service: a score from
 * 0 to 10 and an optional comment, sent for the checked-in order.
 */
class NpsSurveyFlowFragment : BaseDialogFragment() {

    /**
     * Must be assigned before send runs; reading the lateinit property unset throws.
     */
    lateinit var npsSurveyProvider: NpsSurveyProvider

    /**
     * Read lazily from the arguments that newInstance puts in; a missing value throws on first
     * use.
     */
    private val orderId: String by lazy { requireArguments().getString(ARG_ORDER_ID)!! }

    private var score: Int? = null
    private val scoreButtons = mutableListOf<Button>()
    private lateinit var commentEdit: EditText
    private lateinit var sendButton: Button
    private var sending: Disposable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        // -1 stands for "no score" in the saved state, because getInt needs a value; takeIf turns
        // it back into null. Example: saved 7 gives 7, saved -1 gives null.
        score = savedInstanceState?.getInt(STATE_SCORE, -1)?.takeIf { it >= 0 }
        val scores = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
        // Each button's index in scoreButtons equals its score, and updateButtons relies on this
        // to mark the selected button.
        for (value in 0..10) {
            val button = Button(context).apply {
                text = value.toString()
                setOnClickListener { selectScore(value) }
            }
            scoreButtons += button
            scores.addView(button)
        }
        commentEdit = EditText(context).apply {
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
            minLines = 2
        }
        sendButton = Button(context).apply {
            setText(android.R.string.ok)
            setOnClickListener { send() }
        }
        val padding = (16 * resources.displayMetrics.density).toInt()
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            addView(HorizontalScrollView(context).apply { addView(scores) })
            addView(commentEdit)
            addView(sendButton)
            // Called only after commentEdit and sendButton are assigned, because updateButtons
            // reads sendButton.
            updateButtons()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(STATE_SCORE, score ?: -1)
    }

    override fun onDestroyView() {
        // Disposing cancels a send that has not finished. Clearing the list matters because the
        // next onCreateView appends eleven new buttons; without it, they would land after the old
        // ones and lose the index-equals-score match.
        sending?.dispose()
        scoreButtons.clear()
        super.onDestroyView()
    }

    private fun selectScore(value: Int) {
        score = value
        updateButtons()
    }

    private fun updateButtons() {
        scoreButtons.forEachIndexed { value, button -> button.isSelected = value == score }
        // Example: score 4 with no send running enables the button; no score, or a running send,
        // disables it.
        sendButton.isEnabled = score != null && sending == null
    }

    /**
     * Closes once the answer is sent; on a failure it stays open so the courier can send again.
     */
    private fun send() {
        // Without a score nothing is sent. A non-numeric order id is passed as null, and a blank
        // comment is sent as null.
        val selected = score ?: return
        // observeOn delivers the result later on the main thread, so this assignment happens
        // before doFinally can clear it. doFinally then resets sending and refreshes the buttons,
        // but only while the view still exists.
        sending = npsSurveyProvider
            .saveResult(orderId.toLongOrNull(), selected, commentEdit.text?.toString()?.takeIf { it.isNotBlank() })
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {
                sending = null
                if (view != null) updateButtons()
            }
            .subscribe({ dismissAllowingStateLoss() }, { })
        updateButtons()
    }

    companion object {
        private const val ARG_ORDER_ID = "order_id"
        private const val STATE_SCORE = "score"

        /**
         * The order id goes into the arguments so it is still there when the dialog is recreated.
         */
        fun newInstance(orderId: String): NpsSurveyFlowFragment = NpsSurveyFlowFragment().apply {
            arguments = Bundle().apply { putString(ARG_ORDER_ID, orderId) }
        }
    }
}
