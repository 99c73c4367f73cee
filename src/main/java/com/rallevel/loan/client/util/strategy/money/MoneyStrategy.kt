/*
 * Delegates moneyState to whichever IMoneyState is currently held in mIMoneyState.
 */
package com.rallevel.loan.client.util.strategy.money

class MoneyStrategy(var mIMoneyState: IMoneyState) : IMoneyState {
    override fun moneyState(state: String): Boolean {
        return mIMoneyState.moneyState(state)
    }

}
