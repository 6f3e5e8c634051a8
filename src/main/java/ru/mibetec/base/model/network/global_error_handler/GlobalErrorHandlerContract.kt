package ru.mibetec.base.model.network.global_error_handler

import java.util.concurrent.CopyOnWriteArrayList
import okhttp3.Request
import ru.mibetec.base.model.network.error.ApiErrorCode

/**
 * API errors seen by every part of the app: each handler is told of the error of each request.
 */
interface GlobalErrorHandlerContract {

    enum class Action {
        /** The error goes on to the caller. */
        NO_ACTION,

        /** The error is handled and the caller gets no answer. */
        THROW_AWAY
    }

    fun interface ErrorHandler {
        fun handle(request: Request, error: ApiErrorCode): Action
    }

    fun addHandler(handler: ErrorHandler)

    fun removeHandler(handler: ErrorHandler)

    /** Tells each handler; the first one that doesn't answer NO_ACTION decides. */
    fun handle(request: Request, error: ApiErrorCode): Action
}

class GlobalErrorHandler : GlobalErrorHandlerContract {

    private val handlers = CopyOnWriteArrayList<GlobalErrorHandlerContract.ErrorHandler>()

    override fun addHandler(handler: GlobalErrorHandlerContract.ErrorHandler) {
        handlers.addIfAbsent(handler)
    }

    override fun removeHandler(handler: GlobalErrorHandlerContract.ErrorHandler) {
        handlers.remove(handler)
    }

    override fun handle(request: Request, error: ApiErrorCode): GlobalErrorHandlerContract.Action {
        var result = GlobalErrorHandlerContract.Action.NO_ACTION
        handlers.forEach { handler ->
            val action = handler.handle(request, error)
            if (result == GlobalErrorHandlerContract.Action.NO_ACTION) result = action
        }
        return result
    }
}
