package af

/**
 * The dialog that explains how the verification code will reach the courier before it is sent.
 */
object ExplanationDialog {

    /**
     * The verification request that the courier continues with once the explanation is read.
     */
    interface ExplanationResult
}
