/*
 * Reads machine identifiers through OSHI; every call builds a new oshi.SystemInfo, so nothing is
 * cached between calls.
 */
package sasp.util.register;

import oshi.hardware.HWDiskStore;
import oshi.hardware.HardwareAbstractionLayer;

/**
 * 本机硬件信息：CPU Id与硬盘序列号，由OSHI读取
 */
public class SystemInfo {

	private static HardwareAbstractionLayer getHardware() {
		return new oshi.SystemInfo().getHardware();
	}

	public static String getCpuId() {
		return getHardware().getProcessor().getProcessorIdentifier()
				.getProcessorID();
	}

	/**
	 * 第一块硬盘的序列号
	 */
	public static String getHdId() {
		// The loop returns on its first pass, so only the first disk store counts; null comes back
		// only when there are none.
		for (HWDiskStore disk : getHardware().getDiskStores()) {
			return disk.getSerial();
		}
		return null;
	}
}
