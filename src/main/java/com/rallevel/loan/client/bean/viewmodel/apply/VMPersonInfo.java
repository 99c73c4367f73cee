package com.rallevel.loan.client.bean.viewmodel.apply;

import com.rallevel.loan.client.bean.response.applydetail.PersonInfo;
import com.rallevel.loan.client.bean.viewmodel.BaseViewModel;

/**
 * 申请详情-本人信息
 */

public class VMPersonInfo extends BaseViewModel<PersonInfo> {
}
