/*
 * Spring MVC controller that joins request parameters part1 to part4 with dashes into an
 * activation code, validates and stores it through Register, and renders the register_msg view.
 */
package sasp.util.register;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.AbstractController;

public class RegisterAction extends AbstractController {

	@Override
	protected ModelAndView handleRequestInternal(HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		String part1 = request.getParameter("part1");
		String part2 = request.getParameter("part2");
		String part3 = request.getParameter("part3");
		String part4 = request.getParameter("part4");
		String activeCode = part1 + "-" + part2 + "-" + part3 + "-" + part4;

		// success starts true and is set again on every path below.
		ModelAndView mav = new ModelAndView("register_msg");
		mav.addObject("success", true);
		if (activeCode != null && !activeCode.equals("")) {
			// On success the view gets the freshly decoded RegisterInfo and isShow false; a failed
			// validation or a failed save sets success false with a message.
			if (Register.testActiveCode(activeCode)) {
				if (Register.setActiveCode(activeCode)) {
					RegisterInfo info = Register.getRegInfo();

					mav.addObject("success", true);
					mav.addObject("isShow", false);
					mav.addObject("info", info);
				} else {
					// 未能成功应用注册码
					mav.addObject("success", false);
					mav.addObject("message", "未能成功应用注册码");
				}
			} else {
				// 非法的激活码
				mav.addObject("success", false);
				mav.addObject("message", "非法的激活码");
			}
		} else {
			// 非法的激活码
			mav.addObject("success", false);
			mav.addObject("message", "非法的激活码");
		}
		return mav;
	}
}
