/*
 * Parsed result of a bank card OCR call, with every field nullable. Callers check ocrSuccess()
 * first and use toastError() for the message to show when the check fails.
 */
package com.rallevel.loan.client.bean

class BankOcrBean(val time_used: String?,
                  val request_id: String?,
                  val number: String?,
                  val name: String?,
                  val organization: String?,
                  val valid_date: String?,
                  val bank: String?,
                  val error: String?,
                  val result: Int?) {

    /**
     * Returns true only when result is exactly 1001. A null result or any other code gives false.
     */
    fun ocrSuccess(): Boolean {
        if (result == null) {
            return false
        }
        return if (result == 1001) {
            true
        } else false

    }

    /**
     * A non-null error string always wins over result. Otherwise codes 2001, 2002, 2003 and 1002
     * each map to a fixed message. Everything else falls back to the default, including 1001: a
     * null error with result 1001 still returns the default.
     */
    fun toastError(): String {
        var toast = "未知错误"
        if (this.error != null) {
            toast = this.error
        } else if (result != null) {
            if (result == 2001) {
                toast = "图片格式不支持"
            } else if (result == 2002) {
                toast = "图片中未检测到银行卡"
            } else if (result == 2003) {
                toast = "图片大小不符合要求"
            } else if (result == 1002) {
                toast = "银行卡号存在未识别出来的数字"
            }
        }
        return toast
    }
}
