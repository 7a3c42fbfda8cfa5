/*
 * Three independent static checks test a string against character sets: one looks for any listed
 * symbol, one requires every character to be in an allowed list, and one flags strings not made
 * wholly of a permitted class with at least six characters.
 */
package util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SpecialCharacterstUtils {

    public static boolean matchCharacters(String strSrc) {
        String strUse = "[+\u00a5\uFE49…·–€&\\<>\"]";

        Pattern p = Pattern.compile(strUse);
        Matcher m = p.matcher(strSrc);
        return m.find();
    }

    /**
     * 判断字符串是否只包含允许的字符；
     *
     * @param string  ：传入的要判断的字符串；
     * @return 返回判断结果；
     */
    public static boolean matchCorrectCharacter(String string) {
         String allowedCharacters = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ.@~-,:*?!_#/=&^;%$(\\)..<>|[]\"{}'";
        // Input that StringUtils.isEmpty treats as empty skips the loop and returns true.
        if (!StringUtils.isEmpty(string)) {
            for (int i = 0; i < string.length(); i++) {
                char item = string.charAt(i);
                L.e("tag", "String.valueOf(item)--->" + String.valueOf(item));
                // The first character missing from the list returns false, so "ab c" fails at the
                // space.
                if (!allowedCharacters.contains(String.valueOf(item))) {
                    return false;
                }

            }

        }

        return true;
    }

    public static boolean isHasllegalCharacter(String str) {
        // Inside the class, (-\\ is a range from '(' to backslash.
        final String regex = "[*.+@~,:?!_#/=&^;%$(-\\\\)..\\[\\]\"<>|{}'a-zA-Z0-9]{6,}";
        // The whole string must match, so "abc12" (five characters) returns true, and "abcdef"
        // returns false.
        return !Pattern.compile(regex).matcher(str).matches();
    }



}
