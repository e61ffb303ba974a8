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

/**
 * Основной класс по построению COBOL SP
 * 
 */
class CobolSP390Builder extends LangBasicSQLSPBuilder implements Builder {
	private final static String copyright = "Licensed Materials -- Property of Acme Systems\n" + //$NON-NLS-1$
			"(c) Copyright Acme Systems Ltd., 1999, 2001, 2002.\n" + //$NON-NLS-1$
			"All Rights Reserved.\n" + //$NON-NLS-1$
			"US Government Users Restricted Rights -\n" + //$NON-NLS-1$
			"Use, duplication or disclosure restricted by\n" + //$NON-NLS-1$
			"GSA ADP Schedule Contract with Acme Systems Ltd."; //$NON-NLS-1$

	protected String buildUtilName;

	protected DBAPIResult apiresult;

	static {
		// Registration runs when this class is loaded. The factory is found by the fully qualified
		// class name, so this string must match the class if the class is renamed or moved.
		LangMakerFactory.factories.put("com.ibm.ftt.db2.tools.dev.dc.svc.makers.CobolSP390Builder", //$NON-NLS-1$
				new Factory());
	}

	/**
	 * Factory for the COBOL stored procedure builder.
	 */
	static class Factory extends
			LangMakerFactory {
		private final String copyright = "Licensed Materials -- Property of Acme Systems\n" + //$NON-NLS-1$
				"(c) Copyright Acme Systems Ltd., 1999, 2001, 2002.\n" + //$NON-NLS-1$
				"All Rights Reserved.\n" + //$NON-NLS-1$
				"US Government Users Restricted Rights -\n" + //$NON-NLS-1$
				"Use, duplication or disclosure restricted by\n" + //$NON-NLS-1$
				"GSA ADP Schedule Contract with Acme Systems Ltd."; //$NON-NLS-1$

		/**
		 * Creates a {@link CobolSP390Builder}
		 * 
		 * @see com.ibm.db2.tools.dev.dc.svc.makers.Maker
		 */
		protected Maker create(RLDBConnection aCon, RLRoutine aSp) throws Exception {
            CommonTrace _trace_=CommonTrace.create("com.ibm.ftt.db2.tools.dev.dc.svc.makers","CobolSP390Builder$Factory", this, "create(RLDBConnection aCon, RLRoutine aSp)",new Object[] { aCon, aSp }); //$NON-NLS-1$ //$NON-NLS-2$
			return (Builder) CommonTrace.exit(_trace_,new CobolSP390Builder(aCon, aSp));
		}
	}

	/**
	 * Creates a builder which will take a connection and the SP to use for
	 * the build.
	 * <p>
	 * 
	 * @param aCon
	 *            the driver's connection
	 * @param aSp
	 *            stored procedure to build
	 * @throws Exception
	 */
	protected CobolSP390Builder(RLDBConnection aCon, RLRoutine aSp)
			throws Exception {
        super(aCon, aSp);
        CommonTrace _trace_=CommonTrace.create("com.ibm.ftt.db2.tools.dev.dc.svc.makers","CobolSP390Builder", this, "CobolSP390Builder(RLDBConnection aCon, RLRoutine aSp)",new Object[] { aCon, aSp }); //$NON-NLS-1$ //$NON-NLS-2$
        buildUtilName = BuildUtilities.getBuildUtilityName(aSp);
        CommonTrace.exit(_trace_);
    }

