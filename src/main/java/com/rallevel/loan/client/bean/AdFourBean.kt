package com.rallevel.loan.client.bean

/**
 * Only url may be null; title and content must be given, and bannerImage is an image resource id.
 */
class AdFourBean {
    var bannerImage: Int = 0
    var title: String
    var url: String?
    var content: String

    /**
     * @param bannerImage 图片id
     * @param title       标题
     * @param url         跳转链接，可为null
     * @param content     内容
     */
    constructor(bannerImage: Int, title: String, url: String?, content: String) {
        this.bannerImage = bannerImage
        this.title = title
        this.url = url
        this.content = content
    }
}
