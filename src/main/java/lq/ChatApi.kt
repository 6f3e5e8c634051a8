package lq

/**
 * The courier API's chat calls, as the Intercom chat receives them; it makes none of them yet.
 */
interface ChatApi
