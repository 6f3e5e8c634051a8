/*
 * Tests whether a RemoteConfig snapshot carries data, the condition ResourceRemoteConfig needs
 * before it unwraps it with !!.
 */
package com.zenberel.delivery.ui.main.store

import ru.mibetec.base.model.network_resource.NetworkResource
import ru.mibetec.model.appconfig.client.local.RemoteConfig

private object ResourceHasDataAlt : (NetworkResource.Snapshot<RemoteConfig>) -> Boolean {
    override fun invoke(it: NetworkResource.Snapshot<RemoteConfig>) = it.data != null
}
