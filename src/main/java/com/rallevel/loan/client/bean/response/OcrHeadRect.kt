/*
 * Groups four mutable HeadRect values, each replaceable after construction.
 */
package com.rallevel.loan.client.bean.response

class OcrHeadRect(
    var rt: HeadRect,
    var lt: HeadRect,
    var lb: HeadRect,
    var rb: HeadRect
)
