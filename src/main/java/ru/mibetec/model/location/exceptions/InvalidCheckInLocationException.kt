/*
 * Error meaning there is no location to check in with.
 */
package ru.mibetec.model.location.exceptions

class InvalidCheckInLocationException : Exception("No location for check-in")
