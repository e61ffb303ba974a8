package com.ibm.ftt.db2.tools.dev.dc.svc.makers;

import COM.ibm.db2.jdbc.DB2Exception;

import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.support.SQLIdentifier;
import com.ibm.db2.tools.dev.dc.cm.ComponentMgr;
import com.ibm.db2.tools.dev.dc.mri.MsgResources;
import com.ibm.db2.tools.dev.dc.svc.util.BuildUtilities;
import com.ibm.db2.tools.dev.dc.util.Utility;
import com.ibm.etools.rlogic.RLDBConnection;
import com.ibm.etools.rlogic.RLFunction;
import com.ibm.etools.rlogic.RLRoutine;
import com.ibm.etools.rlogic.RLStoredProcedure;
import com.ibm.ftt.subuilder.util.LangSUBuilderUtilityImpl;
import com.ibm.ftt.subuilder.util.LanguageDDLFetch;

import java.lang.reflect.Method;

/**

  Base builder for SQL stored procedures: fetches the create DDL of the routine
  and submits it to the server.
*/
abstract class LangBasicSQLSPBuilder extends LangBasicSPBuilder {
  private static final String copyright = "Licensed Materials -- Property of Example Vendor\n(c) Copyright Example Vendor, 1999, 2001, 2002.\nAll Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by\nGSA ADP Schedule Contract with Example Vendor.";

	/**
	 * Holds the flattened create DDL fetched in the two-argument constructor; genCreateDDL returns
	 * it as is, and the no-argument constructor leaves it null.
	 */
	protected String myCreateString ;
  protected String zOSBuildProperties;
  protected String inputDSN;
	/**
	 * Leaves the DDL, build properties and input data set unset, so genCreateDDL returns null for
	 * an object built this way.
	 */
	protected LangBasicSQLSPBuilder(){
    super();
    CommonTrace trace = CommonTrace.create("com.ibm.ftt.db2.tools.dev.dc.svc.makers", "LangBasicSQLSPBuilder", this, "LangBasicSQLSPBuilder()");
    CommonTrace.exit(trace);
	}
  
  /**
    Constructor. BasicSQLSPBuilder object
    given a route object and the connection object.
        
    @param aCon  the RLDBConnection object.
    @param aRtn  the RLRoutine object.
    @exception Exception if something is wrong
   */
  protected LangBasicSQLSPBuilder(RLDBConnection aCon, RLRoutine aRtn) throws Exception{
    super(aCon, aRtn);
    CommonTrace trace = CommonTrace.create("com.ibm.ftt.db2.tools.dev.dc.svc.makers", "LangBasicSQLSPBuilder", this, "LangBasicSQLSPBuilder(RLDBConnection aCon, RLRoutine aRtn)", new Object[]{aCon, aRtn});
		myCreateString = "";
    LanguageDDLFetch ddlfetch = new LanguageDDLFetch();
    // The cast assumes the routine is a stored procedure; any other RLRoutine fails here with a
    // ClassCastException before the constructor finishes.
    myCreateString = ddlfetch.getCreateProcedureDDL(aCon, (RLStoredProcedure) aRtn);
    System.out.println("DDL ==>\n" + myCreateString);
    // The DDL is flattened before it is kept, so the stored string is the linearized form and not
    // the text as fetched.
    myCreateString = ddlfetch.linearizeDDL(myCreateString);
    System.out.println("Flattened DDL ==>\n" + myCreateString);
    zOSBuildProperties = LangSUBuilderUtilityImpl.getBuildPropertiesForRoutine((RLStoredProcedure)aRtn);
    System.out.println("BuildProperties ==>\n" + zOSBuildProperties);    
    inputDSN = LangSUBuilderUtilityImpl.getDSNFromRoutine((RLStoredProcedure) aRtn);
    System.out.println("inputDSN ==>\n" + inputDSN);    
    // prepend the input data set to the build properties
    zOSBuildProperties = "*COMPSYSIN=" + inputDSN + zOSBuildProperties;
    System.out.println("BuildProperties ==>\n" + zOSBuildProperties);    
    CommonTrace.exit(trace);
  } 


  	/**
	  Does nothing for this builder.

	  @param ddl  the DDL used to build the current data model object.  
  */
  protected void displaySQL(String ddl) {
    CommonTrace trace = CommonTrace.create("com.ibm.db2.tools.dev.dc.svc.makers", "BasicSQLSPBuilder", this, "displaySQL(String ddl)", new Object[]{ddl});
    CommonTrace.exit(trace);
  }

