package updates

import android.graphics.Bitmap
import com.zenberel.delivery.model.user.requisites.structure.PhotoRequisite
import waiting.WaitingPageListener

/**
 * A photo that the courier took for a photo requisite, handed to the waiting page store.
 */
data class UpdatePhotoRequisite(
    val requisite: PhotoRequisite,
    val photo: Bitmap
) : WaitingPageListener
