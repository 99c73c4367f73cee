/*
 * Holds an applicationId and an idCard value, both mutable, non-null strings that must be given at
 * construction.
 */
package com.rallevel.loan.client.bean

class FaceComfirmBean(var applicationId:String,
                      var idCard:String)
