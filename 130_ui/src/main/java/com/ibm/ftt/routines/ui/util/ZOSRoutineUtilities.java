/*
 * Static helpers for DB2 stored procedures whose source lives in a z/OS partitioned data set
 * member. A source-location string made of three '*'-separated tokens is split into data set,
 * member, short system name and long system name. These parts become z/OS resource identifiers,
 * which are resolved through the "zos" physical resource finder. The edit lookups check, in order,
 * the format, that the system is defined, that it is connected and that the data set is not
 * migrated, and show an error dialog on each failure. getCreateProcedureDDL builds CREATE
 * PROCEDURE text from the procedure model and its SQL attributes, stores it as the source body and
 * saves the model when it wrote a value back. The class has no fields; all state lives in the
 * model objects and resources passed in.
 */
package com.ibm.ftt.routines.ui.util;

import com.ibm.datatools.common.util.ConnectionProfileUtility;
import com.ibm.datatools.common.util.DB2Version;
import com.ibm.datatools.project.dev.routines.util.DatabaseResolver;
import com.ibm.datatools.project.dev.routines.util.RoutinePersistence;
import com.ibm.datatools.project.dev.util.ProjectHelper;
import com.ibm.datatools.routines.core.model.ModelFactory;
import com.ibm.datatools.routines.core.model.ModelUtil;
import com.ibm.datatools.routines.core.util.SQLAttribute;
import com.ibm.db.models.db2.DB2ExtendedOptions;
import com.ibm.db.models.db2.DB2Procedure;
import com.ibm.db.models.db2.DB2Routine;
import com.ibm.db.models.db2.DB2Source;
import com.ibm.db.models.db2.zSeries.ZSeriesRoutineExtOptions;
import com.ibm.ftt.common.team.integration.IResourcePropertiesInput;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.projects.zos.ZOSProjectsResources;
import com.ibm.ftt.resource.utils.PBResourceUtils;
import com.ibm.ftt.resources.core.ResourcesCorePlugin;
import com.ibm.ftt.resources.core.factory.IPhysicalResourceFinder;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.filesystem.impl.Member;
import com.ibm.ftt.resources.zos.zosfactory.IZOSResourceIdentifier;
import com.ibm.ftt.resources.zos.zosfactory.impl.ZOSResourceIdentifierUtility;
import com.ibm.ftt.resources.zos.zosphysical.IZOSCatalog;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSystemImage;
import com.ibm.ftt.resources.zos.zosphysical.ZOSSystemImage;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSDataSet;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResource;
import com.ibm.ftt.routines.ui.ZOSSPSourceFileNotAvailableException;
import com.ibm.ftt.routines.ui.ZOSSUBuilderResources;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.StringTokenizer;

import org.eclipse.core.resources.IProject;
import org.eclipse.datatools.connectivity.IConnectionProfile;
import org.eclipse.datatools.connectivity.sqm.internal.core.connection.ConnectionInfo;
import org.eclipse.datatools.modelbase.sql.routines.Source;
import org.eclipse.datatools.modelbase.sql.schema.Schema;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.widgets.Display;

public class ZOSRoutineUtilities {

	public ZOSRoutineUtilities() {
		super();
	}
	
	/**
	 * Returns the DB2Source file name unchanged for PLI or COBOL procedures (language compared
	 * ignoring case), and "" when the source is missing, is not a DB2Source, has a blank file
	 * name, or the language is anything else. The language must be non-null whenever a source
	 * exists.
	 */
	public static String getSourceLocRoutine(DB2Procedure routineObj) {
		String retval = "";
		Source source = routineObj.getSource();
		String fileName = "";
		if (source == null) {
			retval = "";
			System.out.println("You have encountered problems with your stored procedure");
			System.out.println("You may no longer be able to access this stored procedure");
			
			
		}else if (routineObj.getLanguage().equalsIgnoreCase("PLI") || 
			routineObj.getLanguage().equalsIgnoreCase("COBOL")) {
		
			if (source instanceof DB2Source) {
				fileName =((DB2Source)source).getFileName();
			}
			
			// fileName is still "" here when the source was not a DB2Source, so that case also
			// ends in this empty result.
			if ((fileName == null) || ((fileName.trim()).equalsIgnoreCase(""))) {
		
				retval = "";
				
			}else {
			
				String sourceString = fileName;
		   
				// The three nextToken calls only check the shape: with fewer than three
				// '*'-separated tokens StringTokenizer throws NoSuchElementException. For example,
				// "HLQ.COBOL(MYPROC)*SYS1" fails instead of being returned.
				StringTokenizer st = new StringTokenizer(sourceString, "*", false);
		   
				st.nextToken();
		   		st.nextToken();
		   		st.nextToken();
		
				retval = sourceString;
			}
		}
		
		return retval;
		
	}
	
	/**
	 * Like getSourceLocRoutine but with no language check, so a procedure in any language yields
	 * its full three-token source location, not only the data set part. It returns "" for a
	 * missing source, a non-DB2Source, or a null or blank file name.
	 */
	public static String getDSNFromSourceLoc(DB2Procedure routineObj) {
		String retval = "";
		Source source = routineObj.getSource();
		String fileName = "";
		if (source == null) {
			retval = "";
			System.out.println("You have encountered problems with your stored procedure");
			System.out.println("You may no longer be able to access this stored procedure");
			
			
		}else {
			if (!(source instanceof DB2Source)){
				return "";
			}
			if (((DB2Source)source).getFileName()==null) {
				return "";
			}
			
			fileName = ((DB2Source)source).getFileName();
	
			// Null was already ruled out above, so only the blank test decides here.
			if ((fileName != null) && ((fileName.trim()).equalsIgnoreCase(""))) {
		
				retval = "";
				
			}else {
			
				String sourceString = fileName;
		   
				StringTokenizer st = new StringTokenizer(sourceString, "*", false);
				
				st.nextToken();
				st.nextToken();
				st.nextToken();
		
				retval = sourceString;
			}
		}
		
		return retval;
		
	}
	
