// Stand-in for JiGuang JVerification one-tap sign-in (cn.jiguang.verifysdk.api): look of the sign-in page.
package cn.jiguang.verifysdk.api;

import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * This stub's setters only record each value in a map keyed by setting name, and no sign-in page
 * is ever drawn from them. JVerification, by contrast, styles its one-tap sign-in page from this
 * config.
 */
public class JVerifyUIConfig {
    final Map<String, Object> settings;
    final List<View> customViews;

    private JVerifyUIConfig(Builder b) {
        settings = new LinkedHashMap<>(b.settings);
        customViews = new ArrayList<>(b.customViews);
    }

    public static class Builder {
        private final Map<String, Object> settings = new LinkedHashMap<>();
        private final List<View> customViews = new ArrayList<>();

        public Builder setNavHidden(boolean value) {
            settings.put("NavHidden", value);
            return this;
        }

        public Builder setNumFieldOffsetY(int value) {
            settings.put("NumFieldOffsetY", value);
            return this;
        }

        public Builder setStatusBarTransparent(boolean value) {
            settings.put("StatusBarTransparent", value);
            return this;
        }

        public Builder setVirtualButtonTransparent(boolean value) {
            settings.put("VirtualButtonTransparent", value);
            return this;
        }

        public Builder setNumberColor(int value) {
            settings.put("NumberColor", value);
            return this;
        }

        public Builder setNumberSize(int value) {
            settings.put("NumberSize", value);
            return this;
        }

        public Builder setNumberTextBold(boolean value) {
            settings.put("NumberTextBold", value);
            return this;
        }

        public Builder setPrivacyCheckboxHidden(boolean value) {
            settings.put("PrivacyCheckboxHidden", value);
            return this;
        }

        public Builder setPrivacyStatusBarHidden(boolean value) {
            settings.put("PrivacyStatusBarHidden", value);
            return this;
        }

        public Builder setPrivacyStatusBarTransparent(boolean value) {
            settings.put("PrivacyStatusBarTransparent", value);
            return this;
        }

        public Builder setSloganHidden(boolean value) {
            settings.put("SloganHidden", value);
            return this;
        }

        public Builder setLogoHidden(boolean value) {
            settings.put("LogoHidden", value);
            return this;
        }

        public Builder setLogBtnHeight(int value) {
            settings.put("LogBtnHeight", value);
            return this;
        }

        public Builder setLogBtnWidth(int value) {
            settings.put("LogBtnWidth", value);
            return this;
        }

        public Builder setLogBtnOffsetY(int value) {
            settings.put("LogBtnOffsetY", value);
            return this;
        }

        public Builder setLogBtnTextBold(boolean value) {
            settings.put("LogBtnTextBold", value);
            return this;
        }

        public Builder setLogBtnTextColor(int value) {
            settings.put("LogBtnTextColor", value);
            return this;
        }

        public Builder setLogBtnTextSize(int value) {
            settings.put("LogBtnTextSize", value);
            return this;
        }

        public Builder setLogBtnImgPath(String value) {
            settings.put("LogBtnImgPath", value);
            return this;
        }

        public Builder setPrivacyState(boolean value) {
            settings.put("PrivacyState", value);
            return this;
        }

        public Builder setNavTransparent(boolean value) {
            settings.put("NavTransparent", value);
            return this;
        }

        public Builder setCheckedImgPath(String value) {
            settings.put("CheckedImgPath", value);
            return this;
        }

        public Builder setUncheckedImgPath(String value) {
            settings.put("UncheckedImgPath", value);
            return this;
        }

        public Builder setPrivacyCheckboxSize(int value) {
            settings.put("PrivacyCheckboxSize", value);
            return this;
        }

        public Builder setPrivacyCheckboxInCenter(boolean value) {
            settings.put("PrivacyCheckboxInCenter", value);
            return this;
        }

        public Builder setPrivacyStatusBarColorWithNav(boolean value) {
            settings.put("PrivacyStatusBarColorWithNav", value);
            return this;
        }

        public Builder setPrivacyNavReturnBtn(View value) {
            settings.put("PrivacyNavReturnBtn", value);
            return this;
        }

        public Builder setPrivacyNavColor(int value) {
            settings.put("PrivacyNavColor", value);
            return this;
        }

        public Builder setPrivacyNavTitleTextColor(int value) {
            settings.put("PrivacyNavTitleTextColor", value);
            return this;
        }

        public Builder setPrivacyTextSize(int value) {
            settings.put("PrivacyTextSize", value);
            return this;
        }

        public Builder setPrivacyTextCenterGravity(boolean value) {
            settings.put("PrivacyTextCenterGravity", value);
            return this;
        }

        public Builder setPrivacyOffsetY(int value) {
            settings.put("PrivacyOffsetY", value);
            return this;
        }

        public Builder setPrivacyOffsetX(int value) {
            settings.put("PrivacyOffsetX", value);
            return this;
        }

        public Builder setPrivacyWithBookTitleMark(boolean value) {
            settings.put("PrivacyWithBookTitleMark", value);
            return this;
        }

        public Builder setLogBtnText(String value) {
            settings.put("LogBtnText", value);
            return this;
        }

        public Builder setPrivacyText(String prefix, String separator) {
            settings.put("PrivacyText", new String[]{prefix, separator});
            return this;
        }

        public Builder setAppPrivacyColor(int baseColor, int linkColor) {
            settings.put("AppPrivacyColor", new int[]{baseColor, linkColor});
            return this;
        }

        public Builder setAppPrivacyOne(String name, String url) {
            settings.put("AppPrivacyOne", new String[]{name, url});
            return this;
        }

        public Builder enableHintToast(boolean enable, Toast toast) {
            settings.put("HintToast", enable ? toast : null);
            return this;
        }

        /**
         * This stub keeps only the view and ignores finishFlag and the click callback. The real
         * SDK calls the callback when the view is clicked and closes the sign-in page when the
         * flag is set.
         */
        public Builder addCustomView(View view, boolean finishFlag, JVerifyUIClickCallback callback) {
            customViews.add(view);
            return this;
        }

        public JVerifyUIConfig build() {
            return new JVerifyUIConfig(this);
        }
    }
}
