// Stand-in for the host platform: the blocks an article is recommended into, stored as ":id:,:id:".
package com.fenvoza.contentcore.bl;

import com.fenvoza.framework.utility.StringUtil;

import java.util.LinkedHashSet;
import java.util.Set;

public class ContentWeightBL {
	private static Set<String> ids(String recommendBlock) {
		Set<String> set = new LinkedHashSet<String>();
		if (StringUtil.isNotEmpty(recommendBlock)) {
			for (String s : recommendBlock.split(",")) {
				set.add(s.replace(":", "").trim());
			}
		}
		set.remove("");
		return set;
	}

	private static String join(Set<String> ids) {
		StringBuilder sb = new StringBuilder();
		for (String id : ids) {
			sb.append(sb.length() == 0 ? "" : ",").append(':').append(id).append(':');
		}
		return sb.toString();
	}

	public static String getAddRecommendIDs(String recommendBlock, String blockIDs) {
		Set<String> set = ids(recommendBlock);
		set.addAll(ids(blockIDs));
		return join(set);
	}

	public static String getCancelRecommendIDs(String recommendBlock, String blockIDs) {
		Set<String> set = ids(recommendBlock);
		set.removeAll(ids(blockIDs));
		return join(set);
	}

	public static String getRecommendIDStr(String recommendBlock) {
		return String.join(",", ids(recommendBlock));
	}
}
