package ru.mibetec.model.appconfig.server.local

/**
 * Instructions the server may hold a link for.
 */
enum class KnownInstructionType(val key: String) {
    HOW_TO_MAKE_PHOTO("how_to_make_photo"),
    HOW_TO_GET_SNILS("how_to_get_snils"),
    HOW_TO_GET_INN("how_to_get_inn")
}
