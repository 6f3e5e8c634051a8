// Stand-in for the Jivo chat SDK's chat screen (see com.jivosite.sdk.Jivo): an empty screen.
package com.jivosite.sdk.ui.chat;

import androidx.appcompat.app.AppCompatActivity;

public final class JivoChatActivity extends AppCompatActivity {
}