	/**
	 * Invoked by a <code>Thread</code>. Kicks off the build and handles the
	 * basic running of the build.
	 * <p>
	 */
	public void run() {
        CommonTrace _trace_=CommonTrace.create("com.ibm.ftt.db2.tools.dev.dc.svc.makers","CobolSP390Builder", this, "run()"); //$NON-NLS-1$ //$NON-NLS-2$ 

		try {
			buildStarted(); // Record the build start
			// Autocommit is switched off before any check or build work. The finally block
			// restores it whether the build succeeds or fails.
			setAutoCommitToFalse(); // turn autocommit off
			checkItExistingInServer(); // Verify that a build target doesn't
			// exist in server, or that it can be
			// overwritten

			createIt(); // Generate and compile target

			buildCompleted(); // Invoked if build is successful
		} catch (SQLException e) {
            CommonTrace.catchBlock(_trace_);

			int errcode = e.getErrorCode();

			Object[] subs = { MsgResources.get(routineType),
					Integer.toString(errcode) };

			myMsgService.putMessage(myBuildAction, buildObject,
					25, e.getMessage());
			buildFailed(e); // Invoked if build is not successful
		} catch (Exception e) {
            CommonTrace.catchBlock(_trace_);

			// Stack traces are printed only for unexpected exceptions. The two build exception
			// types already carry a message for the user.
			if (!(e instanceof ExistingServerObjectException)
					&& !(e instanceof LangBuildException)) {
				e.printStackTrace(System.err);
			}

			// An exception with a null or empty message posts no text; the build is still marked
			// as failed.
			if (e.getMessage() == null || e.getMessage().length() == 0)
				;
			else
				myMsgService.putMessage(myBuildAction, buildObject,
						25, e.getMessage());
			super.buildFailed(e); // Invoked if build is not successful
        } finally {
			try {
				restoreAutoCommit();
			} catch (SQLException sqle) {
                CommonTrace.catchBlock(_trace_);
                
				System.err.println(sqle.getMessage());
			}
		}
		CommonTrace.exit(_trace_);
	}

	/**
	 * Does nothing for this builder.
	 * <p>
	 */
	protected void dropIt() {
		CommonTrace _trace_=CommonTrace.create("com.ibm.ftt.db2.tools.dev.dc.svc.makers","CobolSP390Builder", this, "dropIt()"); //$NON-NLS-1$ //$NON-NLS-2$
		CommonTrace.exit(_trace_);
	}

