// Stand-in for the host platform: privileges stored in ZDPrivilege for users ("U"), branches ("B") and roles ("R"),
// with each user's branch (ZDUser) and roles (ZDUserRole).
package com.fenvoza.platform.bl;

import com.fenvoza.framework.User;
import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.data.DataRow;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.data.Transaction;
import com.fenvoza.framework.security.Privilege;
import com.fenvoza.platform.config.AdminUserName;
import com.fenvoza.platform.util.PlatformCache;
import com.fenvoza.schema.ZDBranch;
import com.fenvoza.schema.ZDPrivilege;

import java.util.Date;
import java.util.Map;

public class PrivBL {
	public static boolean getFullPrivFlag(String ownerType, String owner) {
		return "U".equals(ownerType) && AdminUserName.getValue().equals(owner);
	}

	public static ZDPrivilege getDAO(String ownerType, String owner) {
		ZDPrivilege dao = new ZDPrivilege();
		dao.setOwnerType(ownerType);
		dao.setOwner(owner);
		return dao;
	}

	public static Privilege getPrivilege(String ownerType, String owner) {
		Privilege p = new Privilege();
		ZDPrivilege dao = getDAO(ownerType, owner);
		if (dao.fill()) {
			p.parse(dao.getPrivs());
		}
		return p;
	}

	/** What the subject holds itself: its own ZDPrivilege row. */
	public static Privilege getCurrentPrivilege(String ownerType, String owner) {
		return getPrivilege(ownerType, owner);
	}

	/** A privilege may be granted to a user when his branch or a parent of it holds it, to a branch when its parents do. */
	public static boolean isInBranchPrivRange(String ownerType, String owner, String privID) {
		String branch = null;
		if ("U".equals(ownerType)) {
			branch = getBranchInnerCode(owner);
		} else if ("B".equals(ownerType)) {
			ZDBranch b = PlatformCache.getBranch(owner);
			branch = b == null ? null : b.getParentInnerCode();
		}
		return getBranchPriv(branch).hasPriv(privID);
	}

	/** What a branch and its parents hold. */
	private static Privilege getBranchPriv(String innerCode) {
		Privilege p = new Privilege();
		for (ZDBranch b = PlatformCache.getBranch(innerCode); b != null; b = PlatformCache.getBranch(b.getParentInnerCode())) {
			p.union(getPrivilege("B", b.getBranchInnerCode()));
		}
		return p;
	}

	/** The user's branch, from his ZDUser row; null when he has none. */
	public static String getBranchInnerCode(String userName) {
		DataTable dt = new Q("select BranchInnerCode from ZDUser where UserName=?", userName).fetch();
		return dt.getRowCount() == 0 ? null : dt.getString(0, "BranchInnerCode");
	}

	/** The user's own privileges with those of his roles (ZDUserRole) and of his branch and its parents. */
	public static Privilege getUserPriv(String userName) {
		Privilege p = getPrivilege("U", userName);
		for (DataRow role : new Q("select RoleCode from ZDUserRole where UserName=?", userName).fetch()) {
			p.union(getPrivilege("R", role.getString("RoleCode")));
		}
		p.union(getBranchPriv(getBranchInnerCode(userName)));
		return p;
	}

	/** Saves request Data (privilege ID to "1"/"true"/"Y" to grant, anything else to take away) for the request's Type and ID. */
	public static void save(Mapx<String, Object> request, Mapx<String, Object> response) {
		String type = request.getString("Type");
		String id = request.getString("ID");
		Privilege p = getPrivilege(type, id);
		@SuppressWarnings("unchecked")
		Map<String, Object> data = (Map<String, Object>) request.get("Data");
		for (Map.Entry<String, Object> e : data.entrySet()) {
			String v = String.valueOf(e.getValue());
			p.put("1".equals(v) || "true".equals(v) || "Y".equals(v) ? 1 : 0, e.getKey());
		}
		ZDPrivilege dao = getDAO(type, id);
		Transaction trans = new Transaction();
		boolean exists = dao.fill();
		dao.setPrivs(p.toString());
		dao.setModifyTime(new Date());
		dao.setModifyUser(User.getUserName());
		trans.add(dao, exists ? Transaction.UPDATE : Transaction.INSERT);
		boolean ok = trans.commit();
		response.put("_Status", ok ? 1 : 0);
		response.put("_Message", ok ? "Saved" : trans.getExceptionMessage());
	}
}
