/*
 * Finds a local network address. It walks the interfaces that are up and not loopback, in the
 * order NetworkInterface reports them, and returns the first non-loopback address of the requested
 * family. The empty string means nothing matched or enumeration failed.
 */
package lib.net.util.ip;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * 本机在局域网中的 IP 地址
 */
public class IpUtils {

    /**
     * @param useIPv4 true 取 IPv4 地址，false 取 IPv6 地址
     * @return 第一个非回环地址，没有时为空串
     */
    public static String getIpAddress(boolean useIPv4) {
        try {
            // Collections.list turns each Enumeration into a list so the for-each loop can walk
            // it.
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!nif.isUp() || nif.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (address.isLoopbackAddress()) {
                        continue;
                    }
                    boolean isIPv4 = address instanceof Inet4Address;
                    if (useIPv4 && isIPv4) {
                        return address.getHostAddress();
                    }
                    if (!useIPv4 && !isIPv4) {
                        String host = address.getHostAddress();
                        // IPv6 host strings can end in a %scope suffix, which is cut off:
                        // "fe80::1%wlan0" becomes "fe80::1".
                        int zone = host.indexOf('%');
                        return zone < 0 ? host : host.substring(0, zone);
                    }
                }
            }
        } catch (SocketException e) {
            // On SocketException the error is printed and the result is the empty string, the same
            // as when nothing matches.
            e.printStackTrace();
        }
        return "";
    }
}
