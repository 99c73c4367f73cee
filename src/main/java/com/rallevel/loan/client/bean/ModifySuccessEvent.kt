/*
 * Declares a class with no members, so an instance conveys nothing beyond its type.
 */
package com.rallevel.loan.client.bean

class ModifySuccessEvent {
}