	/**
	 * Takes the first token and keeps the text before '('. For example,
	 * "HLQ.COBOL(MYPROC)*SYS1*SYSLONG" gives "HLQ.COBOL". Without a '(' the index is -1 and
	 * substring throws StringIndexOutOfBoundsException.
	 */
	public static String getPDSFromSourceLocInfo(String sourceLoc) {
		String dsnContainer = ZOSRoutineUtilities.getDSNFromSourceLocInfo(sourceLoc);
		
		
		dsnContainer = dsnContainer.substring(0, dsnContainer.indexOf("("));
	
		return dsnContainer;
	
	}
	
	/**
	 * Returns the text between the first '(' and the first ')' of the first token. For example,
	 * "HLQ.COBOL(MYPROC)*SYS1*SYSLONG" gives "MYPROC". Both parentheses must be present, in that
	 * order, or substring throws.
	 */
	public static String getPDSMemberFromSourceLocInfo(String sourceLoc) {
		
		
		String member = ZOSRoutineUtilities.getDSNFromSourceLocInfo(sourceLoc);
		
		
		member = member.substring((member.indexOf("(")+1), member.indexOf(")"));
		
		return member;
		
	}
	
	// Source location info has the form DATASET(MEMBER)*shortSystemName*longSystemName
	public static String getDSNFromSourceLocInfo(String sourceLoc) {
		
		
		// StringTokenizer merges runs of '*' and never yields empty tokens, so "A(M)**S*L" still
		// splits into A(M), S and L. The two calls after the first token make the method throw
		// when fewer than three tokens exist.
		StringTokenizer st = new StringTokenizer(sourceLoc, "*", false);
	
		String dataSetNameParm = st.nextToken();
		
		st.nextToken();
		st.nextToken();
	
		return dataSetNameParm;

	}
	
	/**
	 * Returns the second token, which every lookup in this class passes to the system finder.
	 * Fewer than three tokens makes the method throw NoSuchElementException.
	 */
	public static String getSystemShortNameFromSourceLocInfo(String sourceLoc) {
		StringTokenizer st = new StringTokenizer(sourceLoc, "*", false);
		
		st.nextToken();
		String systemShortName = st.nextToken();
		st.nextToken();
	
		return systemShortName;
		
		
	}
	
	
	/**
	 * Returns the third token; any tokens after it are ignored.
	 */
	public static String getSystemLongNameFromSourceLocInfo(String sourceLoc) {
		StringTokenizer st = new StringTokenizer(sourceLoc, "*", false);
		
		st.nextToken();
		st.nextToken();
		  		
	
		return st.nextToken();
		
		
	}
	
	/**
	 * Resolves the member itself, using data set, member and short system name. It runs no
	 * connection, format or migration check, so the finder's result, possibly null, is returned as
	 * is. Malformed input throws rather than returning null.
	 */
	public static IPhysicalResource getIPhysicalResourceFromSourceLocInfo(String sourceLocInfo ) 
	{
		IPhysicalResource retval = null;
		
		String s = sourceLocInfo;
		StringTokenizer st = new StringTokenizer(s, "*", false);
		String dataSetNameParm = st.nextToken();
		String systemShortName = st.nextToken();
		st.nextToken();
			
			
		String memParm = dataSetNameParm.substring((dataSetNameParm.indexOf('(')+1), dataSetNameParm.indexOf(')'));
		dataSetNameParm = dataSetNameParm.substring(0, dataSetNameParm.indexOf('('));
			
		
		IZOSResourceIdentifier identifier = ZOSResourceIdentifierUtility.createZOSResourceIdentifier();
		identifier.setDataSetName(dataSetNameParm);
		identifier.setMemberName(memParm);
		identifier.setSystem(systemShortName);
			
			
		IPhysicalResourceFinder finder = ResourcesCorePlugin.getPhysicalResourceFinder("zos");
		IPhysicalResource res = finder.findPhysicalResource(identifier);
		
		
		retval = res;
		
		return retval;
	}

	/**
	 * Same parsing as the member lookup, but the identifier carries no member name, so the finder
	 * resolves the containing data set. The parentheses must still be present or substring throws.
	 */
	public static IPhysicalResource getParentOfIPhysicalResourceFromSourceLocInfo(String sourceLocInfo ) 
	{
		IPhysicalResource retval = null;
		
		String s = sourceLocInfo;
		StringTokenizer st = new StringTokenizer(s, "*", false);
		String dataSetNameParm = st.nextToken();
		String systemShortName = st.nextToken();
		st.nextToken();
			
			
		dataSetNameParm.substring((dataSetNameParm.indexOf('(')+1), dataSetNameParm.indexOf(')'));
		dataSetNameParm = dataSetNameParm.substring(0, dataSetNameParm.indexOf('('));
			
		
		IZOSResourceIdentifier identifier = ZOSResourceIdentifierUtility.createZOSResourceIdentifier();
		identifier.setDataSetName(dataSetNameParm);
		identifier.setSystem(systemShortName);
			
			
		IPhysicalResourceFinder finder = ResourcesCorePlugin.getPhysicalResourceFinder("zos");
		IPhysicalResource res = finder.findPhysicalResource(identifier);
		
		
		retval = res;
		
		return retval;
	}
	
	
	/**
	 * Builds a new SimpleDateFormat on each call, because that class is not thread-safe. The date
	 * uses the default time zone and a four-digit year with zero-padded month and day.
	 */
	public static String getCurrentDate() {
		String retval = "";
		Date curdt = new Date();
		
		SimpleDateFormat ft = new SimpleDateFormat ("yyyy-MM-dd");
			
		retval = ft.format(curdt);
			
		return retval;
		
	}
	
	public static String getCurrentTime() {
		String retval = "";
		Date curdt = new Date();
		
		// "hh" is the 12-hour clock with no AM/PM marker, so 13:05:09 formats as 01:05:09.
		SimpleDateFormat ft = new SimpleDateFormat ("hh:mm:ss");
		
		retval = ft.format(curdt);
			
		return retval;
		
	}
	
	

	
	
