package com.rallevel.loan.client.bean

/**
 * Data class wrapping a single Boolean result, with value-based equality.
 */
data class BooleanBean(val result:Boolean)
