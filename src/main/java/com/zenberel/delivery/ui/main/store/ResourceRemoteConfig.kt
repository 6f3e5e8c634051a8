/*
 * Extracts RemoteConfig data from a snapshot; null data makes !! throw NullPointerException, so
 * ResourceHasDataAlt should hold first.
 */
package com.zenberel.delivery.ui.main.store

import ru.mibetec.base.model.network_resource.NetworkResource
import ru.mibetec.model.appconfig.client.local.RemoteConfig

private object ResourceRemoteConfig : (NetworkResource.Snapshot<RemoteConfig>) -> RemoteConfig {
    override fun invoke(it: NetworkResource.Snapshot<RemoteConfig>) = it.data!!
}
