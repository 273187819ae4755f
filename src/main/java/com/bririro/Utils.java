/*
 * Reads a network interface's hardware address and formats it as uppercase hex pairs, so bytes
 * 0x0A and 0xFF give "0A:FF".
 */
package com.bririro;

import java.net.NetworkInterface;
import java.net.SocketException;

public class Utils {
	/**
	 * The interface's hardware address as hex pairs joined by ':', or "" when there is none.
	 */
	public static String getMACAddress(String interfaceName) {
		try {
			NetworkInterface ni = NetworkInterface.getByName(interfaceName);
			// An unknown interface name and an interface without an address both end as "" rather
			// than null.
			byte[] mac = ni == null ? null : ni.getHardwareAddress();
			if (mac == null) {
				return "";
			}
			StringBuilder sb = new StringBuilder();
			for (byte b : mac) {
				// The colon goes in only once the builder holds a pair, so the result has no
				// leading separator.
				sb.append(sb.length() > 0 ? ":" : "").append(String.format("%02X", b));
			}
			return sb.toString();
		} catch (SocketException e) {
			return "";
		}
	}
}
