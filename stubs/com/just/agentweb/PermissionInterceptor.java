// Stand-in for AgentWeb (com.just.agentweb, not served on Maven Central): may veto a permission-needing action.
package com.just.agentweb;

public interface PermissionInterceptor {
    /** @return true to stop the action */
    boolean intercept(String url, String[] permissions, String action);
}
