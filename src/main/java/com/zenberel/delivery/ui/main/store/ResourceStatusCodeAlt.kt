/*
 * Reads the status code of a RemoteConfig snapshot, returned as a nullable Int so that a missing
 * code comes back as null.
 */
package com.zenberel.delivery.ui.main.store

import ru.mibetec.base.model.network_resource.NetworkResource
import ru.mibetec.model.appconfig.client.local.RemoteConfig

private object ResourceStatusCodeAlt : (NetworkResource.Snapshot<RemoteConfig>) -> Int? {
    override fun invoke(snapshot: NetworkResource.Snapshot<RemoteConfig>) = snapshot.status.code
}
