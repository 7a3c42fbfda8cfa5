package util;

/**
 * Log helper of the base library. Output goes through net.mivetra.L; the Class overloads use the
 * class's simple name as tag.
 */
public class L {

    private static String tag(Class<?> cls) {
        return cls == null ? "null" : cls.getSimpleName();
    }

    public static void v(String log) {
        net.mivetra.L.v(log);
    }

    public static void v(String tag, String log) {
        net.mivetra.L.v(tag, log);
    }

    public static void v(Class<?> cls, String log) {
        net.mivetra.L.v(tag(cls), log);
    }

    public static void d(String log) {
        net.mivetra.L.d(log);
    }

    public static void d(String tag, String log) {
        net.mivetra.L.d(tag, log);
    }

    public static void d(Class<?> cls, String log) {
        net.mivetra.L.d(tag(cls), log);
    }

    public static void i(String log) {
        net.mivetra.L.i(log);
    }

    public static void i(String tag, String log) {
        net.mivetra.L.i(tag, log);
    }

    public static void i(Class<?> cls, String log) {
        net.mivetra.L.i(tag(cls), log);
    }

    public static void w(String log) {
        net.mivetra.L.w(log);
    }

    public static void w(String tag, String log) {
        net.mivetra.L.w(tag, log);
    }

    public static void w(Class<?> cls, String log) {
        net.mivetra.L.w(tag(cls), log);
    }

    public static void e(String log) {
        net.mivetra.L.e(log);
    }

    public static void e(String tag, String log) {
        net.mivetra.L.e(tag, log);
    }

    public static void e(Class<?> cls, String log) {
        net.mivetra.L.e(tag(cls), log);
    }
}
