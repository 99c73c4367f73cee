/*
 * Carries a serial number, customer name and product name as non-null strings.
 */
package com.rallevel.smallloan.bean.response.applydetail

class TaskSuccessBean(var serialno: String,
                      var customerName: String,

                      var productName: String)
