package com.ibm.ftt.db2.tools.dev.dc.svc.makers;

import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.dev.dc.cm.model.ModelFactory;
import com.ibm.db2.tools.dev.dc.cm.model.ModelUtil;
import com.ibm.db2.tools.dev.dc.cm.model.sqlj.SQLJJar;
import com.ibm.db2.tools.dev.dc.cm.util.SQLAttribute;
import com.ibm.db2.tools.dev.dc.svc.makers.BadBuilderCreation;
import com.ibm.db2.tools.dev.dc.svc.makers.BadGetterCreation;
import com.ibm.db2.tools.dev.dc.svc.makers.Builder;
import com.ibm.db2.tools.dev.dc.svc.makers.Dropper;
import com.ibm.db2.tools.dev.dc.svc.makers.Getter;
import com.ibm.db2.tools.dev.dc.svc.makers.Maker;
import com.ibm.db2.tools.dev.dc.svc.makers.Runner;
import com.ibm.db2.tools.dev.dc.util.Utility;
import com.ibm.etools.rlogic.RLDBConnection;
import com.ibm.etools.rlogic.RLRoutine;
import com.ibm.etools.rlogic.RLStoredProcedure;
import com.ibm.etools.rlogic.RLUDF;

import java.util.HashMap;
import java.util.Map;

/**
 * Creates Getter/Builder/Runner implementations based on the supplied connection
 * and routine.
 */
public abstract class LangMakerFactory {
	static final private String copyright =
		"Licensed Materials -- Property of Example Vendor\n" + //$NON-NLS-1$
		"(c) Copyright Example Vendor, 1999, 2001, 2002.\n" +
		"All Rights Reserved.\n" + //$NON-NLS-1$
		"US Government Users Restricted Rights -\n" +
		"Use, duplication or disclosure restricted by\n" +
		"GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$
	/**
	 * A Map that will cache the creation of the factory objects.
	 */
	static Map factories = new HashMap();

