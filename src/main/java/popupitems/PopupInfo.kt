package popupitems

/**
 * The popup's title and countdown: the time left and the elapsed share of the display window.
 */
data class PopupInfo(
    val title: String,
    val isProcessing: Boolean,
    val remainingMillis: Long,
    val progress: Float,
    val ratingChangeText: String?
) {
    val millis: Long
        get() = remainingMillis
}
