package bn

/**
 * Marks a Retrofit interface of the courier API.
 */
interface BaseApi
