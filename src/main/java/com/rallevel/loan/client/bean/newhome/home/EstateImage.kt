/*
 * Describes one file linked to an estate id, with its type, type label and URL.
 */
package com.rallevel.loan.client.bean.newhome.home

data class EstateImage (
        var estateId: String? = "",
        var fileName: Any? = Any(),
        var fileType: String? = "",
        var fileTypeDesc: String? = "",
        var fileUrl: String? = "",
        var orderNo: Any? = Any())
