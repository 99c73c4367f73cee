/*
 * Groups one required top ad with up to three optional bottom ads.
 */
package com.rallevel.loan.client.bean

class TogetherLongAdBean{
    /**
     * Reading topAd before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var  topAd :LongAdBean
    var  bottomOneAd:LongAdBean? = null
    var  bottomTwoAd:LongAdBean? = null
    var  bottomThreeAd:LongAdBean? = null
}
