/*
 * Wraps Android's CountDownTimer so that each tick and the final finish are forwarded to an
 * optional TimeCallBack. The timer itself is started and cancelled through the inherited
 * CountDownTimer methods. removeCallback only silences those forwards; it does not stop the
 * countdown.
 */
package com.rallevel.loan.client.util

import android.os.CountDownTimer

class TimeCount(millisInFuture: Long, countDownInterval: Long) :
        CountDownTimer(millisInFuture, countDownInterval) {


    var timeCallBack: TimeCallBack? = null


    override fun onFinish() {
        timeCallBack?.onFinish()
    }

    override fun onTick(millisUntilFinished: Long) {
        timeCallBack?.onTick(millisUntilFinished)
    }

    interface TimeCallBack {
        fun onTick(millisUntilFinished: Long)
        fun onFinish()
    }

    /**
     * After this call, later ticks and the finish reach no listener, because both overrides use a
     * safe call on the null callback.
     */
    fun removeCallback() {
        if (timeCallBack != null) {
            timeCallBack = null
        }
    }
}
