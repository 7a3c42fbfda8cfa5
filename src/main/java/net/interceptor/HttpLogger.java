package net.interceptor;

import net.mivetra.L;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Sends the lines of HttpLoggingInterceptor to the app log under the "http" tag.
 */
public class HttpLogger implements HttpLoggingInterceptor.Logger {

    @Override
    public void log(String message) {
        L.d("http", message);
    }
}
