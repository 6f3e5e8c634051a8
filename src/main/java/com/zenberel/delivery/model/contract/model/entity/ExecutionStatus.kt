package com.zenberel.delivery.model.contract.model.entity

/**
 * Where a contract point stands in the route: done, the one being worked on, or still ahead.
 */
enum class ExecutionStatus {
    COMPLETED,
    ACTIVE,
    PLANNED
}
