/*
 * Describes one advertising entry as a data class of read-only, nullable strings, so values such
 * as price, periods, monthCharge, wide and high are kept as text.
 */
package com.rallevel.loan.client.bean

/**
 * As a data class, equality, hashCode and copy cover all fifteen constructor properties.
 */
data class LongAdBean(val id:String?,
                      val title:String?,
                      val advertisingPositionId:String?,
                      val advertisingPositionName:String?,
                      val advertisingOrder:String?,
                      val description:String?,
                      val type:String?,
                      val spuId:String?,
                      val advertisingImage:String?,
                      val url:String?,
                      val price:String?,
                      val periods:String?,
                      val monthCharge:String?,
                      val wide:String?,
                      val high:String?)
