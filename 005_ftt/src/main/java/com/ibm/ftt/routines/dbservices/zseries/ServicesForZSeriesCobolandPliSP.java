package com.ibm.ftt.routines.dbservices.zseries;

import com.ibm.datatools.routines.core.model.ModelUtil;
import com.ibm.datatools.routines.dbservices.BuildOptions;
import com.ibm.datatools.routines.dbservices.DropOptions;
import com.ibm.datatools.routines.dbservices.RoutineServices;
import com.ibm.datatools.routines.dbservices.RunOptions;
import com.ibm.datatools.routines.dbservices.ServiceOptions;
import com.ibm.datatools.routines.dbservices.Services;
import com.ibm.datatools.routines.dbservices.makers.GenSP390Runner;
import com.ibm.datatools.routines.dbservices.zseries.DropProvider;
import com.ibm.datatools.routines.dbservices.zseries.GetProvider;
import com.ibm.datatools.routines.dbservices.zseries.RunProvider;
import com.ibm.datatools.routines.dbservices.zseries.ZSeriesRoutineServicesProvider;
import com.ibm.datatools.routines.dbservices.zseries.packages.ZseriesDropPackage;
import com.ibm.datatools.routines.dbservices.zseries.sql.sp.SqlSPZOSDropper;
import com.ibm.datatools.routines.dbservices.zseries.sql.sp.SqlSPZOSGetter;
import com.ibm.db.models.db2.DB2Routine;
import com.ibm.db.models.db2.routine.extensions.DB2RoutineRun;
import com.ibm.db.models.db2.routine.extensions.DB2zSeriesRoutineRun;

import org.eclipse.datatools.connectivity.sqm.internal.core.connection.ConnectionInfo;
import org.eclipse.datatools.modelbase.sql.routines.Routine;

public class ServicesForZSeriesCobolandPliSP extends Services implements RoutineServices
{

	public static final String COPY_RIGHT =
			"  Licensed Materials - Property of Acme Software, 5724-T07, Copyright Acme Software 2007 All rights reserved. " +
			" US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Software.";

	
    /**
     * Stores the connection info and the routine for the services
     *    
     * @param conInfo The JDBC connectionInfo object
     * @param db2Routine The DB2Routine object
     */
    public void setup(ConnectionInfo conInfo, Routine db2Routine)
    {
    	setRoutine(conInfo, db2Routine);
    }

    /**
     * Build API for building COBOL and PL/I SPs for zSeries 
     * 
     * @param aServiceOptions The Options object, a BuildOptions instance
     */
    public void build(ServiceOptions aServiceOptions)
            throws Exception //$JL-EXC$
    {
    	// Options of any other type, or null, make build do nothing and return silently; drop and
    	// run behave the same way.
    	if ( aServiceOptions != null &&  (aServiceOptions instanceof BuildOptions) )
    	{
    		// A new builder is created on every call, so each build starts with a fresh DDL fetch
    		// and freshly assembled properties.
    		builderUsed = 
    			new CobolandPliSP390Builder(this.myConnectionInfo,(DB2Routine)this.myRoutine);
    		
    		setBuilderOptions(builderUsed, aServiceOptions);
    		builderUsed.buildIt();
    	}
    }

    /**
     * Drop API for dropping this routine.
     * If the options ask for dropping the package, the package is dropped,
     * otherwise the dropper of the drop provider is used, 
     * falling back to the SQL dropper 
     *     
     * @param aServiceOptions The Options object, a DropOptions instance 
     */
    public void drop(ServiceOptions aServiceOptions)
            throws Exception //$JL-EXC$
    {
      if ( aServiceOptions != null && (aServiceOptions instanceof DropOptions))
    	{
    		// Dropping the package takes priority over both the provider dropper and the SQL
    		// dropper.
    		if ( ( (DropOptions) aServiceOptions).isDropPackage() )
    		{
    			dropperUsed =
    				new ZseriesDropPackage
    				(myConnectionInfo,
    						(DB2Routine)myRoutine,
    						((DropOptions) aServiceOptions).getPackageExtOptions()
    				);
    		} else
    		{
    			// The dropper comes from the registered provider when there is one, with
    			// SqlSPZOSDropper as the fallback.
    			DropProvider provider = ZSeriesRoutineServicesProvider.INSTANCE.getDropProvider(myConnectionInfo,(DB2Routine)myRoutine);
        	if (provider != null)
        	{
        		dropperUsed = provider.getDropper(myConnectionInfo, (DB2Routine)myRoutine);
        	} else // dropper could not be found, so we just fall back to sql
        	{
        		dropperUsed =
        		new SqlSPZOSDropper(myConnectionInfo, (DB2Routine)myRoutine);
        	}
    		}
    		setDropperOptions(dropperUsed, aServiceOptions);
    		dropperUsed.dropIt();
    	}
    }

    /**
     * Run API for running this routine.
     * The runner of the run provider is used, 
     * falling back to the generic routine Runner 
     *      
     * @param aServiceOptions The Options object, a RunOptions instance 
     */
    public void run(ServiceOptions aServiceOptions)
            throws Exception //$JL-EXC$
    {
    	if ( aServiceOptions != null && (aServiceOptions instanceof RunOptions))
    	{
           RunProvider provider = ZSeriesRoutineServicesProvider.INSTANCE.getRunProvider(myConnectionInfo,(DB2Routine)myRoutine);
           if (provider != null)
           {
   					runnerUsed = provider.getRunner(myConnectionInfo, (DB2Routine)myRoutine);
   				} else // the runner could not be found, so we just fall back to gen sp
   				{ 
   					runnerUsed =
    					new GenSP390Runner(myConnectionInfo,(DB2Routine)myRoutine);
   				}
    		
    		DB2RoutineRun run = ModelUtil.getDB2RoutineRun((DB2Routine) myRoutine);
    		
    		((RunOptions) aServiceOptions).setCollid(((DB2zSeriesRoutineRun) run).getCollectionId());
    		       		    		    	    		
    		setRunnerOptions(runnerUsed, aServiceOptions);
    		runnerUsed.runIt();
    	}
    }

    /**
     * 
     * Get API
     * Get is now synonymous with pull down source code in the routine model
     * */
    public void getSource(ServiceOptions aServiceOptions) throws Exception //$JL-EXC$
    {
      //get the get provider
      GetProvider provider = ZSeriesRoutineServicesProvider.INSTANCE.getGetProvider(myConnectionInfo,(DB2Routine)myRoutine);
      if (provider != null)
      {
        getterUsed = provider.getGetter(myConnectionInfo, (DB2Routine)myRoutine);
      }
      else // get provider could not be found, so we fall back to get sql source
      {
        getterUsed =
       	        new SqlSPZOSGetter(myConnectionInfo, (DB2Routine)myRoutine);
      }
      // Unlike build, drop and run, the options are passed on unchecked and may be null here.
      setGetterOptions(getterUsed, aServiceOptions);
      getterUsed.getIt();

    }

}
