package com.raltaren.core.business;

import com.raltaren.core.service.INetServices;
import com.raltaren.core.service.NetServices;

/**
 * 
 * Class use the ApgCore for the services.
 */
public final class DataAccess {
	
	/**
	 * The Constant NetSerivceInstance.
	 */
	public static final INetServices NetSerivceInstance = new NetServices();
}
