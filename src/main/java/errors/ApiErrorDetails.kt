package errors

import ru.mibetec.base.model.network.error.ApiErrorCode
import ru.mibetec.base.model.network.error.ApiParameterErrorCode

/**
 * The error codes of a failed API call, with the errors of single parameters by name.
 */
class ApiErrorDetails @JvmOverloads constructor(
    codes: Set<ApiErrorCode>? = null,
    parameterErrors: Map<String, Any>? = null,
    val message: String? = null
) {
    val codes: Set<ApiErrorCode> = codes ?: emptySet()

    val parameterErrors: Map<String, Any> = parameterErrors ?: emptyMap()

    /** The same codes, for callers that read them under this name. */
    val errorCodes: Set<ApiErrorCode>
        get() = codes

    /** The first code, or null when there is none. */
    val errorCode: ApiErrorCode?
        get() = codes.firstOrNull()

    val code: ApiErrorCode?
        get() = errorCode

    /** The error codes of each parameter, by its name. */
    val fieldErrors: Map<String, List<String>>
        get() = parameterErrors.mapValues { (_, value) ->
            if (value is Collection<*>) value.map { it.toString() } else listOf(value.toString())
        }

    /** The first parameter error that names an [ApiParameterErrorCode], or null. */
    val parameterErrorCode: ApiParameterErrorCode?
        get() = parameterErrors.values
            .flatMap { if (it is Collection<*>) it.toList() else listOf(it) }
            .firstNotNullOfOrNull { value ->
                value as? ApiParameterErrorCode
                    ?: ApiParameterErrorCode.values().firstOrNull { it.name.equals(value.toString(), ignoreCase = true) }
            }

    fun codes(): Set<ApiErrorCode> = codes

    fun isNetworkError(): Boolean = ApiErrorCode.NETWORK_ERROR in codes
}
