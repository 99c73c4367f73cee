/*
 * Describes one image slot, with its file ids and string flags, and turns two of those flags into
 * booleans.
 */
package com.rallevel.smallloan.bean.financialbenchmark

import java.io.Serializable

class ImagesDataBean(
        var fileIds: String?,
        var fileIdsUrl: String?,
        var isEdit: String?,
        var name: String?,
        var id: String?,
        var required: String?,
        var typeCode: String?,
        var isSingle: String?
) : Serializable {
    /**
     * Only the exact, case-sensitive "Y" gives true. Null, "y" or "N" all give false.
     */
    fun bIsEdit(): Boolean = if (isEdit == "Y") true else false

    /**
     * Uses the same exact "Y" test as bIsEdit, applied to isSingle.
     */
    fun bIsSingle(): Boolean = if (isSingle == "Y") true else false

}
