package com.rallevel.loan.client.bean.viewmodel.apply;

import com.rallevel.loan.client.bean.response.applydetail.FundingNeed;
import com.rallevel.loan.client.bean.viewmodel.BaseViewModel;

/**
 * 融资需求
 */

public class VMFundingNeed extends BaseViewModel<FundingNeed> {
}
