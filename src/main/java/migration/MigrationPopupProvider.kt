package migration

import javax.inject.Inject

/**
 * The source of the popup that asks the courier to move to the new app.
 */
class MigrationPopupProvider @Inject constructor()
