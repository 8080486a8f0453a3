// Stand-in for the host platform: relations between resources and the objects that use them.
package com.fenvoza.contentcore.resource;

import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.data.Transaction;

public class ResourceRelaBL {
	public static void delAllRelationship(long id, String type, Transaction trans) {
		trans.add(new Q("delete from ZCResourceRela where RelaType=? and RelaID=?", type, id));
	}
}
