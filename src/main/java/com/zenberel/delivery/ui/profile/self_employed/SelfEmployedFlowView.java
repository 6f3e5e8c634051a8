/*
 * Moxy view for the self-employed flow screen, with no commands of its own.
 */
package com.zenberel.delivery.ui.profile.self_employed;

import moxy.MvpView;

public interface SelfEmployedFlowView extends MvpView{
}