	/*
	 * createIt -- Generates the CREATE DDL, passes it together with the build
	 * options to the PSM build utility and checks the return code it reports.
	 */
	protected void createIt() throws SQLException, Exception {
		CommonTrace _trace_=CommonTrace.create("com.ibm.ftt.db2.tools.dev.dc.svc.makers","CobolSP390Builder", this, "createIt()"); //$NON-NLS-1$ //$NON-NLS-2$

		RLRoutine myRtn = (RLRoutine) buildObject;

		// Get a build utility instance
		PSMUtil utilInst = PSMUtilFactory.createUtil(this.myDbCon, this.myCon);

		boolean buildSuccess = false;

		Properties props = new Properties();
		String outString = null;

		// Only the first extended option set is used. The routine must have at least one, and it
		// must be the z/OS kind, or this cast fails.
		RLExtOpt390 buildOpts = (RLExtOpt390) myRtn.getExtOptions().iterator()
				.next();

		props.put("source", genCreateDDL()); //$NON-NLS-1$

		String lang[] = new String[1];
		String spec[] = new String[1];

		String schema = SQLIdentifier.convertUserInput(myRtn.getSchema().getName(), getMyDelim(),
				getMyPlatf());
		String name = SQLIdentifier.convertUserInput(myRtn.getName(), getMyDelim(),
				getMyPlatf());

		// lang and spec are one-element arrays so that isExist can return the existing routine's
		// language and specific name through them.
		boolean isExist = this.getMyDBService().isExist(name, schema, lang, spec);

		if (!isExist) {
			props.put("action", "BUILD"); //$NON-NLS-1$ //$NON-NLS-2$
			props.put("runtimeopts", buildOpts.getRunTimeOpts()); //$NON-NLS-1$
		} else {
			// An existing routine can be replaced only when its language is COBOL, compared ignoring
			// case and surrounding blanks. Any other existing routine stops the build before the
			// utility is called.
			if (lang[0] != null && lang[0].trim().equalsIgnoreCase("COBOL")) //$NON-NLS-1$
			{
				props.put("action", "REBUILD"); //$NON-NLS-1$ //$NON-NLS-2$
				props.put("runtimeopts", buildOpts.getRunTimeOpts()); //$NON-NLS-1$
			} else {
                String message = MsgResources.get(176); // An existing
														// procedure that is
														// not an SQL
														// procedure cannot
														// be rebuilt
				throw (LangBuildException)CommonTrace.exit(_trace_,
						new LangBuildException(message));

			}
		}

		String precompOpts = ((RLExtendedOptions) buildOpts).getPreCompileOpts();
		// A missing precompile option is sent as an empty string instead of being left out of the
		// request.
		if(precompOpts == null){
			precompOpts = ""; //$NON-NLS-1$
		}

		props.put("schema", myRtn.getSchema().getName()); //$NON-NLS-1$
		props.put("name", myRtn.getName()); //$NON-NLS-1$

		String combinedBindOpts = Utility.combinePackageOwner(buildOpts.getBindOpts(), 
				buildOpts.getPackageOwner());

		props.put("bindopts", combinedBindOpts); //$NON-NLS-1$

		props.put("precompileopts", precompOpts); //$NON-NLS-1$
		props.put("compileopts", ((RLExtendedOptions) buildOpts) //$NON-NLS-1$
				.getCompileOpts());
		props.put("prelinkopts", this.zOSBuildProperties); //$NON-NLS-1$
		props.put("linkopts", ((RLExtendedOptions) buildOpts).getLinkOpts()); //$NON-NLS-1$
		// This sets runtimeopts to the same value that the BUILD and REBUILD branches already
		// placed in the properties.
		props.put("runtimeopts", buildOpts.getRunTimeOpts()); //$NON-NLS-1$

		// The build owner may be unset; use a blank value then.
		if (buildOpts.getBuildOwner() != null) {
			props.put("buildowner", buildOpts.getBuildOwner()); //$NON-NLS-1$
		} else {
			props.put("buildowner", ""); //$NON-NLS-1$
		}

		props.put("buildschema", buildOpts.getBuildSchema()); //$NON-NLS-1$
		props.put("buildname", buildOpts.getBuildName()); //$NON-NLS-1$

		props.put("buildfordebug", //$NON-NLS-1$
				new Boolean(this.buildFlag).toString());

		myMsgService.putMessage(myBuildAction, buildObject,
				25, MsgResources
						.get(108, new String[] { buildUtilName }));

		if (this.builderFunction != null)
			utilInst.setBuildAction(this.builderFunction);

		outString = utilInst.callPSMBuilder((RLStoredProcedure) myRtn, props);

		boolean negRc = false;
		// A null or blank return from the utility is treated as a failed build, not as return code
		// zero.
		if (outString == null || outString.trim().equals("")) {
			String message = MsgResources.get(44,
					new String[] { buildUtilName });
			throw (LangBuildException)CommonTrace.throwException(_trace_, 
					new LangBuildException(message));
		} else {
			// The utility returns a signed code such as "+4" or "-8". The sign is removed before
			// parsing and kept only for the message text.
			if (outString.charAt(0) == '+') {
				outString = outString.substring(1);
			} else if (outString.charAt(0) == '-') {
				negRc = true;
				outString = outString.substring(1);
			}
			myMsgService.putMessage(myBuildAction, myRtn,
					25, props.getProperty("mesgs")); //$NON-NLS-1$

			// The threshold is checked against the unsigned value. For example, "+4" and "-4" both
			// succeed, while "-8" becomes 8 and fails. Text that is not numeric makes parseInt
			// throw NumberFormatException.
			if (Integer.parseInt(outString) > 4) {
				buildSuccess = false;
				String message = MsgResources.get(
						54, new String[] {
								buildUtilName,
								(negRc ? "-" : "+") + Integer.parseInt(outString) });
				throw (LangBuildException)CommonTrace.throwException(_trace_, 
						new LangBuildException(message));
			} else {
				// The comment is attached only after the utility reports a code of 4 or less, so a
				// failed build never runs COMMENT ON.
				commentIt();
				buildSuccess = true;
			}
		}
		CommonTrace.exit(_trace_);
	}

	protected void buildCompleted() {
		CommonTrace _trace_=CommonTrace.create("com.ibm.ftt.db2.tools.dev.dc.svc.makers","CobolSP390Builder", this, "buildCompleted()"); //$NON-NLS-1$ //$NON-NLS-2$

		postBuildProcess();
		if (buildFailed) {
			CommonTrace.exit(_trace_);
			return;
		}

		// warnings_issued may already be set by postBuildProcess, which runs just before this
		// check, so a failed WLM refresh or describe reports the build as completed with warnings.
		if (warnings_issued) {
			myMsgService.putMessage(myBuildAction, buildObject,
					23,
					MsgResources.get(38, msgsubs), 
					myNewSpecificName, myNewSQLPackageName,
					apiresult);
		} else {
			myMsgService.putMessage(myBuildAction, buildObject,
					22, MsgResources.get(
							21, msgsubs), 
							myNewSpecificName,
							myNewSQLPackageName, apiresult);
		}
		CommonTrace.exit(_trace_);
	}

