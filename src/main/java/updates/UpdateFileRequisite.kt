package updates

import com.zenberel.delivery.model.user.requisites.structure.FileRequisite
import waiting.WaitingPageListener
import java.io.File

/**
 * A file that the courier attached to a file requisite, handed to the waiting page store.
 */
data class UpdateFileRequisite(
    val requisite: FileRequisite,
    val file: File
) : WaitingPageListener
