/*
 * Serializable album group with a photo type, its description, a count and an optional image list.
 */
package com.rallevel.loan.client.bean.newhome.album

import java.io.Serializable

class Album : Serializable{

    var photoType : String ?= ""
    var photoTypeDesc : String ?= ""
    var count :Int = 0
    var images :List<Images> ?= null

}
