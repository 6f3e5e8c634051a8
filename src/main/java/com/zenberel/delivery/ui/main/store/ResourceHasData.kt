/*
 * Tests whether an AppConfig snapshot carries data, the condition ResourceAppConfig needs before
 * it unwraps it.
 */
package com.zenberel.delivery.ui.main.store

import ru.mibetec.base.model.network_resource.NetworkResource
import ru.mibetec.model.appconfig.server.local.AppConfig

private object ResourceHasData : (NetworkResource.Snapshot<AppConfig>) -> Boolean {
    override fun invoke(it: NetworkResource.Snapshot<AppConfig>) = it.data != null
}
