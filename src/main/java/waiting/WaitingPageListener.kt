package waiting

/**
 * An update that the waiting page store takes in, such as a requisite the courier filled in.
 */
interface WaitingPageListener
