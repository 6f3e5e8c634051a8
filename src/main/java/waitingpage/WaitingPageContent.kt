package waitingpage

/**
 * What the server says the waiting page shows; a missing field falls back to the app's texts.
 */
data class WaitingPageContent(
    val imageUrl: String?,
    val description: String?,
    val linkTitle: String?,
    val linkUrl: String?,
    private val errorMessage: String? = null
) {
    /** What the server says went wrong with the documents, if anything. */
    fun getErrorMessage(): String? = errorMessage
}
