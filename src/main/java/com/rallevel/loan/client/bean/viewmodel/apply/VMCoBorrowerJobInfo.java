package com.rallevel.loan.client.bean.viewmodel.apply;

import com.rallevel.loan.client.bean.response.applydetail.CoBorrowerJobInfo;
import com.rallevel.loan.client.bean.viewmodel.BaseViewModel;

/**
 * 共借人-工作信息
 */

public class VMCoBorrowerJobInfo extends BaseViewModel<CoBorrowerJobInfo> {
}
