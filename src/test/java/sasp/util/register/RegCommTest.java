/*
 * Checks that RegComm.sub undoes RegComm.add on single characters, both without and with
 * wrap-around.
 */
package sasp.util.register;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class RegCommTest {

	@Test
	public void subTakesBackAdd() {
		// 和小于35：sub走相减的分支
		assertEquals('C', RegComm.add('5', '7'));
		assertEquals('5', RegComm.sub('C', '7'));
		// 和超过35：add取模，sub走加回minus的分支
		assertEquals('3', RegComm.add('X', '5'));
		assertEquals('X', RegComm.sub('3', '5'));
	}
}
