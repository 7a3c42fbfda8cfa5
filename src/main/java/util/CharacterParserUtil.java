package util;

import android.icu.text.Transliterator;

/**
 * Turns Chinese text into pinyin (used for the A-Z sort letters of lists).
 */
public class CharacterParserUtil {

    private static volatile CharacterParserUtil instance;

    private Transliterator transliterator;

    private CharacterParserUtil() {
        try {
            transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII; Lower");
        } catch (Throwable e) {
            // ICU transliteration needs Android 10; older systems keep the text as it is
            L.w("CharacterParserUtil", "pinyin not available: " + e);
            transliterator = null;
        }
    }

    public static CharacterParserUtil getInstance() {
        if (instance == null) {
            synchronized (CharacterParserUtil.class) {
                if (instance == null) {
                    instance = new CharacterParserUtil();
                }
            }
        }
        return instance;
    }

    /**
     * The pinyin of the text, lower case without tone marks or spaces ("张三" gives "zhangsan");
     * other characters pass through. "" for null.
     */
    public String getSelling(String chs) {
        if (chs == null) {
            return "";
        }
        if (transliterator == null) {
            return chs;
        }
        return transliterator.transliterate(chs).replace(" ", "");
    }
}
