package com.rallevel.loan.client.bean.viewmodel.apply;

import com.rallevel.loan.client.bean.response.applydetail.DebitCardInfo;
import com.rallevel.loan.client.bean.viewmodel.BaseViewModel;

/**
 * 借记卡
 */

public class VMDebitCardInfo extends BaseViewModel<DebitCardInfo> {
}
