/*
 * Serializable image entry with a file id, a full image URL and a thumbnail URL.
 */
package com.rallevel.loan.client.bean.newhome.album

import java.io.Serializable

class Images : Serializable {

    var fileId: String? = ""
    var imageUrl: String? = ""
    var imageThumbUrl: String? = ""
}
