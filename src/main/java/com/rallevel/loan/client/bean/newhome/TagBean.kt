/*
 * Mutable tag record whose three nullable fields default to empty strings, not null, when omitted.
 */
package com.rallevel.loan.client.bean.newhome

data class TagBean(
    var id: String? = "",
    var tagValue: String? = "",
    var type: String? = ""
)