	/**
	 * Returns true only for a non-empty name that already exists on the server and does not belong
	 * to the routine being rebuilt: either the routine is not yet in the database, or its old
	 * specific name differs from this one.
	 */
	protected boolean needToDropSpecificname(String specname) throws java.sql.SQLException, Exception{
		CommonTrace trace = CommonTrace.create("com.ibm.db2.tools.dev.dc.svc.makers", "BasicSQLSPBuilder", this, "needToDropSpecificname(String specname)", new Object[]{specname});
		boolean result = false;
		// null or empty, no drop
		if ( specname != null && specname.length()>0 ){
		  if ( ! isExistInDatabase ){
			// not exist in database, no info presented
			// check if there is an existing rotine in database with same new specific name
			if ( isAlreadyExist(specname) ){
			  // exist in database with same new specific name
			  // drop it to avoid collision. Note it does not effects to the new routine
			  // because it is not existing.
			  result = true;
			}
		  } // the original speicifc name is exist in database
		  else {
			if ( ! compareSpecificnames(myOldSpecificName, specname) ){
			  // the original speicifc name is exist in database and different from the current
			  if ( isAlreadyExist(specname) ){
				// the current speicifc name is exist in database
				result = true;
			  }
			}
		  }
		}
		return CommonTrace.exit(trace, result);
	}
	/**
	  check if a object having same signisture exist in the server.
	 
	  @exception SQLException if something is wrong with SQL
	  @exception Exception if something is wrong
	*/
	protected void checkItExistingInServer() throws java.sql.SQLException, Exception{
		CommonTrace trace = CommonTrace.create("com.ibm.db2.tools.dev.dc.svc.makers", "BasicSQLSPBuilder", this, "checkItExistingInServer()");
		// One-element array used as an out parameter; existingInServer puts the server's specific
		// name in slot 0.
		String specific[] = new String[1];
		RLRoutine myRtn = (RLRoutine)buildObject;
		String originalSpecific = myRtn.getOriginalSpecificName();
		// The return value is discarded, so this call has no effect on the checks below.
		myRtn.getSpecificName();
		Object[] message = new Object[2];
		message[0] = myMessageTag;
		// The message reports the routine's parameter count, for example "2" for a procedure with
		// two parameters.
		message[1] = new Integer((myRtn.getParms()).size());
		
		String msg;
		if ( myRtn instanceof RLStoredProcedure ) {
		  msg = MsgResources.get(191, message);
		}else{
		  msg = MsgResources.get(192, message);
		}
		// Built before the existence check, but thrown only when hasMessage is set.
		LangExistingServerObjectException eobj = new LangExistingServerObjectException(msg);

		boolean hasMessage = false;
		
		if (getMyDBService().existingInServer(myRtn, specific)){
			// the procedure/function is exist in database with specific name specific[0]
			// check if it is sql procedure
			myOldSpecificName = specific[0];
			isExistInDatabase = true;
			String schema = SQLIdentifier.convertUserInput ( myRtn.getSchema().getName(), getMyDelim(), getMyPlatf() );
			String oldlang = getMyDBService().getLanguage(myRtn, schema, myOldSpecificName).trim();
			// Only an existing SQL-language routine may be replaced; any other language stops the
			// build at once, before the drop list is filled in.
			if ( !"SQL".equalsIgnoreCase(oldlang) ){
			    String langMessage = MsgResources.get(176);
					throw (LangBuildException)CommonTrace.throwException(trace, new LangBuildException(langMessage));
				  
			}
			// With replacement off, the conflict is recorded but not thrown until the drop
			// candidates below have been worked out.
			if ( ! dropFlag ){
				// build path and do not replace
				eobj.setExistingSpecificName(specific[0]);
				eobj.setUserMsg(getUserMsgForExistingObj());
				hasMessage = true;
			}
		}
		String[] specificName = new String[1];
		specificName[0] = originalSpecific;
		// Checks only the original specific name; slot i of mySpecificNameToDrop must be at least
		// as long as this array.
		for (int i=0; i<specificName.length; i++ )  {
			String specname = specificName[i];
			if ( needToDropSpecificname(specname) ){
				mySpecificNameToDrop[i] = specname;
			}
			
		}
		if (hasMessage){
			// Thrown last, so the drop list and the stored old specific name are already set when
			// the caller catches it.
			throw (LangExistingServerObjectException)CommonTrace.exit(trace, eobj);
		}
		CommonTrace.exit(trace);

	}
	/**
	  handleSQLException reports the SQLException that happened and throws a build exception.
	 
	  @param e  SQLException 
	  @exception LangBuildException always
	*/
	protected void handleSQLException(java.sql.SQLException e) throws LangBuildException{
		CommonTrace trace = CommonTrace.create("com.ibm.ftt.db2.tools.dev.dc.svc.makers", "LangBasicSQLSPBuilder", this, "handleSQLException(SQLException e)", new Object[]{e});
		int errcode = e.getErrorCode();
		RLRoutine myRtn = (RLRoutine)buildObject;
		String objstr = null;
		if ( myRtn instanceof RLStoredProcedure ){
		  objstr = MsgResources.get(18);
		}else{
		  objstr = MsgResources.get(19);
		}
		Object[] subs = new Object[2];
		subs[0] = objstr;
		subs[1] = Integer.toString(errcode);
		myMsgService.putMessage(myBuildAction, buildObject, 25, MsgResources.get(137, subs));
		String emessage = e.getMessage();
		 // get message from database if applicable
		if ( e.getClass().getName().equals("COM.ibm.db2.jdbc.DB2Exception") ){
			// For error -7032 the detailed text is read from the server diagnostic file; if that
			// lookup fails or yields null, the original message is kept.
			if ( errcode == -7032 ){
				String diagfile = BuildUtilities.getDiagFileName(e);
				String schemaName = SQLIdentifier.convertUserInput ( myRtn.getSchema().getName(), getMyDelim(), getMyPlatf() );
				String messages = null;
				try{
					messages = BuildUtilities.getErrorMessages(myCon, schemaName, diagfile);
				}catch(Exception ex){
					ex.printStackTrace();
				}
	      if (messages != null) {
	        emessage = messages;
	      }
			}
			int errline = 0;
			// In IDE type 3 the line number is read through reflection on a class loaded by
			// Utility; elsewhere it comes from a direct cast.
			if(ComponentMgr.getInstance().getIdeType() != 3)
			{
				try{
					errline = ((DB2Exception)e).getLineNumber();
				}catch(Exception excp){}
			}
			else
			{
				Class[] parmType = new Class[] {};
				Object[] parmValues = new Object[] {};
				Class[] methodParms = new Class[] {};
				Object[] values = new Object[] {};
				try
				{
					Class db2Exception = Utility.getDB2ExceptionClass();
					
					Method getLineNumber = db2Exception.getMethod("getLineNumber", methodParms);
					
					errline = ((java.lang.Integer) getLineNumber.invoke(
							e, values))
							.intValue();
				}
				catch(Exception exp){
					exp.printStackTrace();
				}
			}
			
			// A line number above zero is put in front of the message, for example "tag: 12:
			// message"; zero or a failed lookup leaves the message unchanged.
			if ( errline > 0 ){
				Object[] ins = new Object[1];
				ins[0] = Integer.toString(errline);
			  emessage = this.myMessageTag + ": " + errline + ": " + emessage;
			}
		}
		myMsgService.putMessage(myBuildAction, buildObject, 25, emessage);
		throw (LangBuildException)CommonTrace.throwException(trace, new LangBuildException(""));
	}
	/**
		genCreateDDL returns the create DDL string
		
		@return create DDL string
	*/
  protected String genCreateDDL(){
	  CommonTrace trace = CommonTrace.create("com.ibm.db2.tools.dev.dc.svc.makers", "BasicSQLSPBuilder", this, "genCreateDDL()");
	  return (String) CommonTrace.exit(trace, myCreateString);
  }

