/*
 * Stand-in for the JPush client: no push server is reached. The alias is kept (getAlias reads it)
 * and every alias request answers result 0.
 */
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

public class JPushInterface {
    private static String alias;

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    public static void setAliasAndTags(Context context, String newAlias, Set<String> tags, TagAliasCallback callback) {
        alias = newAlias;
        callback.gotResult(0, newAlias, tags);
    }

    public static String getAlias(Context context) {
        return alias;
    }
}
