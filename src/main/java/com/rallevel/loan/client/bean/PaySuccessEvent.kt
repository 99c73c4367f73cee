/*
 * Declares an empty class whose instances hold no state and differ only by type.
 */
package com.rallevel.loan.client.bean

class PaySuccessEvent {
}
