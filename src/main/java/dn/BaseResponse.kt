package dn

/**
 * The base of the API's reply bodies.
 */
open class BaseResponse
