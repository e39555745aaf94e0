package cn.jpush.android.api;

import java.util.Set;

/**
 * Stand-in for the JPush SDK: told how setting the alias and tags ended (0 is success).
 */
public interface TagAliasCallback {

	void gotResult(int responseCode, String alias, Set<String> tags);
}
