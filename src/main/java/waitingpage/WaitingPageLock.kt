package waitingpage

import waiting.WaitingPage

/**
 * The page that a submit holds on to, so that the store can be set back to it.
 */
typealias WaitingPageLock = WaitingPage
