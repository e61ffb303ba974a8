/*
 * Creates an MVSCDTSearchSubSystem for each call and declares which subsystem class it serves; the
 * connection argument is ignored, server launching is left to the superclass, and server launch
 * properties, environment variable pages, filters and file types are reported unsupported.
 */
package com.ibm.ftt.cdz.remote.search.subsystem;

import com.ibm.etools.systems.dftsubsystem.impl.DefaultSubSystemFactoryImpl;
import com.ibm.etools.systems.model.SystemConnection;
import com.ibm.etools.systems.subsystems.ServerLauncher;
import com.ibm.etools.systems.subsystems.SubSystem;

public class MVSCDTSearchSubSystemFactory extends DefaultSubSystemFactoryImpl
{
	public boolean isFactoryFor(Class subSystemType)
	{
	   // Exact class equality, so subclasses of MVSCDTSearchSubSystem do not match.
	   boolean isFor = MVSCDTSearchSubSystem.class.equals(subSystemType);
	    return isFor;
	}

	protected SubSystem createSubSystemInternal(SystemConnection conn)
	{
		SubSystem subsys = new MVSCDTSearchSubSystem();                
        return subsys;   	    
	}
	
	
	@Override
	public ServerLauncher createServerLauncher(SubSystem ss)
	{
		return super.createServerLauncher(ss);
	}
	
	public boolean supportsServerLaunchProperties()
	{
		return false;
	}
	
	public boolean supportsEnvironmentVariablesPropertyPage()
	{
		return false;
	}

	public boolean supportsFilters()
	{
		return false;
	}

	public boolean supportsFileTypes()
	{
		return false;
	}

}
