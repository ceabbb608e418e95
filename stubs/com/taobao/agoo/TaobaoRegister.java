// Stand-in for the Agoo registration inside Umeng push (com.taobao.agoo.TaobaoRegister): remembers
// which ACCS channel (by tag) push registration uses.
package com.taobao.agoo;

import android.content.Context;

public class TaobaoRegister {
    private static String accsConfigTag = "default";

    public static void setAccsConfigTag(Context context, String tag) {
        accsConfigTag = tag;
    }
}
