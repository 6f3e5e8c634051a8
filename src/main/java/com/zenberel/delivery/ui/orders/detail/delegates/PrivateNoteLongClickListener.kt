/*
 * On a long press of the note text, makes its cursor visible and returns false, so the long click
 * is not consumed and other handling still runs.
 */
package com.zenberel.delivery.ui.orders.detail.delegates

import android.view.View
import databinding.PrivateNoteBinding
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

class PrivateNoteLongClickListener(private val self: AdapterDelegateViewBindingViewHolder<*, *>) : View.OnLongClickListener {
    override fun onLongClick(v: View?): Boolean {
        val binding = self.binding as PrivateNoteBinding

        binding.noteText.isCursorVisible = true
        return false
    }
}
