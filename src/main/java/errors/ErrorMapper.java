/*
 * Maps any throwable to ApiErrorDetails, taking the error carried by an ApiException and otherwise
 * returning a new empty instance.
 */
package errors;

import ru.mibetec.base.model.network.error.ApiException;

public abstract class ErrorMapper {
  // Falls back to an empty error when the throwable carries none.
  public static final ApiErrorDetails toError(Throwable throwable) {
    ApiException apiException;
    // A null throwable also fails instanceof, so it ends in a new ApiErrorDetails as well.
    if (throwable instanceof ApiException) {
      apiException = (ApiException)throwable;
    } else {
      apiException = null;
    }

    ApiErrorDetails error;
    if (apiException != null) {
      error = apiException.getError();
      if (error != null) {
        return error;
      }
    }

    error = new ApiErrorDetails();
    return error;
  }
}