	/**
	 * Creates the necessary concrete Getter type. 
	 *
	 * @return Getter of OS-specific type.
	 * @param aCon a RLDBConnection object.
	 * @param aRtn a <code>RLRoutine</code>
	 * @exception BadGetterCreation or Exception is thrown if the
	 * 			  correct implementation was not found or the object
	 * 			  could not be created.
	 */
	public static Getter createGetter(RLDBConnection aCon, RLRoutine aRtn) throws BadGetterCreation, Exception {
	   final String MMID = "createGetter(RLDBConnection aCon, RLRoutine aRtn)";  //$NON-NLS-1$
	   CommonTrace trace = CommonTrace.create("com.ibm.db2.tools.dev.dc.svc.makers",  //$NON-NLS-1$
											  "MakerFactory",  //$NON-NLS-1$
											  MMID,
											  new Object[] {aCon,aRtn}); 
  		ModelFactory mf = ModelFactory.getInstance();
        int rtntyp=aRtn.getRoutineType();
        int opsys=ModelUtil.getOpSys(aCon);
		// map the operating system to the OS-specific routine type
		if (aRtn instanceof RLStoredProcedure){
			// The stored procedure type depends on the operating system code: 3 gives 0, 1 gives 2
			// and 2 gives 1. Any other code keeps the routine's own type.
			if (opsys == 3)
				rtntyp=0;
			else if (opsys == 1)
				rtntyp=2;
			else if (opsys == 2)
				rtntyp=1;
		}
		else if (aRtn instanceof RLUDF){
			// UDFs use a separate range: 3 gives 3, 1 gives 5 and 2 gives 4. Any other code keeps
			// the routine's own type.
			if (opsys == 3)
				rtntyp=3;
			else if (opsys == 1)
				rtntyp=5;
			else if (opsys == 2)
				rtntyp=4;
		}
		else {
			// Only stored procedures and UDFs can have a Getter; any other routine class fails
			// before a name is built.
			throw (Exception)CommonTrace.throwException(trace, new LangBadGetterCreation(aRtn.getClass().getName()));
		}
		String myName = mf.getShortRoutineName(rtntyp);
		// Attribute 3 is read as the routine's language and is normalized into the class name
		// prefix. The name has the form language, short routine name, then the suffix.
		String language = (String)(new SQLAttribute(aRtn, aCon)).getAttributeValue(3);
		String myLanguage = Utility.normalize(language);		
		// build the theClass string
		String id = "com.ibm.db2.tools.dev.dc.svc.makers." + //$NON-NLS-1$
					myLanguage + myName + "Getter"; //$NON-NLS-1$
					
		// try to get a previously made factory
		if( !factories.containsKey(id) )
		{
			// Loading the class is expected to run its static initializer, which registers a
			// factory under this id in factories; loading alone returns nothing usable here.
			try { Class.forName(id); }
			catch(ClassNotFoundException e){
			   CommonTrace.catchBlock(trace);
			    throw (Exception)CommonTrace.throwException(trace, new LangBadGetterCreation(id));
			}
			// The class loaded but registered nothing under this id, so a second miss still fails
			// with the same error as a missing class.
			if( !factories.containsKey(id) )
				throw (Exception)CommonTrace.throwException(trace, new LangBadGetterCreation(id));
		}
		
		// Each lookup asks the cached factory for a new Maker, so the factory is reused but the
		// product is not.
		return (Getter)CommonTrace.exit(trace, ((LangMakerFactory)factories.get(id)).create(aCon, aRtn));
	}
	/**
	 * Creates the necessary concrete Getter type. 
	 *
	 * @return Getter of OS-specific type.
	 * @param aRtn a <code>RLRoutine</code>
	 * @exception BadGetterCreation or Exception is thrown if the
	 * 			  correct implementation was not found or the object
	 * 			  could not be created.
	 */
	public static Getter createGetter(RLRoutine aRtn) throws BadGetterCreation, Exception {
	   final String MMID = "createGetter(RLRoutine aRtn)";  //$NON-NLS-1$
	   CommonTrace trace = CommonTrace.create("com.ibm.db2.tools.dev.dc.svc.makers",  //$NON-NLS-1$
											  "MakerFactory",  //$NON-NLS-1$
											  MMID,
											  new Object[] {aRtn});
		// This assumes the routine has a schema, a database and a connection; a null anywhere in
		// that chain fails before tracing exits.
		RLDBConnection itsDBCon = aRtn.getSchema().getDatabase().getRlCon();
		return (Getter)CommonTrace.exit(trace, createGetter(itsDBCon,aRtn));
		
	}
	/**
	 * Creates the necessary concrete Builder type. 
	 *
	 * @return Builder of OS-specific type.
	 * @param aCon an <code>RLDBConnection</code> object.
	 * @param aRtn a <code>RLRoutine</code> object.
	 * @exception BadBuilderCreation or Exception is thrown if the
	 * 			  correct implementation was not found or the object
	 * 			  could not be created.
	 */
	public static Builder createBuilder(RLDBConnection aCon, RLRoutine aRtn) throws BadBuilderCreation, Exception {
	   final String MMID = "createBuilder(RLDBConnection aCon, RLRoutine aRtn)";  //$NON-NLS-1$
	   // Unlike the Getter, the Builder id uses the routine's own type and is built in the ftt
	   // package, so its class must live and register there.
	   CommonTrace trace = CommonTrace.create("com.ibm.ftt.db2.tools.dev.dc.svc.makers",  //$NON-NLS-1$
												  "LangMakerFactory",  //$NON-NLS-1$
												  MMID,
												  new Object[] {aCon, aRtn});
		ModelFactory mf = ModelFactory.getInstance();
		String myName = mf.getShortRoutineName(aRtn.getRoutineType());
		String language = (String)(new SQLAttribute(aRtn, aCon)).getAttributeValue(3);
		String myLanguage = Utility.normalize(language);		
		// build the theClass string
		String id = "com.ibm.ftt.db2.tools.dev.dc.svc.makers." + //$NON-NLS-1$
					myLanguage + myName + "Builder"; //$NON-NLS-1$
					
		// try to get a previously made factory
		if( !factories.containsKey(id) )
		{
			try { Class.forName(id); }
			catch(ClassNotFoundException e){
			   CommonTrace.catchBlock(trace);
			   throw (Exception)CommonTrace.throwException(trace, new LangBadBuilderCreation(id));
			}
			if( !factories.containsKey(id) )
				throw (Exception)CommonTrace.throwException(trace, new LangBadBuilderCreation(id));
		}
		
		return (Builder)CommonTrace.exit(trace, ((LangMakerFactory)factories.get(id)).create(aCon, aRtn));
	}
 	/**
	 * Creates the necessary concrete Builder type. 
	 *
	 * @return Builder of OS-specific type.
	 * @param aRtn a <code>RLRoutine</code> object.
	 * @exception BadBuilderCreation or Exception is thrown if the
	 * 			  correct implementation was not found or the object
	 * 			  could not be created.
	 */
	public static Builder createBuilder(RLRoutine aRtn) throws BadBuilderCreation, Exception {
	   final String MMID = "createBuilder(RLRoutine aRtn)";  //$NON-NLS-1$
	   CommonTrace trace = CommonTrace.create("com.ibm.db2.tools.dev.dc.svc.makers",  //$NON-NLS-1$
											  "MakerFactory",  //$NON-NLS-1$
											  MMID,
											  new Object[] {aRtn});  
	    RLDBConnection itsDBCon = aRtn.getSchema().getDatabase().getRlCon();
		return (Builder)CommonTrace.exit(trace, createBuilder(itsDBCon, aRtn));
	}

