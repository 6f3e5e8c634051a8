package codapi

import bn.BaseApi

/**
 * The cash-on-delivery payment calls of the courier API.
 */
interface CodPaymentApi : BaseApi
