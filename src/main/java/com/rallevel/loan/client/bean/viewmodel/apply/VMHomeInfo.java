package com.rallevel.loan.client.bean.viewmodel.apply;

import com.rallevel.loan.client.bean.response.applydetail.HomeInfo;
import com.rallevel.loan.client.bean.viewmodel.BaseViewModel;

/**
 * 住宅信息
 */

public class VMHomeInfo extends BaseViewModel<HomeInfo> {
}
