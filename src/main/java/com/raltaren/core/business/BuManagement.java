package com.raltaren.core.business;

import com.raltaren.core.service.INetServices;

/**
 * 
 * Use this class in the ApgCore to managment other instances.
 */
public final class BuManagement {
	/**
	 * The Constant Instance.
	 */
	public static final BuManagement Instance = new BuManagement();
	
	/**
	 * Gets the net service.
	 *
	 * @return the net service
	 */
	public final INetServices getNetService() {
		// Every call returns the same shared NetServices instance held by DataAccess.
		return DataAccess.NetSerivceInstance;
	}
}
