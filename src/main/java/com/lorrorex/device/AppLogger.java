/*
 * Static logging facade with a fixed tag. Its level methods have empty bodies, so calling them
 * prints nothing. buildMessage prefixes a message with the calling class and method.
 */
package com.lorrorex.device;

public class AppLogger {
    protected final static String TAG = "lorrorex";

    private AppLogger() {
    }

    public static void v(String msg) {
    }

    public static void v(String msg, Throwable thr) {
    }

    public static void d(String msg) {
    }

    public static void d(String msg, Throwable thr) {
    }

    public static void i(String msg) {
    }

    public static void i(String msg, Throwable thr) {
    }

    public static void e(String msg) {
    }

    public static void w(String msg) {
    }

    public static void w(String msg, Throwable thr) {
    }

    public static void w(Throwable thr) {
    }

    public static void e(String msg, Throwable thr) {
    }

    protected static String buildMessage(String msg) {
        // Frame 0 is buildMessage and frame 1 is its caller, so index 2 names the caller of that
        // caller. For example, it yields "com.x.Foo.bar(): hi" when Foo.bar called a logging
        // method that called this one.
        StackTraceElement caller = new Throwable().fillInStackTrace().getStackTrace()[2];
        return new StringBuilder().append(caller.getClassName()).append(".").append(caller.getMethodName()).append("(): ").append(msg).toString();
    }
}
