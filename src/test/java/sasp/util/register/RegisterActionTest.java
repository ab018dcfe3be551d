/*
 * Posts activation-code groups to RegisterAction and checks that each refused code renders the
 * register_msg view with success false and the refusal message.
 */
package sasp.util.register;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.web.servlet.ModelAndView;

public class RegisterActionTest {

	/**
	 * Arguments become part1, part2 and so on in order, so a code split on "-" fills the four
	 * group parameters.
	 */
	private ModelAndView post(String... parts) throws Exception {
		MockHttpServletRequest request = new MockHttpServletRequest("POST",
				"/register.do");
		for (int i = 0; i < parts.length; i++) {
			request.addParameter("part" + (i + 1), parts[i]);
		}
		return new RegisterAction().handleRequest(request,
				new MockHttpServletResponse());
	}

	@Test
	public void refusedCodesShowTheReason() throws Exception {
		for (ModelAndView mav : new ModelAndView[] {
				post(RegisterTest.WRONG_CODE.split("-")),
				post("00000", "", "00000", "00000") }) {
			assertEquals("register_msg", mav.getViewName());
			assertEquals(false, mav.getModel().get("success"));
			assertEquals("非法的激活码", mav.getModel().get("message"));
		}
	}
}
