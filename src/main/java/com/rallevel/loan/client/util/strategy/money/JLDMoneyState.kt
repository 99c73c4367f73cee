/*
 * Money-state strategy that answers false for every state string.
 */
package com.rallevel.loan.client.util.strategy.money

class JLDMoneyState : IMoneyState{
    override fun moneyState(state:String) = false
}
