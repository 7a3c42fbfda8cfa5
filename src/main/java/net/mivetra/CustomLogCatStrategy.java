package net.mivetra;

import android.util.Log;

import com.orhanobut.logger.LogStrategy;

/**
 * A LogStrategy which logs via Android's LogCat. There is a special edit, we do not print all the
 * tag, use the random method tag is printed to the value of 0-9
 */
public class CustomLogCatStrategy implements LogStrategy {

  /**
   * Starts at 0, so the first key is never "0".
   */
  private int last;

  @Override public void log(int priority, String tag, String message) {
    Log.println(priority, randomKey() + tag, message);
  }

  /**
   * @return a random value from 0 to 9, different from the previous one
   */
  private String randomKey() {
    // Range 0..9. A repeat moves up one and wraps, e.g. last 9, random 9 gives 0.
    int random = (int) (10 * Math.random());
    if (random == last) {
      random = (random + 1) % 10;
    }
    last = random;
    return String.valueOf(random);
  }
}
