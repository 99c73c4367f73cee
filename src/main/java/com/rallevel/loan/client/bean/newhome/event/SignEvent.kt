/*
 * Event object carrying one success flag, which is false when constructed without an argument.
 */
package com.rallevel.loan.client.bean.newhome.event

class SignEvent(var success: Boolean = false)
