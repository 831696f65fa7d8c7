package com.dortefen.mislibs.sjbbase.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PasswordValidatorTest {

    @Test
    public void passwordIsSixToTwelveLettersOrDigits() {
        assertTrue(PasswordValidator.isValid("abc123"));
        assertTrue(PasswordValidator.isValid("ABCdef123456"));
        assertFalse(PasswordValidator.isValid("abc12"));
        assertFalse(PasswordValidator.isValid("abcdef1234567"));
        assertFalse(PasswordValidator.isValid("abc 123"));
        assertFalse(PasswordValidator.isValid("abc_123"));
        assertFalse(PasswordValidator.isValid(null));
    }

    @Test
    public void emailNeedsNameDomainAndTopLevel() {
        assertTrue(PasswordValidator.isEmailValid("li.ming@example.com.cn"));
        assertFalse(PasswordValidator.isEmailValid("li.ming@example"));
        assertFalse(PasswordValidator.isEmailValid("example.com"));
    }
}
