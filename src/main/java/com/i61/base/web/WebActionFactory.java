/*
 * Holds one static factory method, create, which returns null.
 */
package com.i61.base.web;

import com.i61.base.web.action.BaseAction;

public class WebActionFactory {
    public static BaseAction create(){
        return null;
    }
}
