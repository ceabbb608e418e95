/*
 * Resolves a host name to all of its addresses through InetAddress.getAllByName. A null host, or a
 * NullPointerException thrown by the lookup, is turned into UnknownHostException, so callers need
 * to handle only one exception type.
 */
package app.network2;

import com.huawei.hms.network.embedded.l9;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;

public final class DnsResolver {

    static {
        // Forces initialization of l9
        l9 instance = l9.a;
    }

    public static List resolveAll(String host) throws UnknownHostException {
        if (host == null) {
            throw new UnknownHostException("hostname == null");
        }
        try {
            // Arrays.asList returns a fixed-size list backed by the returned array, and an
            // UnknownHostException from the lookup passes through unchanged.
            return Arrays.asList(InetAddress.getAllByName(host));
        } catch (NullPointerException e) {
            UnknownHostException ex = new UnknownHostException(
                    "Broken system behaviour for dns lookup of " + host);
            ex.initCause(e);
            throw ex;
        }
    }
}
