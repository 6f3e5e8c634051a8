/*
 * Moxy view state for SelfEmployedFlowView, which has no methods, so it queues no commands.
 */
package com.zenberel.delivery.ui.profile.self_employed;

import moxy.viewstate.MvpViewState;

public class SelfEmployedFlowViewState extends MvpViewState implements SelfEmployedFlowView {
}
