package Agent.Comm;

import java.net.NetworkInterface;
import java.util.Enumeration;

/**
 * Network information of this PC sent at login.
 */
public final class NetworkInfo {

	/**
	 * Returns the MAC addresses of the network interfaces, comma separated ("" if none).
	 */
	public static String getInfo() {
		StringBuffer sb = new StringBuffer();
		try {
			Enumeration interfaces = NetworkInterface.getNetworkInterfaces();
			while (interfaces != null && interfaces.hasMoreElements()) {
				byte[] mac = ((NetworkInterface) interfaces.nextElement()).getHardwareAddress();
				if (mac == null || mac.length == 0)
					continue;
				if (sb.length() > 0)
					sb.append(',');
				for (int i = 0; i < mac.length; i++) {
					if (i > 0)
						sb.append('-');
					sb.append(String.format("%02X", mac[i]));
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return sb.toString();
	}
}
