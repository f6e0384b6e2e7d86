/*
 * Stand-in for the payment SDK's result callback: the one method that the project implements.
 */
package com.iapppay.interfaces.callback;

public interface IPayResultCallback {
    void onPayResult(int resultCode, String signValue, String resultInfo);
}
