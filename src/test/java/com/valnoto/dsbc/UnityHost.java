/*
 * Each entry is resolved by reflection against MainActivity's public methods and invoked on the
 * launched activity. After each call the main looper is idled, and print() emits only the log
 * lines and toasts beyond two running counters, so the output follows the calls in order.
 */
package com.valnoto.dsbc;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Method;
import java.util.List;

/**
 * Does the Unity game's part: launches MainActivity, then makes the calls given in -Dcalls, in order,
 * e.g. -Dcalls="preloadedInteractionAD 3,showInteractionAD 3,doBuy 2,logout" (a method, then its int
 * argument where it has one; the String extra is ""), and prints what each returns, the log lines and the toasts.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHost {
    private int logsPrinted;
    private int toastsPrinted;

    @Test
    public void run() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        print();
        // An unset or empty property splits into one empty entry, and stray commas add more; all
        // of these are skipped below.
        for (String call : System.getProperty("calls", "").split(",")) {
            String[] words = call.trim().split(" +");
            if (words[0].isEmpty()) {
                continue;
            }
            Method method = null;
            // getMethods includes inherited public methods in no set order, so for an overloaded
            // name the last one listed is used.
            for (Method candidate : MainActivity.class.getMethods()) {
                if (candidate.getName().equals(words[0])) {
                    method = candidate;
                }
            }
            if (method == null) {
                throw new IllegalArgumentException("MainActivity has no method " + words[0]);
            }
            Object[] args = new Object[method.getParameterCount()];
            for (int i = 0; i < args.length; i++) {
                // Every int parameter gets the one number, so doBuy 2 becomes (2, ""). A missing
                // number throws ArrayIndexOutOfBoundsException, and a non-number throws
                // NumberFormatException.
                args[i] = method.getParameterTypes()[i] == int.class ? Integer.parseInt(words[1]) : "";
            }
            // Static methods such as doBuy ignore the activity passed; an exception thrown inside
            // arrives wrapped in InvocationTargetException and fails the run.
            Object result = method.invoke(activity, args);
            System.out.println("> " + call.trim() + (method.getReturnType() == void.class ? "" : " returns " + result));
            //the 300 ms ad timer, then the main looper
            Thread.sleep(500);
            shadowOf(Looper.getMainLooper()).idle();
            print();
        }
    }

    private void print() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        for (; logsPrinted < logs.size(); logsPrinted++) {
            System.out.println("  log " + logs.get(logsPrinted).tag + ": " + logs.get(logsPrinted).msg);
        }
        List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (; toastsPrinted < toasts.size(); toastsPrinted++) {
            System.out.println("  toast: " + ReflectionHelpers.getField(shadowOf(toasts.get(toastsPrinted)), "text"));
        }
    }
}
