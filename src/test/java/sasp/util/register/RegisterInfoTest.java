/*
 * Gives each module type on RegisterInfo its own expiry date, then checks the ISO date string and
 * remaining days per type, plus the empty defaults for an unknown type.
 */
package sasp.util.register;

import static org.junit.Assert.assertEquals;

import java.util.Date;

import org.junit.Test;

public class RegisterInfoTest {

	private static Date daysLater(int days) {
		// The extra hour keeps the date past a whole number of days, so time spent in the test
		// cannot pull the count below days.
		return new Date(System.currentTimeMillis() + days * 86400000L + 3600000L);
	}

	@Test
	public void eachTypeHasItsOwnDate() {
		RegisterInfo info = new RegisterInfo();
		info.setYyglDate(daysLater(10));
		info.setWlpsDate(daysLater(20));
		info.setKhglDate(daysLater(30));
		info.setTyydDate(daysLater(40));
		String[] types = { "yygl", "wlps", "khgl", "tyyd" };
		for (int i = 0; i < types.length; i++) {
			// Type i was given (i + 1) * 10 days above, so yygl pairs with 10 and tyyd with 40.
			int days = (i + 1) * 10;
			assertEquals(String.format("%tF", daysLater(days)),
					info.getDateString(types[i]));
			assertEquals(days, info.getSurplusDay(types[i]));
		}
		assertEquals("", info.getDateString("other"));
		assertEquals(0, info.getSurplusDay("other"));
	}
}
