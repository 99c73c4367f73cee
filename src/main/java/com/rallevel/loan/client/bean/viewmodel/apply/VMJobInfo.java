package com.rallevel.loan.client.bean.viewmodel.apply;

import com.rallevel.loan.client.bean.response.applydetail.JobInfo;
import com.rallevel.loan.client.bean.viewmodel.BaseViewModel;

/**
 * 工作信息
 */

public class VMJobInfo extends BaseViewModel<JobInfo> {
}