	/**
	   do the post build process after the build have done.
	 */
	protected void postBuildProcess(){
		CommonTrace trace = CommonTrace.create("com.ibm.db2.tools.dev.dc.svc.makers", "BasicSQLSPBuilder", this, "postBuildProcess()");
		// The new specific name is looked up only when it is still unset, so a value set earlier
		// is kept.
		if ( myNewSpecificName == null ){
			myNewSpecificName = getNewSpecificName();
		}
    // A package lookup failure is posted as a message rather than thrown, so the base post-build
    // step always runs afterwards.
    try {
      if (buildObject instanceof RLStoredProcedure) 
        myNewSQLPackageName = getMyDBService().getSQLPackage(myNewSpecificName);
      else if (buildObject instanceof RLFunction)
        myNewSQLPackageName = getMyDBService().getUDFSQLPackage(myNewSpecificName);
    } catch (java.sql.SQLException sqlex) {
			CommonTrace.catchBlock(trace);
			myMsgService.putMessage(myBuildAction, buildObject, 25, sqlex.getMessage());
		} catch (Exception ex){
			CommonTrace.catchBlock(trace);
			ex.printStackTrace(System.err);
			myMsgService.putMessage(myBuildAction, buildObject, 25, ex.getMessage());
		}
		super.postBuildProcess();
		CommonTrace.exit(trace);
	}

}
