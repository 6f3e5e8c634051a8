package com.zenberel.delivery.ui.profile.flow.view

/**
 * The profile flow as the app's graph hands it out.
 */
interface ProfileFlowView
