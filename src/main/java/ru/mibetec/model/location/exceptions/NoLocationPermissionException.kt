/*
 * Error meaning the app lacks permission to read the location.
 */
package ru.mibetec.model.location.exceptions

class NoLocationPermissionException : Exception("No location permission")
