/*
 * Wraps the Logger library in static methods that drop each call unless enableLog is true and, for
 * the leveled methods, LEVEL is at or below that method's Android priority. Tagged overloads go
 * through Logger.t(tag), and untagged ones use Logger's default tag. json and xml check only
 * enableLog, so they still print when LEVEL filters out everything else.
 */
package net.mivetra;

import android.util.Log;

import com.orhanobut.logger.Logger;

/**
 * log output category based on logger
 */

public class L {
  /**
   * Lowest priority that passes. It starts at VERBOSE (2), so every leveled call logs until
   * setLEVEL raises it.
   */
  private static int LEVEL = Log.VERBOSE;


  public static final int VERBOSE = Log.VERBOSE;
  public static final int DEBUG = Log.DEBUG;
  public static final int INFO = Log.INFO;

  public static final int WARN = Log.WARN;
  public static final int ERROR = Log.ERROR;
  public static final int ASSERT = Log.ASSERT;
  private static final int NOTHING = 8;

  /**
   * Master switch, checked before LEVEL by every output method, json and xml included.
   */
  private static boolean enableLog = true;


  /**
   *  set enable log
   * @param enableLog
   */
  public static void setEnableLog(boolean enableLog) {
    L.enableLog = enableLog;
  }


  /**
   * Any int is accepted. For example, setLEVEL(WARN) sets LEVEL to 5, so v, d and i are skipped (5
   * > 2, 3, 4) while w, e and wtf still log. A value above ASSERT (7), such as 8, silences every
   * leveled method.
   */
  public static void setLEVEL(int level) {
    LEVEL = level;
  }


  public static void v(String tag, String log) {
    if (enableLog && LEVEL <= VERBOSE) {
      Logger.t(tag).v(log);
    }
  }


  public static void d(String tag, Object log) {
    if (enableLog && LEVEL <= DEBUG) {
      Logger.t(tag).d(log);
    }
  }


  public static void i(String tag, String log) {
    if (enableLog && LEVEL <= INFO) {
      Logger.t(tag).i(log);
    }
  }


  public static void w(String tag, String log) {
    if (enableLog && LEVEL <= WARN) {
      Logger.t(tag).w(log);
    }
  }


  public static void e(String tag, String log) {
    if (enableLog && LEVEL <= ERROR) {
      Logger.t(tag).e(log);
    }
  }

  /**
   * Logs an exception object under the given tag.
   *
   * @param tag
   * @param throwable
   */
  public static void e(String tag, Throwable throwable) {
    if (enableLog && LEVEL <= ERROR) {
      Logger.t(tag).e(throwable, "Throwable");
    }
  }


  public static void wtf(String tag, String str) {
    if (enableLog && LEVEL <= ASSERT) {
      Logger.t(tag).wtf(str);
    }
  }


  public static void json(String tag, String json) {
    if (enableLog) {
      Logger.t(tag).json(json);
    }
  }


  public static void xml(String tag, String xml) {
    if (enableLog) {
      Logger.t(tag).xml(xml);
    }
  }


  public static void v(String log) {
    if (enableLog && LEVEL <= VERBOSE) {
      Logger.v(log);
    }
  }


  public static void d(Object log) {
    if (enableLog && LEVEL <= DEBUG) {
      Logger.d(log);
    }
  }


  public static void i(String log) {
    if (enableLog && LEVEL <= INFO) {
      Logger.i(log);
    }
  }


  public static void w(String log) {
    if (enableLog && LEVEL <= WARN) {
      Logger.w(log);
    }
  }


  public static void e(String log) {
    if (enableLog && LEVEL <= ERROR) {
      Logger.e(log);
    }
  }


  public static void e(Throwable throwable) {
    if (enableLog && LEVEL <= ERROR) {
      Logger.e(throwable, "Throwable");
    }
  }


  public static void wtf(String str) {
    if (enableLog && LEVEL <= ASSERT) {
      Logger.wtf(str);
    }
  }


  public static void json(String json) {
    if (enableLog) {
      Logger.json(json);
    }
  }


  public static void xml(String xml) {
    if (enableLog) {
      Logger.xml(xml);
    }
  }
}
