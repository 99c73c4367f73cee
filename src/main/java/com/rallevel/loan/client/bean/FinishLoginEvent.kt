/*
 * Declares a memberless class whose instances carry no data beyond their type.
 */
package com.rallevel.loan.client.bean

class FinishLoginEvent {
}
