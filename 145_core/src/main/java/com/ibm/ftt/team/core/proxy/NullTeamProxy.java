package com.ibm.ftt.team.core.proxy;

import com.ibm.ftt.common.team.integration.DefaultTeamProxy;

/**
 * The team proxy of resources that no team repository holds: the proxy collectors of
 * TeamRepositoryUtils add it for every unshared leaf, so a selection that mixes shared and
 * unshared resources gives more than one proxy. It supports each operation through the model, as
 * DefaultTeamProxy does.
 */
public class NullTeamProxy extends DefaultTeamProxy {

	/**
	 * The constructor is private, so this is the only instance, and every unshared leaf maps to
	 * this same proxy.
	 */
	private static final NullTeamProxy singleton = new NullTeamProxy();

	private NullTeamProxy() {
		super();
	}

	public static NullTeamProxy getSingleton() {
		return singleton;
	}

	public String getProxyName() {
		return "NullTeamProxy"; //$NON-NLS-1$
	}
}
