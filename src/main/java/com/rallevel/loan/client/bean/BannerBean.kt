/*
 * Banner entry: id, status and bannerOrder are settable only inside the class; the other fields
 * are read-only.
 */
package com.rallevel.loan.client.bean

class BannerBean {
    var id: String? = null
        private set
    var status: String? = null
        private set
    val bannerName: String? = ""
    val bannerImage: String? = ""
    var bannerOrder: String? = null
        private set
    val type: String? = ""
    val spuId: String? = ""
    val url: String? = ""
}
