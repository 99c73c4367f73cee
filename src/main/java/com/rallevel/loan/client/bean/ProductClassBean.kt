/*
 * Holds category fields and a nullable list of SecondCats, each a val initialised to null with no
 * constructor.
 */
package com.rallevel.loan.client.bean

class ProductClassBean {
      val id: String? = null
      val categoryName: String? = null
      val picture: String? = null
      val cateOrder: String? = null
      val secondCats: List<SecondCats>? = null
}
