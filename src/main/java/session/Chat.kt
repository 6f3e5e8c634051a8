package session

import android.content.Context

/**
 * The support chat of the courier's session. Which chat backs it depends on the country and the
 * app config (see ChatModule).
 */
interface Chat {

    /** Prepares the chat once, when the app starts. */
    fun initialize()

    /** Reloads what the chat shows about the courier. */
    fun refresh()

    /** Opens the chat screen. */
    fun startChat(context: Context)

    /** Opens the chat screen with a message typed in for the courier. */
    fun startChat(context: Context, initialMessage: String)

    /** Opens the chat screen with a message typed in for the courier. */
    fun openChat(context: Context, message: String) = startChat(context, message)
}
