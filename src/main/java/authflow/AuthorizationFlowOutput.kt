package authflow

import com.zenberel.delivery.ui.authorization.AuthorizationFlowView

/**
 * What the authorization flow hands on while its view is shown: the pushes that carry one-time
 * codes go to the flow instead of the notification bar.
 */
interface AuthorizationFlowOutput {

    fun subscribePushHandler(view: AuthorizationFlowView)

    fun unsubscribePushHandler(view: AuthorizationFlowView)
}
