// Stand-in for the host platform: privileges stored for a user ("U"), branch ("B") or role ("R").
package com.fenvoza.schema;

import com.fenvoza.framework.orm.DAO;

import java.util.Date;

public class ZDPrivilege extends DAO<ZDPrivilege> {
	public String[] columnDefs() {
		return new String[] { "OwnerType varchar", "Owner varchar", "Privs varchar", "AddTime timestamp",
				"AddUser varchar", "ModifyTime timestamp", "ModifyUser varchar" };
	}

	public String[] keys() {
		return new String[] { "OwnerType", "Owner" };
	}

	public void setOwnerType(String ownerType) {
		set("OwnerType", ownerType);
	}

	public void setOwner(String owner) {
		set("Owner", owner);
	}

	public String getPrivs() {
		return getS("Privs");
	}

	public void setPrivs(String privs) {
		set("Privs", privs);
	}

	public void setAddTime(Date addTime) {
		set("AddTime", addTime);
	}

	public void setAddUser(String addUser) {
		set("AddUser", addUser);
	}

	public void setModifyTime(Date modifyTime) {
		set("ModifyTime", modifyTime);
	}

	public void setModifyUser(String modifyUser) {
		set("ModifyUser", modifyUser);
	}
}
