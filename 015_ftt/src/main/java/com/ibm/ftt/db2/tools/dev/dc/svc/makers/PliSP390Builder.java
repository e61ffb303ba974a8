/*
 * Builds a stored procedure whose language is PLI by handing its generated create DDL and build
 * options to a server-side build utility through PSMUtil, then refreshing WLM, describing the
 * result and posting messages. A factory registered when the class loads creates the builder. run
 * drives a fixed order: mark the build started, turn auto-commit off, check for an existing
 * object, createIt, then buildCompleted, with auto-commit restored in every case. postBuildProcess
 * stores the describe result in apiresult, which buildCompleted attaches to the success message,
 * and failures inside run go to buildFailed and the message service instead of propagating.
 */
package com.ibm.ftt.db2.tools.dev.dc.svc.makers;

import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.support.SQLIdentifier;
import com.ibm.db2.tools.dev.dc.mri.MsgResources;
import com.ibm.db2.tools.dev.dc.svc.db.api.DBAPIResult;
import com.ibm.db2.tools.dev.dc.svc.db.api.DatabaseAPIFactory;
import com.ibm.db2.tools.dev.dc.svc.makers.Builder;
import com.ibm.db2.tools.dev.dc.svc.makers.ExistingServerObjectException;
import com.ibm.db2.tools.dev.dc.svc.makers.Maker;
import com.ibm.db2.tools.dev.dc.svc.util.BuildUtilities;
import com.ibm.db2.tools.dev.dc.svc.util.PSMUtil;
import com.ibm.db2.tools.dev.dc.svc.util.PSMUtilFactory;
import com.ibm.db2.tools.dev.dc.util.Utility;
import com.ibm.etools.rlogic.RLDBConnection;
import com.ibm.etools.rlogic.RLExtOpt390;
import com.ibm.etools.rlogic.RLExtendedOptions;
import com.ibm.etools.rlogic.RLRoutine;
import com.ibm.etools.rlogic.RLStoredProcedure;

import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;

class PliSP390Builder extends LangBasicSQLSPBuilder implements Builder
{
  private static final String copyright = "Licensed Materials -- Property of Sample Vendor\n(c) Copyright Sample Vendor Ltd., 1999, 2001, 2002.\nAll Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by\nGSA ADP Schedule Contract with Sample Vendor Ltd.";

  //
  // Static initializer, register with factory
  //
  static
  {
    // Runs once, when the class is loaded, putting a factory into the shared LangMakerFactory map
    // under this class's fully qualified name.
    LangMakerFactory.factories.put("com.ibm.ftt.db2.tools.dev.dc.svc.makers.PliSP390Builder", new PliSP390Builder.Factory());
  }

  /* inner class for the factory*/
  static class Factory extends LangMakerFactory
  {

    private final String copyright = "Licensed Materials -- Property of Sample Vendor\n(c) Copyright Sample Vendor Ltd., 1999, 2001, 2002.\nAll Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by\nGSA ADP Schedule Contract with Sample Vendor Ltd.";

    protected Maker create(RLDBConnection aCon,
                           RLRoutine      aSp)
               throws Exception
    {
    	CommonTrace trace = CommonTrace.create(
  				"com.ibm.ftt.db2.tools.dev.dc.svc.makers",
  				"PliSP390Builder$Factory",
  				this,
  				"create(RLDBConnection aCon, RLRoutine aSp)",
  				new Object[] {aCon, aSp});
      // The new builder is passed through CommonTrace.exit so the trace records the returned
      // object as well as returning it.
      return (Builder)CommonTrace.exit(trace, new PliSP390Builder (aCon,aSp));
    }

  } // end factory

  /**
   * Name of the build utility taken from the routine at construction; it is substituted into the
   * progress, failure and return-code messages.
   */
  protected String buildUtilName;
  /**
   * Describe result filled by postBuildProcess and handed to the success or warning message in
   * buildCompleted; it keeps its earlier value, or null, if the describe call fails.
   */
  protected DBAPIResult apiresult;

  protected PliSP390Builder (RLDBConnection aCon,
                             RLRoutine      aSp)
            throws Exception
  {
    super (aCon, aSp);
  	CommonTrace trace = CommonTrace.create(
				"com.ibm.ftt.db2.tools.dev.dc.svc.makers",
				"PliSP390Builder",
				this,
				"PliSP390Builder(RLDBConnection aCon, RLRoutine aSp)",
				new Object[] {aCon, aSp});
    // Runs after super so the routine is available, and before any build step that needs the name
    // for messages.
    buildUtilName = BuildUtilities.getBuildUtilityName(aSp);
    CommonTrace.exit(trace);
  }