	/**
	 * Gives the same result as getSourceLocRoutine for every input: the full source location for
	 * PLI or COBOL with a non-blank DB2Source file name, otherwise "".
	 */
	public static String getAllInfoFromRoutine(DB2Procedure routineObj) {
		String retval = "";
		Source source = routineObj.getSource();
		routineObj.getSource();
		String fileName = "";
		if (source == null) {
			retval = "";
			System.out.println("You have encountered problems with your stored procedure");
			System.out.println("You may no longer be able to access this stored procedure");
			
			
		}else if (routineObj.getLanguage().equalsIgnoreCase("PLI") || 
			routineObj.getLanguage().equalsIgnoreCase("COBOL")) {
		
			if (source instanceof DB2Source) {
				fileName =((DB2Source)source).getFileName();
			}
			
			if ((fileName == null) || ((fileName.trim()).equalsIgnoreCase(""))) {
		
				retval = "";
				
			}else {
			
				String sourceString = fileName;
		   
				StringTokenizer st = new StringTokenizer(sourceString, "*", false);
		   
				st.nextToken();
		   		st.nextToken();
		   		st.nextToken();
		
				retval = sourceString;
			}
		}
		
		return retval;
		
	}
	
	/**
	 * Returns the stored source body, which getCreateProcedureDDL overwrites. Throws
	 * NullPointerException when the routine has no source.
	 */
	public static String getDDL(DB2Routine routine){
		return routine.getSource().getBody();
	}
	
	/**
	 * Resolves the ConnectionInfo for the profile, then delegates to the ConnectionInfo overload,
	 * which does all the building and model updates.
	 */
	public static String getCreateProcedureDDL(IConnectionProfile profile, DB2Procedure aSP){
		ConnectionInfo conInfo = ConnectionProfileUtility.getConnectionInfo(profile, true);
		String retval = getCreateProcedureDDL(conInfo, aSP);
		return retval;
	}
		
