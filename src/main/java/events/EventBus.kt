package events

import javax.inject.Inject
import javax.inject.Singleton

/**
 * The app's event bus, handed to the courier location parts.
 */
@Singleton
class EventBus @Inject constructor()
