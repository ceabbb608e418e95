package com.huawei.hms.networkkit.embedded;

public final class R {
    private R() {
    }

    public static final class array {
        public static final int huawei_module_network_services = 2130903041;

        private array() {
        }
    }

    public static final class string {
        public static final int networkkit_httpdns_domain = 2131886766;
        public static final int spec_ip_0 = 2131887206;
        public static final int spec_ip_1 = 2131887207;
        public static final int spec_ip_2 = 2131887208;

        private string() {
        }
    }
}
