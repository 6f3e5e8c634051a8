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
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import ru.mibetec.base.model.network.error.ApiErrorCode
import ru.mibetec.base.model.network.error.ApiException

/**
 * The Rx call adapters of the API, with an error reply of the API (an HTTP error whose body lists
 * "errors", "parameter_errors" and a "message") turned into an [ApiException].
 */
class ApiErrorCallAdapterFactory(private val gson: Gson) : CallAdapter.Factory() {

    private val rx = RxJava2CallAdapterFactory.create()

    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        @Suppress("UNCHECKED_CAST")
        val delegate = rx.get(returnType, annotations, retrofit) as CallAdapter<Any, Any>? ?: return null
        return object : CallAdapter<Any, Any> {
            override fun responseType(): Type = delegate.responseType()

            override fun adapt(call: Call<Any>): Any = when (val adapted = delegate.adapt(call)) {
                is Single<*> -> adapted.onErrorResumeNext(Function<Throwable, SingleSource<Nothing>> { Single.error(toApiError(it)) })
                is Completable -> adapted.onErrorResumeNext(Function<Throwable, CompletableSource> { Completable.error(toApiError(it)) })
                is Observable<*> -> adapted.onErrorResumeNext(Function<Throwable, ObservableSource<Nothing>> { Observable.error(toApiError(it)) })
                else -> adapted
            }
        }
    }

    private fun toApiError(error: Throwable): Throwable {
        if (error !is HttpException) return error
        val body = error.response()?.errorBody()?.string() ?: return error
        val reply = try {
            gson.fromJson(body, ErrorReply::class.java)
        } catch (e: JsonParseException) {
            null
        }
        val names = reply?.errors ?: return error
        val codes = names.mapNotNull { name -> ApiErrorCode.values().firstOrNull { it.name.equals(name, ignoreCase = true) } }
        return ApiException(ApiErrorDetails(codes.toSet().ifEmpty { setOf(ApiErrorCode.UNKNOWN_ERROR) }, reply.parameterErrors, reply.message))
    }

    private class ErrorReply(
        @SerializedName("errors") val errors: List<String>?,
        @SerializedName("parameter_errors") val parameterErrors: Map<String, Any>?,
        @SerializedName("message") val message: String?
    )
}
