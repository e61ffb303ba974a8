package com.ibm.ftt.cdz.remote.search.subsystem;

import com.ibm.etools.systems.dftsubsystem.impl.DefaultSubSystemFactoryImpl;
import com.ibm.etools.systems.model.SystemConnection;
import com.ibm.etools.systems.subsystems.ServerLauncher;
import com.ibm.etools.systems.subsystems.SubSystem;

public class MVSCDTSearchSubSystemFactory extends DefaultSubSystemFactoryImpl {
	
	/**
	 * No setup beyond the default factory's constructor.
	 */
	public MVSCDTSearchSubSystemFactory(){
		super();
	}
	
	/**
	 * Only an exact match on MVSCDTSearchSubSystem counts; subclasses of it are not claimed.
	 */
	public boolean isFactoryFor(Class clazz) {
		return MVSCDTSearchSubSystem.class.equals(clazz);
	}
	
    /**
     * The connection is ignored; every call builds a new MVSCDTSearchSubSystem.
     */
    protected SubSystem createSubSystemInternal(SystemConnection conn)
    {
        return new MVSCDTSearchSubSystem();
    }
    /**
     * Adds no behaviour of its own; launcher creation is left entirely to the default factory.
     */
    @Override
    public ServerLauncher createServerLauncher(SubSystem subSystem) {
    	return super.createServerLauncher(subSystem);
    }
  
    /**
     * Configuration attribute for those subsystems that support filters.
     * Not supported by our subsystem
     */
    public boolean supportsFilters()
    {
        return false;
    }
    /**
     * Configuration attribute for those subsystems that support environment variables.
     * Not supported by our subsystem
     */
    public boolean supportsEnvironmentVariablesPropertyPage(){return false;}
    /**
     * Configuration attribute for those subsystems that support file types.
     * Not supported by our subsystem
     */
    public boolean supportsFileTypes(){return false;}
    
    /**
     * Configuration attribute for those subsystems that support server launch properties.
     * Not supported by our subsystem
     */
    public boolean supportsServerLaunchProperties()
    {
        return false;
    }
 
}
