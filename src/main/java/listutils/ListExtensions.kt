package listutils

/**
 * The list itself, or the shared empty list when it holds nothing.
 */
fun <T> List<T>.nothingIfEmpty(): List<T> = if (isEmpty()) emptyList() else this
