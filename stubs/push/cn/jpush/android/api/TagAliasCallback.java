/*
 * Stand-in for the push service SDK, which no registry here serves: only the members the app
 * calls, compiled with the main code. Not the real SDK.
 */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int code, String alias, Set<String> tags);
}
