package ru.mibetec.base.model.network

/**
 * Version of the API a service is created for.
 */
enum class ApiType {
    NEW_2_x
}
