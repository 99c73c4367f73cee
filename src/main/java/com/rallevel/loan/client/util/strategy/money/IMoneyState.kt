/*
 * Strategy contract that maps an order state string to a yes/no answer.
 */
package com.rallevel.loan.client.util.strategy.money

    interface IMoneyState {
        fun moneyState(state: String): Boolean
    }
