package com.rallevel.loan.client.bean.response

/**
 * A corner of the face on an ID card, as fractions of the image's width (x) and height (y).
 */
class HeadRect(val x: Float, val y: Float)
