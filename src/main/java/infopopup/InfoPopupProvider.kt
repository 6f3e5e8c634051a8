package infopopup

import javax.inject.Inject

/**
 * The source of the informational popups that the main screen shows.
 */
class InfoPopupProvider @Inject constructor()