	/**
	 * Creates the necessary concrete Runner type. 
	 *
	 * @return Runner of OS-specific type.
	 * @param aCon a RLDBConnection object.
	 * @param aRtn a <code>RLRoutine</code> object.
	 * @exception Exception is thrown if the
	 * 			  correct implementation was not found or the object
	 * 			  could not be created.
	 */
	public static Runner createRunner(RLDBConnection aCon, RLRoutine aRtn) throws Exception {
		final String MMID = "createRunner(RLDBConnection aCon, RLRoutine aRtn)";  //$NON-NLS-1$
		CommonTrace trace = CommonTrace.create("com.ibm.db2.tools.dev.dc.svc.makers",  //$NON-NLS-1$
												"MakerFactory",  //$NON-NLS-1$
												MMID,
												new Object[] {aCon, aRtn});
		ModelFactory mf = ModelFactory.getInstance();
		String myLanguage = (String)(new SQLAttribute(aRtn, aCon)).getAttributeValue(3);
		int opsys = ModelUtil.getOpSys(aCon);
		
		// build the theClass string
		String id;
		if (aRtn instanceof RLStoredProcedure){
			// Stored procedures on operating system 1 all share one runner, whatever their
			// language.
			if (opsys == 1)
				id="com.ibm.db2.tools.dev.dc.svc.makers.GenSP390Runner";	
			else 
				if (myLanguage.equalsIgnoreCase("java")){
	             String myName = mf.getShortRoutineName(aRtn.getRoutineType());
				 id = "com.ibm.db2.tools.dev.dc.svc.makers.Java" + //$NON-NLS-1$
								myName + "Runner"; //$NON-NLS-1$
				}
				else
				    id="com.ibm.db2.tools.dev.dc.svc.makers.GenSPRunner";	
		}
		else
			id="com.ibm.db2.tools.dev.dc.svc.makers.GenUDFRunner";	
		// try to get a previously made factory
		if( !factories.containsKey(id) )
		{
			try { Class.forName(id); }
			catch(ClassNotFoundException e){
			   CommonTrace.catchBlock(trace);
			   // The message holds the raw language, not the class id, so a failure does not name
			   // the class that was tried.
			   throw (Exception)CommonTrace.throwException(trace,
										   new Exception(myLanguage));
			}
			if( !factories.containsKey(id) ){
			   CommonTrace.catchBlock(trace);
			   throw (Exception)CommonTrace.throwException(trace,
										   new Exception(myLanguage));
			}
		}
		
		return (Runner)CommonTrace.exit(trace, ((LangMakerFactory)factories.get(id)).create(aCon, aRtn));
	}

