package com.i61.webview.service;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int app_name = 2131886217;

        private string() {
        }
    }
}