  public void run ()
  {
  	CommonTrace trace = CommonTrace.create(
				"com.ibm.ftt.db2.tools.dev.dc.svc.makers",
				"PliSP390Builder",
				this,
				"run()");
    try
    {
      super.buildStarted();
      // Auto-commit is switched off before any server work; the finally block below switches it
      // back whatever happens.
      super.setAutoCommitToFalse();
      super.checkItExistingInServer();
      createIt();
      buildCompleted();
    }
    catch (SQLException e)
    {
    	CommonTrace.catchBlock(trace);
      int errcode = e.getErrorCode();
      String msgs[] = {MsgResources.get(routineType),
                       Integer.toString(e.getErrorCode())};
      // Only the exception text is posted with severity 25; buildFailed(e) then runs the shared
      // failure handling.
      myMsgService.putMessage(myBuildAction, buildObject, 25,
                              e.getMessage());
      buildFailed(e);
    }
    catch (Exception e)
    {
    	CommonTrace.catchBlock(trace);
      // No need to stack trace user error.
      if (!(e instanceof ExistingServerObjectException) &&
                !(e instanceof LangBuildException)) e.printStackTrace(System.err);
      // A null or empty message is not posted, so the user sees only what buildFailed reports.
      if( e.getMessage() != null && e.getMessage().length() != 0 )
              myMsgService.putMessage(myBuildAction, buildObject,
                              25, e.getMessage());
      super.buildFailed(e);
    }
    finally
    {
      try
      {
        // A failure to restore auto-commit is printed to standard error and not rethrown, so it
        // cannot hide the outcome already reported.
        super.restoreAutoCommit();
      }
      catch (SQLException sqle)
      {
      	CommonTrace.catchBlock(trace);
        System.err.println(sqle.getMessage());
      }
    };
    CommonTrace.exit(trace);
  }

  protected void dropIt ()
  {
  	CommonTrace trace = CommonTrace.create(
				"com.ibm.ftt.db2.tools.dev.dc.svc.makers",
				"PliSP390Builder",
				this,
				"dropIt()");
    // Only enters and leaves the trace; no drop statement is issued here.
    CommonTrace.exit(trace);
  }

