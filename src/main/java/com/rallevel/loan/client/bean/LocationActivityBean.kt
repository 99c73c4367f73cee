/*
 * Lists activity fields such as territory, money, images and content, all as nullable strings.
 */
package com.rallevel.loan.client.bean

class LocationActivityBean {
      /**
       * Each property is a val set to null and there is no constructor parameter, so Kotlin code
       * cannot give any of them a value.
       */
      val territoryCode: String? = null
      val associationItems: String? = null
      val activityImage: String? = null
      val isShowbag: String? = null
      val territory: String? = null
      val money: String? = null
      val id: String? = null
      val longImage: String? = null
      val content: String? = null
      val activityName: String? = null
}
