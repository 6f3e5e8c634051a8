package api

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.annotations.SerializedName
import errors.ApiErrorDetails
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function
import java.lang.reflect.Type
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.HttpException
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import ru.mibetec.base.model.network.error.ApiErrorCode
import ru.mibetec.base.model.network.error.ApiException
import ru.mibetec.base.model.network.global_error_handler.GlobalErrorHandlerContract

/**
 * The Rx call adapters of the API, with an error reply of the API (an HTTP error whose body lists
 * "errors", "parameter_errors" and a "message") turned into an [ApiException]; a plain [Call]
 * throws it from [Call.execute]. Each of its codes goes to [errorHandler] first; one that it throws
 * away gives an Rx caller no answer and a [Call] its reply as it came.
 */
class ApiErrorCallAdapterFactory(
    private val gson: Gson,
    private val errorHandler: GlobalErrorHandlerContract? = null
) : CallAdapter.Factory() {

    private val rx = RxJava2CallAdapterFactory.create()

    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        if (getRawType(returnType) == Call::class.java) {
            @Suppress("UNCHECKED_CAST")
            val calls = retrofit.nextCallAdapter(this, returnType, annotations) as CallAdapter<Any, Call<Any>>
            return object : CallAdapter<Any, Call<Any>> {
                override fun responseType(): Type = calls.responseType()

                override fun adapt(call: Call<Any>): Call<Any> = ApiErrorCall(calls.adapt(call))
            }
        }
        @Suppress("UNCHECKED_CAST")
        val delegate = rx.get(returnType, annotations, retrofit) as CallAdapter<Any, Any>? ?: return null
        return object : CallAdapter<Any, Any> {
            override fun responseType(): Type = delegate.responseType()

            override fun adapt(call: Call<Any>): Any = when (val adapted = delegate.adapt(call)) {
                is Single<*> -> adapted.onErrorResumeNext(Function<Throwable, SingleSource<Nothing>> {
                    toApiError(call, it)?.let { error -> Single.error(error) } ?: Single.never()
                })
                is Completable -> adapted.onErrorResumeNext(Function<Throwable, CompletableSource> {
                    toApiError(call, it)?.let { error -> Completable.error(error) } ?: Completable.never()
                })
                is Observable<*> -> adapted.onErrorResumeNext(Function<Throwable, ObservableSource<Nothing>> {
                    toApiError(call, it)?.let { error -> Observable.error(error) } ?: Observable.never()
                })
                else -> adapted
            }
        }
    }

    /** A [Call] whose error reply of the API comes out of [execute] as its [ApiException]. */
    private inner class ApiErrorCall(private val call: Call<Any>) : Call<Any> by call {
        override fun execute(): Response<Any> {
            val response = call.execute()
            if (!response.isSuccessful) (toApiError(call, HttpException(response)) as? ApiException)?.let { throw it }
            return response
        }

        override fun clone(): Call<Any> = ApiErrorCall(call.clone())
    }

    /** The caller's error, or null when the error handler throws the API's error away. */
    private fun toApiError(call: Call<*>, error: Throwable): Throwable? {
        if (error !is HttpException) return error
        // Peeked, so the reply's error body stays readable for the caller.
        val body = error.response()?.errorBody()?.let { it.source().peek().readString(it.contentType()?.charset() ?: Charsets.UTF_8) } ?: return error
        val reply = try {
            gson.fromJson(body, ErrorReply::class.java)
        } catch (e: JsonParseException) {
            null
        }
        val names = reply?.errors ?: return error
        val codes = names.mapNotNull { name -> ApiErrorCode.values().firstOrNull { it.name.equals(name, ignoreCase = true) } }
            .toSet().ifEmpty { setOf(ApiErrorCode.UNKNOWN_ERROR) }
        val actions = codes.map { errorHandler?.handle(call.request(), it) }
        if (GlobalErrorHandlerContract.Action.THROW_AWAY in actions) return null
        return ApiException(ApiErrorDetails(codes, reply.parameterErrors, reply.message))
    }

    private class ErrorReply(
        @SerializedName("errors") val errors: List<String>?,
        @SerializedName("parameter_errors") val parameterErrors: Map<String, Any>?,
        @SerializedName("message") val message: String?
    )
}
