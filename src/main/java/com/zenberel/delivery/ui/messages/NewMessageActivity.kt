package com.zenberel.delivery.ui.messages

import android.os.Bundle
import base.BaseActivity
import javax.inject.Inject
import session.Chat

/**
 * Entry to writing to support from the help menu: hands on to the support chat of the courier's
 * session and closes.
 */
class NewMessageActivity : BaseActivity() {

    @Inject
    lateinit var chat: Chat

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            chat.startChat(this)
        }
        finish()
    }
}
