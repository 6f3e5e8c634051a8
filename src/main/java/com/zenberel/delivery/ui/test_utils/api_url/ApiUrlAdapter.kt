/*
 * A BaseAdapter whose rows come from createApiUrlViewHolder, which is handed the click callback
 * for a DomainOption.
 */
package com.zenberel.delivery.ui.test_utils.api_url

import apiurl.DomainOption
import com.zenberel.delivery.ui.test_utils.api_url.view_holder.createApiUrlViewHolder
import ru.mibetec.base.ui.adapter.BaseAdapter

class ApiUrlAdapter(onApiUrlClicked: (DomainOption) -> Unit) : BaseAdapter(
    createApiUrlViewHolder(onApiUrlClicked = onApiUrlClicked)
)
