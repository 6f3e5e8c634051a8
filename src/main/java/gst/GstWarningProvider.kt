package gst

import javax.inject.Inject

/**
 * Tells the main screen about the courier's GST compliance warning.
 */
class GstWarningProvider @Inject constructor()
