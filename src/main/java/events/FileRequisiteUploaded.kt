package events

import com.zenberel.delivery.model.user.requisites.structure.FileRequisite
import java.io.File

/**
 * The courier picked a file for a file requisite on the waiting page.
 */
data class FileRequisiteUploaded(
    val requisite: FileRequisite,
    val file: File
)
