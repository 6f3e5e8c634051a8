/*
 * Builds a list adapter delegate that shows HelpInstructionItem rows in the shared help item
 * layout, indents RTL items, and reports taps through a callback.
 */
package com.zenberel.delivery.ui.help.menu.items.instruction

import app.resources.AppDimens
import app.ui.binding.HelpItemBinding
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import ru.mibetec.base.utils.dpToPx
import ru.mibetec.base.utils.setPaddings

fun helpInstructionAdapterDelegate(
    onInstructionClicked: (instruction: HelpInstruction) -> Unit,
) = adapterDelegateViewBinding<HelpInstructionItem, Any, HelpItemBinding>(
    viewBinding = { inflater, parent ->
        HelpItemBinding.inflate(
            inflater,
            parent,
            false
        )
    }
) {
    // Resolved once per created view holder rather than on every bind; toInt drops any fractional
    // pixel.
    val defaultPadding = context.resources.getDimension(AppDimens.defaultPadding).toInt()
    // The item is read when the tap happens, so after recycling the callback gets the row
    // currently bound.
    binding.root.setOnClickListener {
        onInstructionClicked(item.instruction)
    }
    // Padding is recomputed on every bind, so a recycled view never keeps an RTL row's extra 32
    // dp.
    bind {
        binding.nameView.text = item.title
        // Only the first padding is set; the others keep their defaults
        binding.nameView.setPaddings(defaultPadding + if (item.isRtl) dpToPx(context, 32) else 0)
    }
}
