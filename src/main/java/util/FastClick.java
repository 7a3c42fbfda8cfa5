/*
 * Reports a click as too fast when under 800 ms have passed since the previous call.
 */
package util;

public class FastClick {
    private static long lastClickTime;

    private static final int MIN_DELAY_TIME = 800;// 两次点击间隔不能少于800ms

    public static boolean isFastClick() {
        boolean flag = true;
        long currentClickTime = System.currentTimeMillis();
        long elapsedTime = currentClickTime - lastClickTime;
        // This updates on every call, so steady rapid clicks keep returning true.
        lastClickTime = currentClickTime;
        if (elapsedTime >= MIN_DELAY_TIME) {
            flag = false;
        }
        return flag;
    }
}