	/**
	 * Appends the header, the schema-qualified name and the parameter list to a buffer. Only for
	 * DB390 servers, it then adds option clauses, each on its own line indented four spaces.
	 * updateModelFlag records whether the external name or parameter style was written back into
	 * the procedure, and that decides the save at the end.
	 */
	public static String getCreateProcedureDDL(ConnectionInfo aCon, DB2Procedure aSP){
		
		boolean updateModelFlag = false;
		 
		DB2Version db2Version = DB2Version.getSharedInstance(aCon);
		IConnectionProfile profile = aCon.getConnectionProfile();
		
		db2Version.getVersion();
		db2Version.getRelease();
		
		StringBuffer sb = new StringBuffer(128);
		SQLAttribute aSQLAttribute = new SQLAttribute(aSP, aCon);
		
		// Read before the schema or external name is filled in, so it can be compared with the
		// value read again further down.
		String originalParmStyle = (String)aSQLAttribute.getAttributeValue(4);
		
		String mytabIn = "    ";
		
		sb.append("CREATE PROCEDURE ");
		
		// A missing or blank schema is replaced by the profile's user ID in upper case; for
		// example, "devuser" becomes schema DEVUSER. This change alone does not set
		// updateModelFlag.
		if ( (aSP.getSchema() == null) || (aSP.getSchema().getName().trim().equalsIgnoreCase(""))){
			
			DatabaseResolver.determineConnectionInfo(aSP);
			
			
			String uid = ConnectionProfileUtility.getUID(profile);
			
			// When the profile has no user ID, both the connection's user name and the schema
			// become DEVUSER.
			if (uid==null) {
				System.out.println("***********************************************************");
				System.out.println("**REMOVE THIS STUFF, IT IS TEMPORARY FORCING DEVUSER SCHEMA ***");
				System.out.println("***********************************************************");
				aCon.setUserName("DEVUSER");	
				uid = "DEVUSER";
			}
			
			String schemaName = uid.toUpperCase();
			
			Schema newSchema = ModelFactory.getInstance().createSchema(schemaName);
			aSP.setSchema(newSchema);
	        
		}
				
		sb.append(aSP.getSchema().getName().toUpperCase());
		
		
		
		sb.append(".");
		sb.append(aSP.getName()).append(" ( ");
		// Column just after "SCHEMA.NAME ( ", used to align continuation lines. For "CREATE
		// PROCEDURE S.P ( " it is 17 + 3 + 3 = 23, so each later parameter starts on a new line
		// after 23 spaces.
		int parmIndent = sb.length();
		String paramSig = ModelUtil.getParameterSignature(aSP, true, true);
		StringTokenizer sTokens = new StringTokenizer(paramSig, ",");
		// Each comma-separated piece is trimmed. The length test tells the first piece (buffer
		// still at parmIndent) from later ones, which get ",\n" plus padding. An empty signature
		// leaves "( )".
		while (sTokens.hasMoreTokens()) {
			String param = sTokens.nextToken().trim();
			if (sb.length() > parmIndent) {
				sb.append(",\n").append(spaceIn(parmIndent));
			}
			sb.append(param);
		}
		
		sb.append(" )\n");
		
		// Non-DB390 servers get only the header and parameter list, with no option clauses.
		if (db2Version.isDB390()) {
			
			
			
			// A RESULT SETS clause appears only for a count above zero; null or 0 omits it.
			Integer iResultSets = (Integer)aSQLAttribute.getAttributeValue(34);
			if (iResultSets != null && iResultSets > 0) {
				sb.append(mytabIn).append("RESULT SETS ").append(iResultSets).append("\n");
			}
		
			// With no external name in the model, the PDS member of the source location is used.
			// For example, "HLQ.COBOL(MYPROC)*SYS1*SYSLONG" gives MYPROC, which is stored in the
			// model and flagged for saving. Procedures in other languages get "" from
			// getSourceLocRoutine and skip this.
			String externalName = aSP.getExternalName();
			if (externalName == null) {
				String sourceLoc = ZOSRoutineUtilities.getSourceLocRoutine((DB2Procedure) aSP);
				if (sourceLoc != null && sourceLoc.length() > 0) {
					externalName = ZOSRoutineUtilities.getPDSMemberFromSourceLocInfo(sourceLoc);					
					if (externalName != null) {
						aSP.setExternalName(externalName);
						updateModelFlag = true;
					}
				}
			}
			// Everything from the first '!' on is dropped, but only in the generated text. For
			// example, "MYPROC!ENTRY" is written as MYPROC, while the model keeps the full value.
			if (externalName != null && externalName.indexOf("!") > -1) {
				externalName = externalName.substring(0,externalName.indexOf("!"));
			}
			
			if ((externalName != null) && (externalName.length() > 0)) {
				sb.append(mytabIn).append("EXTERNAL NAME ").append(externalName)
						.append("\n");
			}

			sb.append(mytabIn).append("LANGUAGE ").append(
					(String) aSQLAttribute.getAttributeValue(3)).append("\n");
			
			// A null attribute is written as PARAMETER STYLE GENERAL.
			String parameterStyle = 
				(String)aSQLAttribute.getAttributeValue(4);
			if (parameterStyle != null) {
				sb.append(mytabIn).append("PARAMETER STYLE ").append(parameterStyle).append("\n");
			} else {
				parameterStyle = "GENERAL";
				sb.append(mytabIn).append("PARAMETER STYLE ").append(parameterStyle).append("\n");
			}
			
			// If the value read at the start differs from this one (ignoring case), the earlier
			// value is written back to the procedure and the model is marked for saving. A null on
			// either side skips the check.
			if ((originalParmStyle != null) && (parameterStyle != null)) {
				if (!originalParmStyle.equalsIgnoreCase(parameterStyle)) {
					aSP.setParameterStyle(originalParmStyle);
					updateModelFlag = true;
				}
			}
			
			
			
			
			// When the attribute is present, the clause follows aSP.isDeterministic() rather than
			// the attribute's value; when it is null, NOT DETERMINISTIC is written.
			Boolean spDeterministic = (Boolean)aSQLAttribute.getAttributeValue(5);
			if (spDeterministic != null) {
				if (aSP.isDeterministic()) {
					sb.append(mytabIn).append("DETERMINISTIC").append("\n");
				} else {
					sb.append(mytabIn).append("NOT DETERMINISTIC").append("\n");
				}
			} else {
				sb.append(mytabIn).append("NOT DETERMINISTIC").append("\n");
			}
			
			// The data-access text is written verbatim only when it is non-blank and differs,
			// ignoring case, from the attribute's default. The default therefore stays implicit.
			String sqlDataAccess = (String)aSQLAttribute.getAttributeValue(8);
			if (sqlDataAccess != null && (sqlDataAccess.trim().length() > 0)
					&& !sqlDataAccess.equalsIgnoreCase((String)aSQLAttribute.getDefaultValue(8))) {
				sb.append(mytabIn).append(sqlDataAccess).append("\n");
			}
			
			// Boolean.TRUE.equals treats null as false, so a missing attribute omits DBINFO
			// without a null check.
			if (Boolean.TRUE.equals(aSQLAttribute.getAttributeValue(13))) {
				sb.append(mytabIn).append("DBINFO\n");
			}
			
			String colid = (String)aSQLAttribute.getAttributeValue(20);
			if (colid != null && (colid.trim().length() > 0)) {
				sb.append(mytabIn).append("COLLID ").append(colid).append("\n");
			} 
			
			// A blank or missing value gives NO WLM ENVIRONMENT, so one of the two WLM clauses is
			// always written.
			String wlm = (String)aSQLAttribute.getAttributeValue(21);
			if (wlm != null && (wlm.trim().length() > 0)) {
				sb.append(mytabIn).append("WLM ENVIRONMENT ").append(wlm).append("\n");
			} else {
				sb.append(mytabIn).append("NO WLM ENVIRONMENT\n");
			}				
				
			
			// The ASUTIME LIMIT clause is written only for a value above zero.
			Integer iAsu = (Integer)aSQLAttribute.getAttributeValue(22);
			if (iAsu != null && (iAsu > 0)) {
				sb.append(mytabIn).append("ASUTIME LIMIT ").append(iAsu).append("\n");
			}
			
			Boolean bStayResident = (Boolean)aSQLAttribute.getAttributeValue(23);
			if (bStayResident != null && bStayResident) {
				sb.append(mytabIn).append("STAY RESIDENT YES\n");
			}
			
			// Value 1 writes SECURITY USER and 2 writes SECURITY DEFINER; null or any other value
			// writes no clause.
			Integer iXternalSec = (Integer)aSQLAttribute.getAttributeValue(25);
			if (iXternalSec != null) {
				switch (iXternalSec.intValue()) {
				case 1:
					sb.append(mytabIn).append("SECURITY USER\n");
					break;
				case 2:
					sb.append(mytabIn).append("SECURITY DEFINER\n");
					break;
				default:
					break;
				}
			}
			
			// Only the first extended-options entry is read, and it must be a
			// ZSeriesRoutineExtOptions or the cast throws ClassCastException. Non-blank run
			// options are wrapped by addSingleQuotes.
			List ebo = aSP.getExtendedOptions();
			String ropts = null;
			if ((ebo != null) && (ebo.size() > 0)) {
				DB2ExtendedOptions buildOptions = (DB2ExtendedOptions)ebo.iterator().next();
				ZSeriesRoutineExtOptions bldOptions390 = (ZSeriesRoutineExtOptions)buildOptions;
				ropts = bldOptions390.getRunTimeOpts();
			}
			if (ropts != null && (ropts.trim().length() > 0)) {
				sb.append(mytabIn).append("RUN OPTIONS ").append(addSingleQuotes(ropts)).append(" ");
			}
			
			// A null attribute is treated like false and no clause is written.
			Boolean commitOpt = (Boolean)aSQLAttribute.getAttributeValue(27);
			if (commitOpt != null && commitOpt) {
				sb.append(mytabIn).append("COMMIT ON RETURN YES\n");
			}

		}

		// The body is replaced for every server type, so non-DB390 procedures get header-only
		// text. The procedure must have a source or this throws.
		aSP.getSource().setBody(sb.toString());
		
		// The save runs only when the external name or parameter style was written back; a schema
		// filled in above is not saved on its own.
		if (updateModelFlag) {
			IProject proj = ProjectHelper.getProject(aSP);
			RoutinePersistence.save(aSP, proj);
		}
		return sb.toString();
	}
	
