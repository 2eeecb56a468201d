/*
 * Checks validate_effective, which returns a valid number unchanged and otherwise a message naming
 * the rule it breaks.
 */
package com.hg.sdk.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The ID-number rule the real-name screens (J16, J17) rest on. */
public class HGIdcardUtilsTest {

    @Test
    public void validNumberComesBackUnchanged() {
        assertEquals("11010519491231002X", HGIdcardUtils.validate_effective("11010519491231002X"));
    }

    @Test
    public void badNumbersAreNamed() {
        // Each bad input breaks one rule: length, a letter among the first 17 characters, a birth
        // date that does not exist, and a wrong check digit.
        assertEquals("身份证号码长度应该为18位", HGIdcardUtils.validate_effective("123"));
        assertEquals("身份证号码前17位应为数字，最后一位应为数字或X",
                HGIdcardUtils.validate_effective("1101051949123100AX"));
        assertEquals("身份证出生日期无效", HGIdcardUtils.validate_effective("11010519490231002X"));
        assertEquals("身份证校验码无效", HGIdcardUtils.validate_effective("110105194912310021"));
    }
}
