package remote

/**
 * A value that its provider loads from the API and keeps; [value] gives the one last loaded.
 */
interface RemoteSource<T> {

    fun value(): T
}
