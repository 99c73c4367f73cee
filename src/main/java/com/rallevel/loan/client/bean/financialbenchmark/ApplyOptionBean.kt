/*
 * Pairs a code with a value in an immutable data class compared by value.
 */
package com.rallevel.loan.client.bean.financialbenchmark

data class ApplyOptionBean(val code:String,val value:String)
