/*
 * Static logging helpers: i and e log under the fixed tag LogUtil, while d takes the caller's tag.
 */
package com.tencent.tmgp.cqwx.wmhx.log

import android.util.Log

class LogUtil {
    companion object {
        private const val TAG = "LogUtil"

        fun i(msg: String) {
            Log.i(TAG, msg)
        }

        fun e(msg: String) {
            Log.e(TAG, msg)
        }

        fun d(tag: String, msg: String) {
            Log.d(tag, msg)
        }
    }
}
