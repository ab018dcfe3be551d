/*
 * Holds decoded licensing details: a count, a start date, and four module flags each with an end
 * date, plus formatting helpers. getDateString and getSurplusDay pick a date by case-insensitive
 * module name (yygl, wlps, khgl, tyyd) and return "" or 0 for any other name.
 */
package sasp.util.register;

import java.text.SimpleDateFormat;
import java.util.Date;

public class RegisterInfo {
	/**
	 * Stays -1 until Register sets the decoded count; Register stores 9999 when the decoded value
	 * is 255.
	 */
	private int restNumber = -1;
	private Date startDate = null;
	/**
	 * Register sets each flag's date only when that flag is true, so the date stays null
	 * otherwise.
	 */
	private boolean yygl = false;
	private Date yyglDate = null;
	private boolean wlps = false;
	private Date wlpsDate = null;
	private boolean khgl = false;
	private Date khglDate = null;
	private boolean tyyd = false;
	private Date tyydDate = null;
	private boolean isReg = false; // 是否注册

	public int getRestNumber() {
		return restNumber;
	}

	public void setRestNumber(int restNumber) {
		this.restNumber = restNumber;
	}

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public boolean isYygl() {
		return yygl;
	}

	public void setYygl(boolean yygl) {
		this.yygl = yygl;
	}

	public Date getYyglDate() {
		return yyglDate;
	}

	public void setYyglDate(Date yyglDate) {
		this.yyglDate = yyglDate;
	}

	public boolean isWlps() {
		return wlps;
	}

	public void setWlps(boolean wlps) {
		this.wlps = wlps;
	}

	public Date getWlpsDate() {
		return wlpsDate;
	}

	public void setWlpsDate(Date wlpsDate) {
		this.wlpsDate = wlpsDate;
	}

	public boolean isKhgl() {
		return khgl;
	}

	public void setKhgl(boolean khgl) {
		this.khgl = khgl;
	}

	public Date getKhglDate() {
		return khglDate;
	}

	public void setKhglDate(Date khglDate) {
		this.khglDate = khglDate;
	}

	public boolean isTyyd() {
		return tyyd;
	}

	public void setTyyd(boolean tyyd) {
		this.tyyd = tyyd;
	}

	public Date getTyydDate() {
		return tyydDate;
	}

	public void setTyydDate(Date tyydDate) {
		this.tyydDate = tyydDate;
	}

	public boolean isReg() {
		return isReg;
	}

	public void setReg(boolean isReg) {
		this.isReg = isReg;
	}

	/**
	 * Returns "" for a null date, so a module without an end date prints blank.
	 */
	private String formatDate(Date d) {
		if (d == null) {
			return "";
		}

		SimpleDateFormat myFormat = new SimpleDateFormat("yyyy-MM-dd");
		return myFormat.format(d);
	}

	/**
	 * Gives whole days from now until end, truncated toward zero by long division: 36 hours left
	 * gives 1, 12 hours past gives 0, and 60 hours past gives -2.
	 */
	private int countDays(Date end) {
		long ms = end.getTime() - System.currentTimeMillis();
		long days = ms / 24 / 60 / 60 / 1000;
		return (int) days;
	}

	public String getDateString(String typ) {
		if (typ.equalsIgnoreCase("yygl")) {
			return formatDate(getYyglDate());
		}
		if (typ.equalsIgnoreCase("wlps")) {
			return formatDate(getWlpsDate());
		}
		if (typ.equalsIgnoreCase("khgl")) {
			return formatDate(getKhglDate());
		}
		if (typ.equalsIgnoreCase("tyyd")) {
			return formatDate(getTyydDate());
		}
		return "";
	}

	/**
	 * Gives the remaining days until the named module's end date, which turn negative once that
	 * date has passed.
	 */
	public int getSurplusDay(String typ) {
		if (typ.equalsIgnoreCase("yygl")) {
			return countDays(getYyglDate());
		}
		if (typ.equalsIgnoreCase("wlps")) {
			return countDays(getWlpsDate());
		}
		if (typ.equalsIgnoreCase("khgl")) {
			return countDays(getKhglDate());
		}
		if (typ.equalsIgnoreCase("tyyd")) {
			return countDays(getTyydDate());
		}
		return 0;
	}

	/**
	 * Writes the start date, the count, and then each flag followed by its date, one value per
	 * line.
	 */
	@Override
	public String toString() {
		StringBuffer result = new StringBuffer();
		result.append("").append(formatDate(getStartDate()))
				.append("\n");
		result.append("").append(getRestNumber()).append("\n");
		result.append("").append(isYygl()).append("\n");
		result.append("").append(formatDate(getYyglDate()))
				.append("\n");
		result.append("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd").append(isWlps()).append("\n");
		result.append("").append(formatDate(getWlpsDate()))
				.append("\n");
		result.append("").append(isKhgl()).append("\n");
		result.append("").append(formatDate(getKhglDate()))
				.append("\n");
		result.append("").append(isTyyd()).append("\n");
		result.append("").append(formatDate(getTyydDate())).append("\n");
		return result.toString();
	}
}
