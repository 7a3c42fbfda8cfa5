package com.galsatix.cylario.utils;

/**
 * Log helper of the app module; output goes through net.mivetra.L.
 */
public class L {

    public static void d(String log) {
        net.mivetra.L.d(log);
    }

    public static void e(String log) {
        net.mivetra.L.e(log);
    }
}
