package com.ibm.ftt.configurations.store;

import org.eclipse.rse.services.clientserver.messages.SystemMessageException;

/**
 * Gives the JSON web token that a connected host issued for its user.
 */
public interface IJWTProvider {

	/**
	 * @return the token, or null when there is no connection or the host issues none
	 */
	public JWTResource getJWTResource() throws SystemMessageException;
}
