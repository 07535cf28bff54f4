/*
 * Pins down the phone and ID card checks in Utils with accepted and rejected inputs for each.
 */
package com.telnetro.bus.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class UtilsTest
{
	@Test
	public void phoneIsElevenDigitsStartingOneThreeToNine()
	{
		assertTrue(Utils.validatePhoneNumber("19912345678"));
		// A second digit of 2 falls outside 3 to 9; the next two inputs fail on length and on a
		// letter.
		assertFalse(Utils.validatePhoneNumber("12812345678"));
		assertFalse(Utils.validatePhoneNumber("138123456789"));
		assertFalse(Utils.validatePhoneNumber("1381234567a"));
	}

	@Test
	public void idCardIsFifteenDigitsOrEighteenWithCheckCode()
	{
		assertTrue(Utils.validateIDCardNumber("110105491231002"));
		assertTrue(Utils.validateIDCardNumber("11010519491231002x"));
		// The first 17 digits of 440524188001010014 weigh to 195. 195 % 11 is 8, and charAt(8) of
		// the check codes is '4', so ending in 5 fails.
		assertTrue(Utils.validateIDCardNumber("440524188001010014"));
		assertFalse(Utils.validateIDCardNumber("440524188001010015"));
		assertFalse(Utils.validateIDCardNumber("4405241880010100"));
		assertFalse(Utils.validateIDCardNumber("44052418800101001A"));
	}
}
