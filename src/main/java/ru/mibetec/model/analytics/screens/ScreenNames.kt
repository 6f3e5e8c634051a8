/*
 * Parameterless screens shared across the app, each an anonymous Screen subclass created once,
 * when the object is first used.
 */
package ru.mibetec.model.analytics.screens

/**
 * Screens with no parameters, one per place in the app.
 */
object ScreenNames {
    @JvmField
    val CAMERA: Screen = object : Screen("camera", "camera") {}

    @JvmField
    val WhileCheckIn: Screen = object : Screen("orders", "while_check_in") {}

    @JvmField
    val SELECT_VEHICLE_NUMBER: Screen = object : Screen("profile", "select_vehicle_number") {}

    @JvmField
    val SCREEN_DEV_SETTINGS: Screen = object : Screen("debug", "dev_settings") {}

    @JvmField
    val RETURN_OPTIONS: Screen = object : Screen("orders", "return_options") {}

    /**
     * Nested, so Java reaches it as ScreenNames.Debug.API_URL.
     */
    object Debug {
        @JvmField
        val API_URL: Screen = object : Screen("debug", "api_url") {}
    }
}
