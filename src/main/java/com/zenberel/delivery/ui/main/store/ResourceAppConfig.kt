/*
 * Extracts AppConfig data from a snapshot; data must be non-null, as ResourceHasData checks, or !!
 * throws.
 */
package com.zenberel.delivery.ui.main.store

import ru.mibetec.base.model.network_resource.NetworkResource
import ru.mibetec.model.appconfig.server.local.AppConfig

private object ResourceAppConfig : (NetworkResource.Snapshot<AppConfig>) -> AppConfig {
    override fun invoke(it: NetworkResource.Snapshot<AppConfig>) = it.data!!
}
