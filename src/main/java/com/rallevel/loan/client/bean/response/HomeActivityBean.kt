package com.rallevel.loan.client.bean.response

// 活动列表页返回对象
class HomeActivityBean {
}
