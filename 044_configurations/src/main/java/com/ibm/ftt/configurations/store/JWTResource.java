package com.ibm.ftt.configurations.store;

/**
 * A JSON web token issued by a host for the user of a connection.
 */
public class JWTResource {

	private final String token;

	/**
	 * Kept as given; the token is not parsed or checked here.
	 */
	public JWTResource(String token) {
		this.token = token;
	}

	/**
	 * @return the token in its compact form (header.claims.signature)
	 */
	public String getToken() {
		return token;
	}
}
