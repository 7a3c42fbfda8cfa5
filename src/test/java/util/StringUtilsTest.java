package util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The text rules that the login, payment and plate screens rest on. */
public class StringUtilsTest {

    @Test
    public void emptinessAndNullText() {
        assertTrue(StringUtils.isEmpty(null));
        assertFalse(StringUtils.isEmpty(" "));
        assertTrue(StringUtils.isBlank(" \t"));
        assertTrue(StringUtils.isEquals(null, null));
        assertFalse(StringUtils.isEquals("a", null));
        assertEquals("", StringUtils.getDefualtNullString("null"));
    }

    @Test
    public void numbersAndAmountsFallBackToZero() {
        assertEquals(12, StringUtils.string2Int(" 12 "));
        assertEquals(3, StringUtils.string2Int("3.9"));
        assertEquals(0, StringUtils.string2Int("abc"));
        assertEquals("5.00", StringUtils.amountTwoZero("5"));
        assertEquals("0.00", StringUtils.amountTwoZero("x"));
        assertEquals("2.35", StringUtils.string2Decimal("2.345", 2));
        assertTrue(StringUtils.isZeroAmount("0.00"));
        assertFalse(StringUtils.isZeroAmount("0.01"));
    }

    @Test
    public void phoneNumbersAndPasswords() {
        assertEquals("138 0000 0001", StringUtils.phoneType("13800000001"));
        assertTrue(StringUtils.isMatcherPhoneNo("138 0000 0001"));
        assertFalse(StringUtils.isMatcherPhoneNo("1380000000"));
        assertTrue(StringUtils.isContainDigitCharacter("abc123"));
        assertFalse(StringUtils.isContainDigitCharacter("123456"));
    }
}
