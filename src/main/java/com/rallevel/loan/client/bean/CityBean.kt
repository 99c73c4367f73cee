package com.rallevel.loan.client.bean

import java.io.Serializable

/**
 * Serializable data class pairing a city code with its name.
 */
data class CityBean(val code:String,val name:String):Serializable