	/**
	 * Returns len spaces; zero or a negative len gives "".
	 */
	protected static String spaceIn(int len) {
		StringBuffer sb = new StringBuffer();
		for (int i=0; i<len; ++i) sb.append(" ");
		return sb.toString();
	}
	
	/**
	 * Trims, then wraps in single quotes unless the text already starts and ends with one. For
	 * example, POSIX(ON) becomes 'POSIX(ON)' and 'X' stays as it is. A lone "'" counts as already
	 * quoted. Empty text after trimming makes charAt(0) throw.
	 */
	protected static String addSingleQuotes(String aStr) {
		String str = aStr.trim();
		if (str.charAt(0) != '\'' || str.charAt(str.length()-1) != '\'') {
			str = new StringBuilder("'").append(str).append("'").toString();
		}
		return str;
	}
	
	
	/**
	 * Validates in a fixed order and, at the first failure, shows an error dialog and returns
	 * null: three tokens, non-blank tokens, system defined, system connected, data set not
	 * migrated. It then delegates to the silent finder variant. Display.getCurrent() is null off
	 * the SWT UI thread, so callers must be on that thread.
	 */
	public static IPhysicalResource getIPhysicalForEditFromSourceLocInfox(String sourceLocInfo) 
	{
		IPhysicalResource retval = null;
		
		String s = sourceLocInfo;
		StringTokenizer st = new StringTokenizer(s, "*", false);
		if (st.countTokens() < 3) {
			MessageDialog.openError(Display.getCurrent().getActiveShell(),
													 ZOSSUBuilderResources.LangSpGenericNotConnectedToZOSTitle,
													 ZOSSUBuilderResources.LANGSP_InvalidNameFormat
				);
			return null;
		}
		
		String dataSetNameParm = st.nextToken();
		String systemShortName = st.nextToken();
		String systemLongName = st.nextToken();
			
		
		// The tokenizer never yields empty tokens but can yield whitespace-only ones such as " ",
		// which these trimmed checks reject.
		if ((dataSetNameParm == null) ||
				dataSetNameParm.trim().equalsIgnoreCase("")){
			MessageDialog.openError(Display.getCurrent().getActiveShell(),
													 ZOSSUBuilderResources.LangSpGenericNotConnectedToZOSTitle,
													 ZOSSUBuilderResources.LANGSP_InvalidNameFormat
				);
			return null;
		}
		
		if ((systemShortName == null) ||
				systemShortName.trim().equalsIgnoreCase("")){
			MessageDialog.openError(Display.getCurrent().getActiveShell(),
													 ZOSSUBuilderResources.LangSpGenericNotConnectedToZOSTitle,
													 ZOSSUBuilderResources.LANGSP_InvalidNameFormat
				);
			return null;
		}
		
		if ((systemLongName == null) ||
				systemLongName.trim().equalsIgnoreCase("")) {
			MessageDialog.openError(Display.getCurrent().getActiveShell(),
													 ZOSSUBuilderResources.LangSpGenericNotConnectedToZOSTitle,
													 ZOSSUBuilderResources.LANGSP_InvalidNameFormat
				);
			return null;
		}

		
		
		
		// findSystem resolves by short name only; null means no such system is defined, which gets
		// its own message.
		ZOSSystemImage image = PBResourceMvsUtils.findSystem(systemShortName);
		if (image == null){
			
			String errorMessage = NLS.bind(ZOSSUBuilderResources.LANGSP_SystemShortNameNotDefined, new Object[]{systemShortName});
			MessageDialog.openError(Display.getCurrent().getActiveShell(),
					                ZOSSUBuilderResources.LangSpGenericNotConnectedToZOSTitle, 
					                errorMessage);
			return null;			
		}
		
		if (!PBResourceUtils.isConnected(image)){
			
				String errorMessage = NLS.bind(ZOSSUBuilderResources.LangSpCreateSourceLocation_systemNotConnectedMsg, systemShortName);
			MessageDialog.openError(Display.getCurrent().getActiveShell(),
					                ZOSSUBuilderResources.LangSpGenericNotConnectedToZOSTitle, 
					                errorMessage);
			return null;
	    }
		
		
		
		// Reached only when connected, because isSourceInMigratedDataset returns false without a
		// connection and would hide a migrated data set.
		boolean migratedSP = ZOSRoutineUtilities.isSourceInMigratedDataset(sourceLocInfo);
		if (migratedSP) {
			// The dialog names only the data set, the part of the first token before '('.
			String dsname = dataSetNameParm.substring(0,dataSetNameParm.indexOf('('));
			String errorMessage = NLS.bind(ZOSProjectsResources.JCLGENError_datasetMigrated, dsname);
			MessageDialog.openError(Display.getCurrent().getActiveShell(),
					                 ZOSSUBuilderResources.LANGSP_SourceFileUnavailable_TITLE,
					                 errorMessage);
			return null;
		}
	
		
			// A null result here also covers a resource that was found but is not a PDS member.
			retval = getIPhysicalForEditFromSourceLocInfoxFinder(sourceLocInfo);
		
		
		// The dialog names the full first token with its member and the short system name; null is
		// still returned to the caller.
		if (retval == null) {
			final String msg = ZOSSUBuilderResources.LANGSP_SourceFileUnavailable_TITLE;
			try {
				throw new ZOSSPSourceFileNotAvailableException(msg);
			}catch (ZOSSPSourceFileNotAvailableException e) {	
				String errorMessage = NLS.bind(ZOSSUBuilderResources.LANGSP_SourceFileUnavailable2, dataSetNameParm, systemShortName);
			
				MessageDialog.openError(Display.getCurrent().getActiveShell(),
						                msg, 
						                errorMessage);
			}
		}
		
		return retval;
		
	}