	/**
	 * Creates the concrete objects
	 *
	 * @return Maker for the given implementation.
	 * @param aCon a RLDBConnection Object.
	 * @param aRtn a <code>RLRoutine</code> object.
	 * @exception an Exception should be thrown.
	 */
	protected abstract Maker create(RLDBConnection aCon, RLRoutine aRtn) throws Exception;


	/**
	 * This is the default for jar builds and returns null; a factory registered for jars must
	 * override it, or the caller gets a null Builder.
	 */
	protected Maker create(RLDBConnection aCon, SQLJJar aJar) throws Exception {
		final String MMID = "create(RLDBConnection aCon, SQLJJar aJar)";  //$NON-NLS-1$
		CommonTrace trace = CommonTrace.create("com.ibm.db2.tools.dev.dc.svc.makers",  //$NON-NLS-1$
												"MakerFactory",  //$NON-NLS-1$
												this,
												MMID,
												new Object[] {aCon, aJar});
		return (Maker)CommonTrace.exit(trace, null);
	}
	
	public static Builder createBuilder(RLDBConnection aCon, SQLJJar aJar) throws BadBuilderCreation, Exception {
	   final String MMID = "createBuilder(RLDBConnection aCon, SQLJJar aJar)";  //$NON-NLS-1$
	   CommonTrace trace = CommonTrace.create("com.ibm.db2.tools.dev.dc.svc.makers",  //$NON-NLS-1$
											  "MakerFactory",  //$NON-NLS-1$
											  MMID,
											  new Object[] {aCon, aJar});
		// build the theClass string
		String id = "com.ibm.db2.tools.dev.dc.svc.makers.SQLJUNOBuilder"; //$NON-NLS-1$
					
		// try to get a previously made factory
		if( !factories.containsKey(id) )
		{
			try { Class.forName(id); }
			catch(ClassNotFoundException e){
			   CommonTrace.catchBlock(trace);
			    throw (Exception)CommonTrace.throwException(trace, new LangBadBuilderCreation(id));
			}
			if( !factories.containsKey(id) )
				throw (Exception)CommonTrace.throwException(trace, new LangBadBuilderCreation(id));
		}
		
		return (Builder)CommonTrace.exit(trace, ((LangMakerFactory)factories.get(id)).create(aCon, aJar));
	}
 	
	/**
	 * Creates the necessary concrete Dropper type. 
	 *
	 * @return Dropper of OS-specific type.
	 * @param aCon a RLDBConnection object.
	 * @param aRtn a <code>RLRoutine</code> object.
	 * @exception Exception is thrown if the
	 * 			  correct implementation was not found or the object
	 * 			  could not be created.
	 */
	public static Dropper createDropper(RLDBConnection aCon, RLRoutine aRtn) throws Exception {
		final String MMID = "createDropper(RLDBConnection aCon, RLRoutine aRtn)";  //$NON-NLS-1$
		CommonTrace trace = CommonTrace.create("com.ibm.db2.tools.dev.dc.svc.makers",  //$NON-NLS-1$
												"MakerFactory",  //$NON-NLS-1$
												MMID,
												new Object[] {aCon, aRtn});
		ModelFactory mf = ModelFactory.getInstance();
		String myName = mf.getShortRoutineName(aRtn.getRoutineType());
		// Unlike the other lookups, the attribute is read without the connection.
		String language = (String)(new SQLAttribute(aRtn)).getAttributeValue(3);
		String myLanguage = Utility.normalize(language);		
		// build the theClass string
		String id = "com.ibm.ftt.db2.tools.dev.dc.svc.makers." + //$NON-NLS-1$
					myLanguage + myName + "Dropper"; //$NON-NLS-1$
					
		// try to get a previously made factory
		if( !factories.containsKey(id) )
		{
			try { Class.forName(id); }
			catch(ClassNotFoundException e){
			   CommonTrace.catchBlock(trace);
			   throw (Exception)CommonTrace.throwException(trace,
										   new Exception(myLanguage));
			}
			if( !factories.containsKey(id) )
										   throw (Exception)CommonTrace.throwException(trace,
										   new Exception(myLanguage));
		}
		
		return (Dropper)CommonTrace.exit(trace, ((LangMakerFactory)factories.get(id)).create(aCon, aRtn));
	}

}
