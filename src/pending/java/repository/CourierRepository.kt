package repository

/** Turns a link from the courier API into the screen that it opens. */
interface CourierRepository {

    fun createLinkScreen(url: String): a5.n_2
}
