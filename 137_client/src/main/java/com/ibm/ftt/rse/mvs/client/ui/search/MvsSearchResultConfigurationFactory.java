/*
 * Builds MVS search result configurations: each create call wraps the result set, target, optional
 * secondary target and search string in an MvsSearchResultConfigurationImpl, registers it with the
 * result set and returns it, via one shared factory.
 */
package com.ibm.ftt.rse.mvs.client.ui.search;

import com.ibm.etools.systems.core.clientserver.SystemSearchString;
import com.ibm.etools.systems.subsystems.IRemoteSearchResultConfiguration;
import com.ibm.etools.systems.subsystems.IRemoteSearchResultConfigurationFactory;
import com.ibm.etools.systems.subsystems.IRemoteSearchResultSet;

public class MvsSearchResultConfigurationFactory implements IRemoteSearchResultConfigurationFactory
{
	public static final String COPY_RIGHT =
	    "  Licensed Materials - Property of IBM, 5724-L44, (C) Copyright IBM Corp. 2005 All rights reserved." + //$NON-NLS-1$
	    "  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
 
	/**
	 * Shared instance, created lazily by getInstance and null until its first call.
	 */
	private static MvsSearchResultConfigurationFactory instance=null;
	
	private MvsSearchResultConfigurationFactory()
	{
	}
	
	public static MvsSearchResultConfigurationFactory getInstance()
	{
		// The first call creates the factory, and every later call returns that same object.
		if (instance==null)
		  instance = new MvsSearchResultConfigurationFactory();
		return instance;  
	}

	public IRemoteSearchResultConfiguration createSearchConfiguration(IRemoteSearchResultSet resultSet, Object searchTarget, SystemSearchString searchString)
	{
		// This overload has no secondary target, so it passes null for it.
		Object searchTargetSS = null;
        IRemoteSearchResultConfiguration config = new MvsSearchResultConfigurationImpl(resultSet, searchTarget, searchTargetSS, searchString);
        // The configuration is added to the result set before it is returned, so the caller gets
        // one that is already attached.
        resultSet.addSearchConfiguration(config);
    	return config;
	}

	public IRemoteSearchResultConfiguration createSearchConfiguration(IRemoteSearchResultSet resultSet, Object searchTarget, Object searchTargetSS, SystemSearchString searchString)
	{
        IRemoteSearchResultConfiguration config = new MvsSearchResultConfigurationImpl(resultSet, searchTarget, searchTargetSS, searchString);
        resultSet.addSearchConfiguration(config);
    	return config;
	}
	
}
