/*
 * Builds, on invocation, a log line naming the cached file being deleted.
 */
package com.zenberel.delivery.model.registration.form

import kotlin.jvm.functions.Function0
import java.io.File

class DeletingOldFileLogMessage(private val cachedFile: File) : Function0<String> {
    override fun invoke(): String {
        return "Deleting old file ${cachedFile.name}"
    }
}
