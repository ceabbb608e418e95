/*
 * Wraps the system clipboard: it copies trimmed text, reads the first clip item as text, and tests
 * content for an invite code that follows the marker hhr. It can also clear the clipboard while
 * building an invite page address from that code. Callers are expected to check the content with
 * containInviteCode before getInviteWebUrl, since the latter assumes the marker is present.
 */
package com.i61.base.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 复制工具类
 */
public class CopyUtil {
    private static final String KEY = "distinguishInviteCode";


    /**
     * 把内容放在剪贴板中
     * @param text 内容
     * @param context 上下文
     * @return true 存入剪贴板成功,false 存入剪贴板失败
     */
    public static boolean copy(final String text, final Context context) {
        try {
            // A null text throws here and is caught below, so the method reports false rather than
            // crashing.
            String trimmedText = text.trim();
                ClipboardManager clipboard = (ClipboardManager)
                        context.getSystemService(Context.CLIPBOARD_SERVICE);
                // "TSMS" is only the clip label; the copied content is trimmedText.
                ClipData clipData = ClipData.newPlainText("TSMS",trimmedText);
            clipboard.setPrimaryClip(clipData);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }
    /**
     *  正则表達式，判斷剪貼板是否含有邀請碼
     * @return true 包含hhr邀請碼,false 不包含hhr邀請碼
     */
    public static boolean containInviteCode(String content){
        if (content==null || "".equals(content.trim())){
            return false;
        }else{
            Pattern pattern = Pattern.compile(".*hhr[A-Za-z0-9_]+.*");
            Matcher matcher=pattern.matcher(content);
            // find succeeds when some line holds hhr followed by at least one letter, digit or
            // underscore; "xxhhrAB1" gives true and a bare "hhr" gives false.
            return matcher.find();
        }

    }

    /**
     *  讀取剪貼版內容
     * @param context 上下文
     * @return 返回剪貼版內容的string
     */
    public static String getClipboardText(Context context) {
        ClipboardManager cmb = (ClipboardManager)
                context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (null != cmb.getPrimaryClip()) {
            // Only the first clip item is read; a missing clip, or an item holding no text such as
            // a URI, yields null.
            CharSequence charSequence = cmb.getPrimaryClip().getItemAt(0).getText();
            if (null != charSequence) {
                return charSequence.toString();
            }
        }

        return null;
    }

    /**
     *  清空剪貼版並拼接邀請網頁url
     * @param context 上下文
     * @return  返回清空剪贴板后拼接的网页url
     */
    public static String getInviteWebUrl(String clipBoardContent,Context context) {
        ClipboardManager cmb = (ClipboardManager)
                context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Replaces the primary clip with an empty one so the same content is not read again later.
        ClipData clipData = ClipData.newPlainText(null,null);
        cmb.setPrimaryClip(clipData);

            //切割hhr,得到邀請碼
            String[] split = clipBoardContent.split("hhr");
            // The content must contain hhr, or split[1] does not exist and this throws. The loop
            // counts leading word characters: for "see hhrAb_9 now" the second part is "Ab_9 now",
            // the scan stops at the space with endIndex 4, and the code is "Ab_9".
            int endIndex=0;
            char[] chars = split[1].toCharArray();
            for (int i=0;i<split[1].length();i++){
                boolean matches = Pattern.matches("[A-Za-z0-9_]", String.valueOf(chars[i]));
                if (matches){
                    continue;
                }else{
                    endIndex = i;
                    break;
                }
            }

            String realInviteCode = split[1].substring(0, endIndex);

        return "https://webapp.example/app/spa/h5/toMakeFriend_app?friendCode=" + realInviteCode;
    }
}
