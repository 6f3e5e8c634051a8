/*
 * Key-value entry holding a bitmap that is either given in memory or decoded lazily from a file
 * and then cached.
 */
package app.keyvalue

import android.graphics.Bitmap
import android.graphics.BitmapFactory

import com.zenberel.delivery.model.key_value.local.KeyValueType

import java.io.File

class BitmapValue : KeyValue {

    private var _bitmap: Bitmap?
    val file: File?

    constructor(key: String, bitmap: Bitmap) : super(key, KeyValueType.BITMAP) {
        _bitmap = bitmap
        file = null
    }

    constructor(key: String, file: File) : super(key, KeyValueType.BITMAP) {
        _bitmap = null
        this.file = file
    }

    /**
     * Each constructor sets exactly one source, so file is non-null whenever _bitmap is null. If
     * decodeFile returns null, the non-null assertion throws.
     */
    val bitmap: Bitmap
        get() {
            if (_bitmap == null) {
                _bitmap = BitmapFactory.decodeFile(file!!.absolutePath)
            }
            return _bitmap!!
        }
}
