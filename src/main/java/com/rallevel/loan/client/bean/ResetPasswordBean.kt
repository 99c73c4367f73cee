/*
 * Wraps a single password value as a read-only, non-null string.
 */
package com.rallevel.loan.client.bean

class ResetPasswordBean(val password: String)
