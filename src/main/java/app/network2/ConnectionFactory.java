/*
 * Exposes one static connect method that takes da and ba and declares IOException. The static
 * block reads w8.a, so the first use of this class also initializes w8.
 */
package app.network2;

import com.huawei.hms.network.embedded.ba;
import com.huawei.hms.network.embedded.da;
import com.huawei.hms.network.embedded.w8;
import com.huawei.hms.network.embedded.z9;

import java.io.IOException;

public final class ConnectionFactory {

    static {
        // Forces initialization of w8
        w8 instance = w8.a;
    }

    public static z9 connect(da request, ba options) throws IOException {
        return null;
    }
}
