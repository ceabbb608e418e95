/*
 * Contract for a named action: getName identifies it and apply runs it.
 */
package com.i61.base.web.action;

public interface BaseAction {
    String getName();
    void apply();
}