  protected void createIt ()
            throws SQLException, Exception
  {
  	CommonTrace trace = CommonTrace.create(
				"com.ibm.ftt.db2.tools.dev.dc.svc.makers",
				"PliSP390Builder",
				this,
				"createIt()");

    RLRoutine myRtn = (RLRoutine) buildObject;
    PSMUtil utilInst = PSMUtilFactory.createUtil(myDbCon, myCon);
    boolean buildSuccess = false;
    Properties props = new Properties();
    String outString = null;
		RLExtOpt390 buildOpts = (RLExtOpt390)myRtn.getExtOptions().iterator().next();
		// The create DDL from the superclass is the source the build utility works from.
		props.put("source", super.genCreateDDL());

  	String[] lang = new String[1];
  	String[] spec = new String[1];
		String schema = SQLIdentifier.convertUserInput(myRtn.getSchema().getName(), getMyDelim(), getMyPlatf());
    String name = SQLIdentifier.convertUserInput(myRtn.getName(), getMyDelim(), getMyPlatf());;

    // lang and spec are one-element arrays used as out parameters; when the routine exists,
    // lang[0] receives its language.
    boolean isExist = this.getMyDBService().isExist(name, schema, lang, spec);

    // A routine of the same name that does not exist yet is built. One that exists with language
    // PLI is rebuilt. One that exists in any other language is refused, so it is never
    // overwritten.
    if(isExist == false)
    {
      props.put("action", "BUILD");
     	props.put("runtimeopts", buildOpts.getRunTimeOpts());
    }
    else if(lang[0]!=null && lang[0].trim().equalsIgnoreCase("PLI"))
    {
      props.put("action", "REBUILD");
      props.put("runtimeopts", buildOpts.getRunTimeOpts());
    }
    else
    {
    	throw (LangBuildException)CommonTrace.exit(trace, new LangBuildException(MsgResources.get(176)));
     }

    // A null precompile option becomes an empty string so the property is always a String;
    // Properties.put rejects null values with NullPointerException.
    String precompOpts = ((RLExtendedOptions)buildOpts).getPreCompileOpts();
    if(precompOpts == null) precompOpts = "";

    // parameters passed to the build utility
    props.put("schema", myRtn.getSchema().getName());
    // The raw schema and routine names are passed here, not the converted forms used for the
    // existence lookup above.
    props.put("name", myRtn.getName());

    // combine bind options with the package owner
    String combinedBindOpts =Utility.combinePackageOwner(buildOpts.getBindOpts(), buildOpts.getPackageOwner());
    props.put("bindopts", combinedBindOpts);
    props.put("precompileopts", precompOpts);
    props.put("compileopts", ((RLExtendedOptions)buildOpts).getCompileOpts());
    props.put("prelinkopts", super.zOSBuildProperties);
    props.put("linkopts", ((RLExtendedOptions)buildOpts).getLinkOpts());
    // runtimeopts is put again unconditionally, so it holds the same value whichever branch above
    // ran.
    props.put("runtimeopts", buildOpts.getRunTimeOpts());

    // use an empty build owner when none is set
    if (buildOpts.getBuildOwner() != null) props.put("buildowner", buildOpts.getBuildOwner());
    else props.put("buildowner", "");
    props.put("buildschema", buildOpts.getBuildSchema());
    props.put("buildname", buildOpts.getBuildName());
    // Boolean.toString gives "true" or "false" for the debug flag.
    props.put("buildfordebug", new Boolean(buildFlag).toString());

    myMsgService.putMessage(myBuildAction, buildObject, 25,
      MsgResources.get(108, new String[] { buildUtilName }));

    // The builder function is passed on only when one is set; otherwise the utility keeps its own
    // action.
    if (builderFunction != null)
       utilInst.setBuildAction(builderFunction);

    outString = utilInst.callPSMBuilder((RLStoredProcedure)myRtn, props);

    boolean negRc = false;
    // A null or blank result means the utility gave no return code, which is reported as a failed
    // build using message 44.
    if(outString == null || outString.trim().equals(""))
    {
    	String message=MsgResources.get(44,new String[] {buildUtilName});
    	throw (LangBuildException)CommonTrace.throwException(trace,new LangBuildException(message));

    }


    else if (outString.charAt(0)=='+')
      outString = outString.substring(1);
    else if (outString.charAt(0)=='-')
    {
     negRc = true;
      outString = outString.substring(1);
    }
    // The mesgs property is read back from the same Properties after the call; if absent,
    // getProperty returns null and that is what gets posted.
    myMsgService.putMessage(myBuildAction, myRtn,
                              25, props.getProperty("mesgs"));

    // Only the magnitude is compared: "+4" gives 4 and passes, while "-8" gives 8 and fails with
    // "-8" in the message. Text that is not a number makes parseInt throw NumberFormatException,
    // which run's general handler catches.
    if(Integer.parseInt(outString)>4)
    {
      buildSuccess = false;
      String message = MsgResources.get(54,
        new String[] { buildUtilName, (negRc ? "-" : "+") + Integer.parseInt(
          outString) });
    	throw (LangBuildException)CommonTrace.throwException(trace,new LangBuildException(message));
    }

    // The comment is applied only once the utility has reported a return code of 4 or lower.
    commentIt();
    buildSuccess = true;
    CommonTrace.exit(trace);
  }

  protected void buildCompleted ()
  {
  	CommonTrace trace = CommonTrace.create(
				"com.ibm.ftt.db2.tools.dev.dc.svc.makers",
				"PliSP390Builder",
				this,
				"buildCompleted()");

    // refresh the WLM address space and describe the procedure
    postBuildProcess();
    // When the build was marked failed, no completion message is posted.
    if (buildFailed)
    {
      CommonTrace.exit(trace);
      return;
    }

    // Warnings from WLM refresh, describe or statements switch the result to code 23 with message
    // 38 instead of 22 with message 21.
    if (super.warnings_issued)
    {
      myMsgService.putMessage(myBuildAction, buildObject,
                              23,
                              MsgResources.get(38, msgsubs),
                              myNewSpecificName,
                              myNewSQLPackageName, apiresult);
    }
    else
    {
      myMsgService.putMessage(myBuildAction, buildObject,
                              22,
                              MsgResources.get(21, msgsubs),
                              myNewSpecificName,
                              myNewSQLPackageName, apiresult);

    }
    CommonTrace.exit(trace);

  }

