/*
 * Declares a class with no members, so its instances can be told apart only by their type.
 */
package com.rallevel.loan.client.bean

class DeviceInfoEvent {
}
