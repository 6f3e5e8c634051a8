package ru.mibetec.base.ui.views

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.text.util.Linkify
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.zenberel.delivery.R
import java.io.IOException
import ru.mibetec.base.model.network.error.ApiException

/**
 * Text whose links (its web addresses) the user can tap. A tapped link goes to the handler set with
 * [setUriClickHandler] first; the link opens as usual when the handler does not take it.
 */
class LinkableTextView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    private var uriClickHandler: ((String?) -> Boolean)? = null

    init {
        movementMethod = object : LinkMovementMethod() {
            override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
                val handler = uriClickHandler
                if (handler != null && event.action == MotionEvent.ACTION_UP && widget.layout != null) {
                    val x = event.x.toInt() - widget.totalPaddingLeft + widget.scrollX
                    val y = event.y.toInt() - widget.totalPaddingTop + widget.scrollY
                    val line = widget.layout.getLineForVertical(y)
                    val offset = widget.layout.getOffsetForHorizontal(line, x.toFloat())
                    val link = buffer.getSpans(offset, offset, URLSpan::class.java).firstOrNull()
                    if (link != null && handler(link.url)) return true
                }
                return super.onTouchEvent(widget, buffer, event)
            }
        }
    }

    /**
     * The web addresses of a text without links of its own become its links; the movement method
     * above stays.
     */
    override fun setText(text: CharSequence?, type: BufferType?) {
        val linked = SpannableString(text ?: "")
        if (linked.getSpans(0, linked.length, URLSpan::class.java).isEmpty()) Linkify.addLinks(linked, Linkify.WEB_URLS)
        super.setText(linked, BufferType.SPANNABLE)
    }

    /** [handler] gets each tapped link and returns true when it has taken it. */
    fun setUriClickHandler(handler: (String?) -> Boolean) {
        uriClickHandler = handler
    }
}

/** A spinner in the middle of its space, shown while content loads. */
class ProgressView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    init {
        addView(ProgressBar(context), LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }
}

/** The place where a list shows why its content is missing, with a button to try again. */
class ErrorView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val messageView = TextView(context).apply { gravity = Gravity.CENTER }

    private val retryButton = Button(context).apply {
        setText(R.string.error_retry)
        visibility = GONE
    }

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        addView(messageView)
        addView(retryButton)
    }

    /** Shows what went wrong: no connection, the server's own message, or a general error. */
    fun handleError(error: Throwable) {
        messageView.text = when {
            error is IOException -> context.getString(R.string.error_network)
            error is ApiException && !error.error.message.isNullOrBlank() -> error.error.message
            else -> context.getString(R.string.error_generic)
        }
    }

    fun setOnRetryAction(action: () -> Unit) {
        retryButton.visibility = VISIBLE
        retryButton.setOnClickListener { action() }
    }
}
