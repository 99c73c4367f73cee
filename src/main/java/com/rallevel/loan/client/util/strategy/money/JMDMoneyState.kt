/*
 * Money-state strategy that answers true only when the given state equals one of five
 * OrderStateType states.
 */
package com.rallevel.loan.client.util.strategy.money

import com.rallevel.loan.client.bean.cenum.OrderStateType

class JMDMoneyState : IMoneyState{
    /**
     * An exact string comparison; for example, the LoanApply state gives true, and any unlisted
     * state gives false.
     */
    override fun moneyState(state: String) = (state == OrderStateType.AutomatedPreApproval.state ||
            state == OrderStateType.LoanApply.state ||
            state == OrderStateType.InternalChannelApproval.state ||
            state == OrderStateType.PreTrialApply.state ||
            state == OrderStateType.PreApply.state)
}
