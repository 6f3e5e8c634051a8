package com.zenberel.delivery.ui.orders.detail.delegates

import android.view.View
import databinding.PrivateNoteBinding
import xb.a_2

class PrivateNoteLongClickListener(private val self: a_2) : View.OnLongClickListener {
    override fun onLongClick(v: View?): Boolean {
        val binding = self.c() as PrivateNoteBinding

        binding.noteText.isCursorVisible = true
        // Returning false leaves the long press unconsumed, so the view's default handling still
        // runs.
        return false
    }
}
