package com.zenberel.delivery.model.profile_settings.items

import com.zenberel.delivery.model.profile_settings.structure.TaggedProfileSettingsBlock
import ru.mibetec.model.appconfig.server.local.KnownInstructionType

/**
 * A link titled [titleResId] that opens the server's instruction of [instructionType], with
 * [textResId] as the fallback text.
 */
class ProfileSettingsInstructionLink(
    tag: String,
    val titleResId: Int,
    val textResId: Int,
    val instructionType: KnownInstructionType
) : TaggedProfileSettingsBlock(tag)
