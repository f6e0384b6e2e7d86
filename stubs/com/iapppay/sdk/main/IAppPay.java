/*
 * Stand-in for the payment SDK's entry point. No billing service is reached and no money
 * moves: startPay answers unpaid on the main thread. Only a test's own call to setNextPaid
 * makes the next startPay answer paid, with a signValue for that order.
 */
package com.iapppay.sdk.main;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.iapppay.interfaces.callback.IPayResultCallback;

public class IAppPay {
    private static final int UNPAID = 1;
    private static boolean nextPaid = false;

    /**
     * For tests only: the next startPay answers paid.
     */
    public static void setNextPaid(boolean paid) {
        nextPaid = paid;
    }

    /**
     * activity is never used and no payment screen opens, whereas the SDK shows its payment
     * interface over that activity.
     */
    public static void startPay(Activity activity, final String transdata, final IPayResultCallback callback) {
        final boolean paid = nextPaid;
        nextPaid = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (paid) {
                    callback.onPayResult(0, IAppPayOrderUtils.signValue(transdata), "支付成功");
                } else {
                    callback.onPayResult(UNPAID, null, "未支付：支付服务不可用");
                }
            }
        });
    }
}
