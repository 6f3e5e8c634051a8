/*
 * Reads the status code of an AppConfig snapshot, returned as a nullable Int so that a missing
 * code comes back as null.
 */
package com.zenberel.delivery.ui.main.store

import ru.mibetec.base.model.network_resource.NetworkResource
import ru.mibetec.model.appconfig.server.local.AppConfig

private object ResourceStatusCode : (NetworkResource.Snapshot<AppConfig>) -> Int? {
    override fun invoke(snapshot: NetworkResource.Snapshot<AppConfig>) = snapshot.status.code
}
