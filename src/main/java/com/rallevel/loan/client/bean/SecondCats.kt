/*
 * Read-only category record: every field is nullable and has a private setter, so other code can
 * read but not assign it.
 */
package com.rallevel.loan.client.bean

class SecondCats {

    var id: String? = null
        private set
    var categoryName: String? = null
        private set
    var cateOrder: String? = null
        private set
    /**
     * Nested child entries; null and an empty list are separate states.
     */
    var thirdCat: List<CategoryDetailBean>? = null
        private set
    var picture: String? = null
        private set

}
