/*
 * Moxy view state that implements only the bare MvpView, so it defines no commands to queue or
 * replay.
 */
package com.zenberel.delivery.ui.profile.self_employed.registration;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;

public class SelfEmployedRegistrationViewState extends MvpViewState implements MvpView {

}
