/*
 * Serializable holder of an optional album list plus two integer indices, both starting at zero.
 */
package com.rallevel.loan.client.bean.newhome.album

import java.io.Serializable
import java.util.ArrayList

class AlbumBean : Serializable {
    var outIndex: Int = 0
    var innerIndex: Int = 0
    var array: ArrayList<Album>? = null
}
