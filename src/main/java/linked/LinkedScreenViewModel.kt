package linked

/**
 * The view model behind screens that a link opens.
 */
interface LinkedScreenViewModel