	/**
	 * Same checks as getIPhysicalForEditFromSourceLocInfox, plus a recovery step. When
	 * sourceLocInfo is null or blank, needToGetSource may fill the routine's file name from its
	 * prelink options, and that name is tried instead. The routine's source must then be a
	 * DB2Source or the cast throws. A non-blank but malformed location gets the invalid-format
	 * dialog at once.
	 */
	public static IPhysicalResource getIPhysicalForEditFromSourceLocInfoxWithRecheck(
			String sourceLocInfo, DB2Procedure routine) { 
		IPhysicalResource retval = null;
		
		String s = sourceLocInfo;
		// Null is tokenized as "", so it gets zero tokens and enters the recovery path instead of
		// throwing.
		StringTokenizer st = new StringTokenizer(s == null ? "" : s, "*", false);
		if (st.countTokens() < 3) {
			

			String sourceLoc2 = "";

			if (((sourceLocInfo == null) || 
					(sourceLocInfo.trim().equalsIgnoreCase("")))){
				needToGetSource(routine);
				
			
				sourceLoc2 = ((DB2Source)routine.getSource()).getFileName();
				st = new StringTokenizer(sourceLoc2 == null ? "" : sourceLoc2, "*", false);
				if (st.countTokens() < 3) {
					MessageDialog.openError(Display.getCurrent().getActiveShell(),
															 ZOSSUBuilderResources.LangSpGenericNotConnectedToZOSTitle,
															 ZOSSUBuilderResources.LANGSP_InvalidNameFormat
						);
					return null;
				} 
				// Replacing the argument makes the migration check and the finder below use the
				// recovered location.
				sourceLocInfo = sourceLoc2;
			} else {
				MessageDialog.openError(Display.getCurrent().getActiveShell(),
						 ZOSSUBuilderResources.LangSpGenericNotConnectedToZOSTitle,
						 ZOSSUBuilderResources.LANGSP_InvalidNameFormat
				);
				return null;
			}
			
		}
		
		// st is either the original tokenizer or the recovered one; neither has been read yet, so
		// these calls take its first three tokens.
		String dataSetNameParm = st.nextToken();
		String systemShortName = st.nextToken();
		String systemLongName = st.nextToken();
			
		
		if ((dataSetNameParm == null) ||
				dataSetNameParm.trim().equalsIgnoreCase("")){
			MessageDialog.openError(Display.getCurrent().getActiveShell(),
													 ZOSSUBuilderResources.LangSpGenericNotConnectedToZOSTitle,
													 ZOSSUBuilderResources.LANGSP_InvalidNameFormat
				);
			return null;
		}
		
		if ((systemShortName == null) ||
				systemShortName.trim().equalsIgnoreCase("")){
			MessageDialog.openError(Display.getCurrent().getActiveShell(),
													 ZOSSUBuilderResources.LangSpGenericNotConnectedToZOSTitle,
													 ZOSSUBuilderResources.LANGSP_InvalidNameFormat
				);
			return null;
		}
		
		if ((systemLongName == null) ||
				systemLongName.trim().equalsIgnoreCase("")) {
			MessageDialog.openError(Display.getCurrent().getActiveShell(),
													 ZOSSUBuilderResources.LangSpGenericNotConnectedToZOSTitle,
													 ZOSSUBuilderResources.LANGSP_InvalidNameFormat
				);
			return null;
		}

		
		
		
		ZOSSystemImage image = PBResourceMvsUtils.findSystem(systemShortName);
		if (image == null){
			
			String errorMessage = NLS.bind(ZOSSUBuilderResources.LANGSP_SystemShortNameNotDefined, new Object[]{systemShortName});
			MessageDialog.openError(Display.getCurrent().getActiveShell(),
					                ZOSSUBuilderResources.LangSpGenericNotConnectedToZOSTitle, 
					                errorMessage);
			return null;			
		}
		
		if (!PBResourceUtils.isConnected(image)){
			
				String errorMessage = NLS.bind(ZOSSUBuilderResources.LangSpCreateSourceLocation_systemNotConnectedMsg, systemShortName);
			MessageDialog.openError(Display.getCurrent().getActiveShell(),
					                ZOSSUBuilderResources.LangSpGenericNotConnectedToZOSTitle, 
					                errorMessage);
			return null;
	    }
		
		
		
		boolean migratedSP = ZOSRoutineUtilities.isSourceInMigratedDataset(sourceLocInfo);
		if (migratedSP) {
			String dsname = dataSetNameParm.substring(0,dataSetNameParm.indexOf('('));
			String errorMessage = NLS.bind(ZOSProjectsResources.JCLGENError_datasetMigrated, dsname);
			MessageDialog.openError(Display.getCurrent().getActiveShell(),
					                 ZOSSUBuilderResources.LANGSP_SourceFileUnavailable_TITLE,
					                 errorMessage);
			return null;
		}
	
		
			retval = getIPhysicalForEditFromSourceLocInfoxFinder(sourceLocInfo);
		
		
		if (retval == null) {
			final String msg = ZOSSUBuilderResources.LANGSP_SourceFileUnavailable_TITLE;
			try {
				throw new ZOSSPSourceFileNotAvailableException(msg);
			}catch (ZOSSPSourceFileNotAvailableException e) {	
				String errorMessage = NLS.bind(ZOSSUBuilderResources.LANGSP_SourceFileUnavailable2, dataSetNameParm, systemShortName);
			
				MessageDialog.openError(Display.getCurrent().getActiveShell(),
						                msg, 
						                errorMessage);
			}
		}
		
		return retval;
		
	}
	
