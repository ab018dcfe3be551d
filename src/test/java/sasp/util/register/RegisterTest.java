/*
 * Checks that the local machine code is stable and made of four check-character groups, and that
 * refused activation codes store no registration info.
 */
package sasp.util.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class RegisterTest {

	// 一个不能通过校验的激活码
	static final String WRONG_CODE = "00000-00000-00000-00000";

	@Test
	public void localCodeIsFourCheckedGroups() {
		String code = Register.getLocalCode();
		assertTrue(code, code.matches("[0-9A-Z]{5}(-[0-9A-Z]{5}){3}"));
		assertEquals(code, Register.getLocalCode());
		for (String group : code.split("-")) {
			// The first character must be RegComm.chars at (value of third + value of fifth) mod
			// 36; values 20 and 30 give index 14.
			int value = Character.getNumericValue(group.charAt(2))
					+ Character.getNumericValue(group.charAt(4));
			assertEquals(RegComm.chars.charAt(value % 36), group.charAt(0));
		}
	}

	@Test
	public void wrongCodesAreRefused() {
		assertFalse(Register.testActiveCode("00000-00000"));
		assertFalse(Register.testActiveCode(WRONG_CODE));
		assertNull(Register.getRegInfo());
		assertFalse(Register.setActiveCode(WRONG_CODE));
		// A refused setActiveCode leaves getRegInfo null.
		assertNull(Register.getRegInfo());
	}
}