	protected void buildFailed() {
		CommonTrace _trace_=CommonTrace.create("com.ibm.ftt.db2.tools.dev.dc.svc.makers","CobolSP390Builder", this, "buildFailed()"); //$NON-NLS-1$ //$NON-NLS-2$

		myMsgService.putMessage(myBuildAction, buildObject,
				25, MsgResources.get(
						44, new String[] { buildUtilName }));

		super.buildFailed();

		CommonTrace.exit(_trace_);
	}

	/**
	 * Runs the basic post-build processing, refreshes WLM and describes the
	 * built procedure for the build output.
	 * <p>
	 * 
	 */
	protected void postBuildProcess() {
		CommonTrace _trace_=CommonTrace.create("com.ibm.ftt.db2.tools.dev.dc.svc.makers","CobolSP390Builder", this, "postBuildProcess()"); //$NON-NLS-1$ //$NON-NLS-2$

		super.postBuildProcess();

        // Errors while refreshing WLM are not fatal; they only cause a warning.
        try {
            // A failure here, including an Error, is caught and only marks the build as having
            // warnings. The describe step below still runs.
            LangOS390Helper.refreshWlm(myCon, (RLRoutine) buildObject, myBuildAction, myMsgService);
        } catch (Exception ex) {
            warnings_issued = true;
        } catch (Error err) {
            warnings_issued = true;
        }

        RLRoutine myRtn = (RLRoutine) buildObject;

        String schema = SQLIdentifier.convertUserInput(myRtn.getSchema().getName(), getMyDelim(),
                getMyPlatf());
        String name = SQLIdentifier.convertUserInput(myRtn.getName(), getMyDelim(), getMyPlatf());
                
        // Filter selecting the built procedure
        StringBuffer myfilter = new StringBuffer(" where procschema = '");
        myfilter.append(escapeQuotes(schema)); 
        myfilter.append("' and procname = '");
        myfilter.append(escapeQuotes(name));
        myfilter.append("'");
        

       try {
           
            // If the describe call fails, apiresult keeps its earlier value (null on a first
            // build), and that value is passed on in the completion message.
            apiresult = DatabaseAPIFactory.GetInstance(myDbCon, myCon).describeSPJDBC(myfilter.toString());
            
        } catch (Exception except) {
            warnings_issued = true;
            myMsgService.putMessage(myBuildAction, buildObject, 25, except.getMessage(), except);
        }

		CommonTrace.exit(_trace_);
	}

	/** Doubles single quotes so the value can be placed in an SQL string literal. */
	private static String escapeQuotes(String value) {
		// The call returns null when the value is null, which would then be appended to the filter
		// as the text "null".
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Attach the user-supplied comment to the newly created routine
	 * <p>
	 * 
	 * @throws SQLException
	 * @throws Exception
	 */
	protected void commentIt() throws SQLException, Exception {
		CommonTrace _trace_=CommonTrace.create("com.ibm.ftt.db2.tools.dev.dc.svc.makers","CobolSP390Builder", this, "commentIt()"); //$NON-NLS-1$ //$NON-NLS-2$ 

		RLRoutine myRtn = (RLRoutine) buildObject;
		Statement stmt = null;

		// Не задан комментарий. Закрываем
		if (myRtn.getComment() == null || myRtn.getComment().length() == 0) {
			CommonTrace.exit(_trace_);
			return;
		}

		String ddl = LangOS390Helper.commentProcedureDDL(myRtn);
		try {
			// The statement is closed in the finally block, even if execute or showWarnings
			// throws.
			stmt = this.myCon.createStatement();
			stmt.execute(ddl);
			
			showWarnings(stmt);
		} finally {
			if (stmt != null)
				stmt.close();
		}

		CommonTrace.exit(_trace_);
	}

	protected String getUserMsgForExistingObj() {
		CommonTrace _trace_=CommonTrace.create("com.ibm.ftt.db2.tools.dev.dc.svc.makers","CobolSP390Builder", this, "getUserMsgForExistingObj()"); //$NON-NLS-1$ //$NON-NLS-2$

		RLRoutine myRtn = (RLRoutine) buildObject;

		// The message substitutions are the tag and the routine's parameter count.
		Object[] message = { ((LangBasicBuilder) this).myMessageTag,
				new Integer(myRtn.getParms().size()) };

		String usermsg = MsgResources.get(193,message);
		return (String) CommonTrace.exit(_trace_, usermsg);
	}
}
