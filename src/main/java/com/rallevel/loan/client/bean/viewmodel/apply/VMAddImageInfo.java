package com.rallevel.loan.client.bean.viewmodel.apply;

import com.rallevel.loan.client.bean.response.applydetail.AddImagesBean;
import com.rallevel.loan.client.bean.viewmodel.BaseViewModel;

/**
 * 签约上传图片2
 */

public class VMAddImageInfo extends BaseViewModel<AddImagesBean> {

}