	/**
	 * Returns false only for a PLI or COBOL procedure whose DB2Source ends with a non-blank file
	 * name; null sources, other languages and other source types give true. As a side effect, a
	 * blank file name may be replaced by the upper-cased prelink options of the first
	 * extended-options entry.
	 */
	public static boolean needToGetSource(DB2Procedure routineObj) {
		boolean getSource = true;
		
		Source source = routineObj.getSource();
		
		if (source == null) {
			getSource = true;
		} else {
		
			String fileName = null;
		
		
			if (source instanceof DB2Source) {
				fileName = ((DB2Source)source).getFileName();
			}
			if (routineObj.getLanguage().equalsIgnoreCase("PLI") || 
				routineObj.getLanguage().equalsIgnoreCase("COBOL")) {
			
				if ((fileName == null) || ((fileName.trim()).equalsIgnoreCase(""))) {
				
					// Fall back to the source location kept in the prelink options
					List ebo = routineObj.getExtendedOptions();
					String sourceString = null;
					// For example, with a blank file name and prelink options
					// "hlq.cobol(myproc)*sys1*syslong", the file name becomes
					// "HLQ.COBOL(MYPROC)*SYS1*SYSLONG" and the method returns false.
					if ((ebo != null) && (ebo.size() > 0)){
						DB2ExtendedOptions buildOptions = (DB2ExtendedOptions)ebo.iterator().next();
						 ZSeriesRoutineExtOptions bldOptions390 = 
							 (ZSeriesRoutineExtOptions)buildOptions;
						 sourceString = bldOptions390.getPrelinkOpts();
						 if ((sourceString != null) && (source instanceof DB2Source)) {
							 ((DB2Source)source).setFileName(sourceString.toUpperCase());
						 }
					}
					 
				}			

				// Read again so that a file name just filled from the prelink options counts.
				if (source instanceof DB2Source) {
					fileName = ((DB2Source)source).getFileName();
				}
				
				if ((fileName != null) && !((fileName.trim()).equalsIgnoreCase("")) && (source instanceof DB2Source)) {
			
					getSource = false;
				
				}
				
			}
		}
		
		// The exception is caught right away, so callers see only the boolean result.
		if (getSource==true) {
			try {			    
				System.out.println("THROW A SOURCE NOT AVAILABLE EXCEPTION!!!");
				final String msg = ZOSSUBuilderResources.LANGSP_SourceFileUnavailable;
				throw new ZOSSPSourceFileNotAvailableException(msg);
			}catch (ZOSSPSourceFileNotAvailableException e) {
			}
		}
		
		return getSource;
	}
	
	/**
	 * Silent variant used by both edit lookups: any malformed input, missing connection or
	 * non-member result returns null with no dialog. The first token must contain "(member)" or
	 * substring throws.
	 */
	public static IPhysicalResource getIPhysicalForEditFromSourceLocInfoxFinder(String sourceLocInfo) 
	{
		IPhysicalResource retval = null;
		
		String s = sourceLocInfo;
		StringTokenizer st = new StringTokenizer(s, "*", false);
		if (st.countTokens() < 3) {
			return null;
		}
		
		String dataSetNameParm = st.nextToken();
		String systemShortName = st.nextToken();
		String systemLongName = st.nextToken();
			
		
		if ((dataSetNameParm == null) ||
				dataSetNameParm.trim().equalsIgnoreCase("")){
			return null;
		}
		
		if ((systemShortName == null) ||
				systemShortName.trim().equalsIgnoreCase("")){
			return null;
		}
		
		if ((systemLongName == null) ||
				systemLongName.trim().equalsIgnoreCase("")) {
			return null;
		}

		
		
		
		ZOSSystemImage image = PBResourceMvsUtils.findSystem(systemShortName);
			
		
		if (!PBResourceUtils.isConnected(image)){
			
			return null;
	    }
		
		
		IZOSCatalog myCat = null;
		if (image != null) {
			IZOSSystemImage zsi = (IZOSSystemImage)image;
			myCat = (IZOSCatalog)zsi.getRoot(); 
		}
		
		// Splits "HLQ.COBOL(MYPROC)" into member "MYPROC" and data set "HLQ.COBOL" before building
		// the identifier.
		String mem = dataSetNameParm.substring(dataSetNameParm.indexOf('(')+1, dataSetNameParm.indexOf(')'));
		dataSetNameParm = dataSetNameParm.substring(0, dataSetNameParm.indexOf('('));
		
 		IZOSResourceIdentifier identifier = ZOSResourceIdentifierUtility.createZOSResourceIdentifier();
 		identifier.setDataSetName(dataSetNameParm);
 		identifier.setMemberName(mem);
 		identifier.setSystem(systemShortName);
 		
 		IPhysicalResourceFinder finder = ResourcesCorePlugin.getPhysicalResourceFinder("zos");
 		IPhysicalResource res = finder.findPhysicalResource(identifier);
 		
 		
 		retval = res;

 		// Only a found PDS member counts as the source file
 		if (retval != null) {
 			// A data set or any other non-member resource returns null, so the callers report the
 			// source as unavailable.
 			if (!(((ZOSResource)res).getMvsResource() instanceof Member)) {
 				retval = null;
 			}
 		}
		
		
		return retval;
		
	}
	
