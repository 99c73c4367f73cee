/*
 * Binds BaseViewModel to CoBorrowerPersonInfoBean and adds no members, so it holds one observable
 * co-borrower record.
 */
package com.rallevel.loan.client.bean.viewmodel.apply;

import com.rallevel.loan.client.bean.response.applydetail.CoBorrowerPersonInfoBean;
import com.rallevel.loan.client.bean.viewmodel.BaseViewModel;

public class VMCoBorrowerPersonInfo extends BaseViewModel<CoBorrowerPersonInfoBean> {



}
