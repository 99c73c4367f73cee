package com.rallevel.loan.client.bean.viewmodel.apply;

import com.rallevel.loan.client.bean.response.applydetail.EmergencyContactInfo;
import com.rallevel.loan.client.bean.viewmodel.BaseViewModel;

/**
 * 紧急联系人信息
 */

public class VMEmergencyContactInfo extends BaseViewModel<EmergencyContactInfo> {
}
