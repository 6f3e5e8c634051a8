package com.zenberel.delivery.model.user.requisites.structure

/**
 * Free information about the courier that has no own input.
 */
class InfoRequisite(key: String) : Requisite(key, 0, Type.INFO)
