package com.rallevel.loan.client.bean.viewmodel.apply;

import com.rallevel.loan.client.bean.response.applydetail.CoBorrowerHomeInfo;
import com.rallevel.loan.client.bean.viewmodel.BaseViewModel;

/**
 * 共借人-住宅
 */

public class VMCoBorrowerHomeInfo extends BaseViewModel<CoBorrowerHomeInfo> {
}
