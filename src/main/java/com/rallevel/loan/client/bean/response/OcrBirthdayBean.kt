package com.rallevel.loan.client.bean.response

/**
 * The birthday read from an ID card.
 */
class OcrBirthdayBean(val year: String, val month: String, val day: String)
