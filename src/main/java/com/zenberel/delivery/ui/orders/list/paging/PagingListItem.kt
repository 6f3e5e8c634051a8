package com.zenberel.delivery.ui.orders.list.paging

import ru.mibetec.base.ui.adapter.AdapterItem

/** The last row of a paged list: the next page is loading, failed, or there is no more. */
data class PagingListItem(val state: PagingState) : AdapterItem() {

    sealed class PagingState {
        abstract val message: String

        data class LoadingPagingState(override val message: String) : PagingState()

        data class ErrorPagingState(override val message: String) : PagingState()

        data class EmptyPagingState(override val message: String) : PagingState()
    }
}
