/*
 * Formats numbers as fixed-decimal strings through DecimalFormat patterns; string input goes
 * through stringToDouble first, so unparseable text formats as zero.
 */
package util;

import java.text.DecimalFormat;

public class DecimalFormatUtils
{
    private static DecimalFormat decimaFormat;

    public static String changeTwoDecimalPoint(String value)
    {
        // At least one integer digit and exactly two fraction digits, so "3.14159" gives "3.14"
        // and "abc" gives "0.00".
        decimaFormat = new DecimalFormat("#0.00");
        return decimaFormat.format(stringToDouble(value));
    }

    public static String changeTwoDecimalPoint(Double value)
    {
        decimaFormat = new DecimalFormat("#0.00");
        return decimaFormat.format(value);
    }

    public static String changeOneDecimalPoint(Double value)
    {
        // One fraction digit is kept, so 2.0 gives "2.0".
        decimaFormat = new DecimalFormat("#0.0");
        return decimaFormat.format(value);
    }

    // Returns 0 when the string can't be parsed
    public static double stringToDouble(String value)
    {
        double d = 0.0D;
        try
        {
            // A null input throws NullPointerException, which is caught too, giving 0.
            d = Double.parseDouble(value);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            d = 0;
        }
        return d;
    }
}