	/**
	 * Returns true only when the data set, looked up without its member, resolves to a ZOSDataSet
	 * reporting itself migrated. Malformed input, a disconnected system, no match or another
	 * resource type all give false, with no dialog.
	 */
	public static boolean isSourceInMigratedDataset(String sourceLocInfo) {
		boolean retval = false;
		String s = sourceLocInfo;
		StringTokenizer st = new StringTokenizer(s, "*", false);
		if (st.countTokens() < 3) {
			return retval;
		}
		
		String dataSetNameParm = st.nextToken();
		String systemShortName = st.nextToken();
		String systemLongName = st.nextToken();
			
		
		if ((dataSetNameParm == null) ||
				dataSetNameParm.trim().equalsIgnoreCase("")){
			return retval;
		}
		
		if ((systemShortName == null) ||
				systemShortName.trim().equalsIgnoreCase("")){
			return retval;
		}
		
		if ((systemLongName == null) ||
				systemLongName.trim().equalsIgnoreCase("")) {
			return retval;
		}

		ZOSSystemImage image = PBResourceMvsUtils.findSystem(systemShortName);
			
		
		if (!PBResourceUtils.isConnected(image)){
			
			return retval;
	    }
		
		
		IZOSCatalog myCat = null;
		if (image != null) {
			IZOSSystemImage zsi = (IZOSSystemImage)image;
			myCat = (IZOSCatalog)zsi.getRoot(); 
		}
		
		dataSetNameParm.substring(dataSetNameParm.indexOf('(')+1, dataSetNameParm.indexOf(')'));
		dataSetNameParm = dataSetNameParm.substring(0, dataSetNameParm.indexOf('('));
		
 		IZOSResourceIdentifier identifier = ZOSResourceIdentifierUtility.createZOSResourceIdentifier();
 		identifier.setDataSetName(dataSetNameParm);
 		identifier.setSystem(systemShortName);
 		
 		IPhysicalResourceFinder finder = ResourcesCorePlugin.getPhysicalResourceFinder("zos");
 		IPhysicalResource res = finder.findPhysicalResource(identifier);
 		if ((res != null)&&(res instanceof ZOSDataSet)) {
 		 	boolean bMigrated = ((ZOSDataSet)res).isMigrated();
 		 	if (bMigrated) {
 		 		retval = true;
 		 	}
 		 				
 		}
 		return retval;
	}
	
	/**
	 * Starts from "DSN8" and, for COBOL or PLI routines (ignoring case), takes the
	 * language-specific subsystem ID property of the resource. A null property keeps "DSN8", but
	 * an empty string property is returned as "". Other languages always get "DSN8".
	 */
	public static String getSSIDFromProperties(IPhysicalResource resource, DB2Routine routine) {
		String ssid = "DSN8";
			
			IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE
			 .getResourcePropertiesInput(resource);
			
			if (routine.getLanguage().equalsIgnoreCase("COBOL")) {
				propertiesInput.getProperty("COBOL.DB2.USEDB2.ROUTINE.DEVELOPMENT");
				String db2SSID = propertiesInput.getProperty("COBOL.DB2.USEDB2.ROUTINE.DEVELOPMENT.SUBSYSTEMID");
				if (db2SSID != null) {
					ssid = db2SSID;
				}
			}
			if (routine.getLanguage().equalsIgnoreCase("PLI")) {
				propertiesInput.getProperty("PLI.DB2.USEDB2.ROUTINE.DEVELOPMENT");
				String db2SSID = propertiesInput.getProperty("PLI.DB2.USEDB2.ROUTINE.DEVELOPMENT.SUBSYSTEMID");
				if (db2SSID != null) {
					ssid = db2SSID;
				}
			}
				
		return ssid;
	}
	
	
	
	/**
	 * Runs the same format, defined-system and connection checks with dialogs as the edit lookup,
	 * but no migration check, and then returns the user ID of the connected system image. A null
	 * or blank user ID becomes null, so null means either a failed check or no user ID.
	 */
	public static String getZOSUserIDFromSourceLocInfo(String sourceLocInfo) {
		
		String zosUserID = null;
		
		String s = sourceLocInfo;
		StringTokenizer st = new StringTokenizer(s, "*", false);
		if (st.countTokens() < 3) {
			MessageDialog.openError(Display.getCurrent().getActiveShell(),
													 ZOSSUBuilderResources.LangSpGenericNotConnectedToZOSTitle,
													 ZOSSUBuilderResources.LANGSP_InvalidNameFormat
														);
			return null;
		}
		
		String dataSetNameParm = st.nextToken();
		String systemShortName = st.nextToken();
		String systemLongName = st.nextToken();
			
		
		if ((dataSetNameParm == null) ||
				dataSetNameParm.trim().equalsIgnoreCase("")){
			MessageDialog.openError(Display.getCurrent().getActiveShell(),
													 ZOSSUBuilderResources.LangSpGenericNotConnectedToZOSTitle,
													 ZOSSUBuilderResources.LANGSP_InvalidNameFormat
														);
			return null;
		}
		
		if ((systemShortName == null) ||
				systemShortName.trim().equalsIgnoreCase("")){
			MessageDialog.openError(Display.getCurrent().getActiveShell(),
													 ZOSSUBuilderResources.LangSpGenericNotConnectedToZOSTitle,
													 ZOSSUBuilderResources.LANGSP_InvalidNameFormat
			);
			return null;
		}
		
		if ((systemLongName == null) ||
				systemLongName.trim().equalsIgnoreCase("")) {
			MessageDialog.openError(Display.getCurrent().getActiveShell(),
													 ZOSSUBuilderResources.LangSpGenericNotConnectedToZOSTitle,
													 ZOSSUBuilderResources.LANGSP_InvalidNameFormat
				);
			return null;
		}
		
		ZOSSystemImage image = PBResourceMvsUtils.findSystem(systemShortName);
		if (image == null){
			
			String errorMessage = NLS.bind(ZOSSUBuilderResources.LANGSP_SystemShortNameNotDefined, new Object[]{systemShortName});
			MessageDialog.openError(Display.getCurrent().getActiveShell(),
					                ZOSSUBuilderResources.LangSpGenericNotConnectedToZOSTitle, 
					                errorMessage);
			return null;			
		}
		
		if (!PBResourceUtils.isConnected(image)){
			
				String errorMessage = NLS.bind(ZOSSUBuilderResources.LangSpCreateSourceLocation_systemNotConnectedMsg, systemShortName);
			MessageDialog.openError(Display.getCurrent().getActiveShell(),
					                ZOSSUBuilderResources.LangSpGenericNotConnectedToZOSTitle, 
					                errorMessage);
			return null;
	    }
		
		zosUserID = ((IZOSSystemImage)image).getUserId();
		if ((zosUserID == null) || (zosUserID.trim().equalsIgnoreCase(""))){
			zosUserID = null;
		}
		
		return zosUserID;
	}
	
	
	
}
