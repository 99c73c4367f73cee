/*
 * Category details whose four nullable properties start null and can be set only within the class.
 */
package com.rallevel.loan.client.bean

class CategoryDetailBean {
    var id: String? = null
        private set
    var cateOrder: String? = null
        private set
    var categoryName: String? = null
        private set
    var picture: String? = null
        private set
}
