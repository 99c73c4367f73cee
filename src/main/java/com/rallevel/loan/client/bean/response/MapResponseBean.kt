/*
 * Immutable mappingCode and mappingName pair; as a data class, copies with equal fields compare
 * equal.
 */
package com.rallevel.loan.client.bean.response

data class MapResponseBean(val mappingCode: String, val mappingName: String)