  protected void buildFailed ()
  {
  	CommonTrace trace = CommonTrace.create(
				"com.ibm.ftt.db2.tools.dev.dc.svc.makers",
				"PliSP390Builder",
				this,
				"buildFailed()");
    // Posts the build-utility failure text (message 44) before the shared failure handling in the
    // superclass.
    myMsgService.putMessage(myBuildAction, buildObject,
                              25,
                              MsgResources.get(44,
                                               new String[] { buildUtilName }));
    super.buildFailed();
    CommonTrace.exit(trace);
  }

  protected void postBuildProcess()
  {
	  CommonTrace trace = CommonTrace.create(
				"com.ibm.ftt.db2.tools.dev.dc.svc.makers",
				"PliSP390Builder",
				this,
				"postBuildProcess()");

		super.postBuildProcess();
      // refresh WLM
      try
      {
        // Any Exception or Error from the refresh is swallowed and only marks the build as having
        // warnings, so a refresh problem never fails an otherwise good build.
        LangOS390Helper.refreshWlm(myCon, (RLRoutine)buildObject,
                                 myBuildAction, myMsgService);
      }
      catch (Exception ex)
      {
        //ignore, only flag a warning
        super.warnings_issued = true;
      }
      catch (java.lang.Error err)
      {
        //ignore, only flag a warning
        super.warnings_issued = true;
      }
      //.   Send back complete set of results in message
      RLRoutine myRtn = (RLRoutine) buildObject;
      String schema = SQLIdentifier.convertUserInput(myRtn.getSchema().getName(), getMyDelim(), getMyPlatf());
      String name = SQLIdentifier.convertUserInput(myRtn.getName(), getMyDelim(), getMyPlatf());;
      // The converted names are quoted as SQL string literals, with embedded single quotes doubled
      // by escapeLiteral.
      String myfilter=" where procschema = '" + escapeLiteral(schema) +"' and procname = '" + escapeLiteral(name) + "'";
       try{
      // If the describe call fails, the build gets a warning and the exception is posted, but no
      // exception leaves this method.
      apiresult=DatabaseAPIFactory.GetInstance(myDbCon,myCon).describeSPJDBC(myfilter);
       }catch (Exception except)
       { super.warnings_issued = true;
        myMsgService.putMessage(myBuildAction, buildObject,
                              25,except.getMessage(),except);
       };

    CommonTrace.exit(trace);
  }

  /**
   * Doubles each single quote so the value can sit inside a quoted SQL literal, for example O'K
   * becomes O''K; null is returned as null.
   */
  private static String escapeLiteral(String value)
  {
    if (value == null) return value;
    StringBuffer sb = new StringBuffer(value.length());
    for (int i = 0; i < value.length(); i++)
    {
      char c = value.charAt(i);
      if (c == '\'') sb.append('\'');
      sb.append(c);
    }
    return sb.toString();
  }

  protected void commentIt ()
            throws SQLException, Exception
  {
  	CommonTrace trace = CommonTrace.create(
				"com.ibm.ftt.db2.tools.dev.dc.svc.makers",
				"PliSP390Builder",
				this,
				"commentIt()");
    RLRoutine myRtn = (RLRoutine)buildObject;
    Statement stmt = null;
    // No statement is run when the routine has no comment or an empty one.
    if( (myRtn.getComment() != null) && (myRtn.getComment().length() != 0) )
    {
      String ddl = LangOS390Helper.commentProcedureDDL(myRtn);

      try
      {
        stmt = myCon.createStatement();
        // Exceptions from execute propagate to the caller; the finally block still closes the
        // statement.
        stmt.execute(ddl);
        super.showWarnings(stmt);
      }
      finally
      {
        if (stmt != null) stmt.close();
      }
    }
    CommonTrace.exit(trace);
  }

  protected String getUserMsgForExistingObj()
  {
  	CommonTrace trace = CommonTrace.create(
				"com.ibm.ftt.db2.tools.dev.dc.svc.makers",
				"PliSP390Builder",
				this,
				"getUserMsgForExistingObj()");

  	RLRoutine myRtn = (RLRoutine)buildObject;
    // The message gets the object's tag and its parameter count, so message 193 can show how many
    // parameters the existing routine has.
    Object[] message = { myMessageTag, new Integer(myRtn.getParms().size())} ;

    String usermsg = MsgResources.get(193, message);
   return (String)CommonTrace.exit(trace, usermsg);
  }


}
