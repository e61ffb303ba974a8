/*
 * Parses and resolves the source locations of DB2 stored procedures and generates CREATE PROCEDURE
 * text from a procedure model. A source location is a string of three "*"-separated parts: a data
 * set name with its member in parentheses, a system short name and a system long name, as in
 * "A.SRC(MEM1)*S*L". The parsers split on "*" and then on "(" and ")". The lookups build a
 * ZOSResourceIdentifier from those pieces and hand it to ZOSPhysicalResourceFinder. The edit
 * lookups check the format, then whether the system is defined, then whether it is connected, then
 * whether the data set is migrated. At the first failure they open an SWT error dialog and return
 * null. getCreateProcedureDDL writes its result into the procedure's source body and saves the
 * model only when it filled in missing values; every member is static and none keeps state between
 * calls.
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
import com.ibm.db.models.db2.DB2Procedure;
import com.ibm.db.models.db2.DB2Routine;
import com.ibm.db.models.db2.DB2Source;
import com.ibm.db.models.db2.zSeries.ZSeriesRoutineExtOptions;
import com.ibm.ftt.common.team.integration.IResourcePropertiesInput;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.projects.zos.ZOSProjectsResources;
import com.ibm.ftt.resource.utils.PBResourceUtils;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.filesystem.MVSResource;
import com.ibm.ftt.resources.zos.filesystem.impl.MemberImpl;
import com.ibm.ftt.resources.zos.zosfactory.ZOSPhysicalResourceFinder;
import com.ibm.ftt.resources.zos.zosfactory.ZOSResourceIdentifier;
import com.ibm.ftt.resources.zos.zosfactory.ZosfactoryFactory;
import com.ibm.ftt.resources.zos.zosphysical.ZOSCatalog;
import com.ibm.ftt.resources.zos.zosphysical.ZOSSystemImage;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSDataSetImpl;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResourceImpl;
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

	/**
	 * Returns the DB2Source file name unchanged only when the language is PLI or COBOL (ignoring
	 * case) and the name is non-blank. It returns "" for a missing source, another language, a
	 * source that is not a DB2Source, or a blank name.
	 */
	public static String getSourceLocRoutine(DB2Procedure routineObj) 
	{
		String retval="";
	    
	  Source source = routineObj.getSource();
	    
	    String fileName = "";
	    // A missing source is only reported on standard output; the caller still gets "".
	    if (source == null)
		  {
		  	retval = "" ;
		    
		  	System.out.println("You have encountered problems with your stored procedure");
		  	System.out.println("You may no longer be able to access this stored procedure");
		  	
		  }
	    else if (routineObj.getLanguage().equalsIgnoreCase("PLI") || routineObj.getLanguage().equalsIgnoreCase("COBOL"))
	    {
	    	
	    	if (source instanceof DB2Source) 
	    	{
	    		fileName = ((DB2Source)source).getFileName();
	    	}
	    	

	    	if (fileName == null || fileName.trim().equalsIgnoreCase(""))
	    	{
			    retval = "";
	    
	    	}  else 
	    	{
	
		    	// the source location must hold three "*" separated parts
		    	StringTokenizer st = new StringTokenizer(fileName,"*", false);
		    	
		    	// These three calls check the shape: a name with fewer than three "*"-separated
		    	// parts throws NoSuchElementException here instead of being returned. Extra parts
		    	// are ignored, so "A(B)*S*L*X" is returned whole.
		    	String dsnParm = st.nextToken() ;
		    	String volumeParm = st.nextToken() ;
		    	String memParm = st.nextToken()  ;
		    	
		    	retval = fileName;
	    	}  
	    } 
	    return retval;
	}
	
	
	/**
	 * Unlike getSourceLocRoutine, this checks no language. Any procedure whose source is a
	 * DB2Source with a non-blank file name gets the whole file name back, not only its data set
	 * part; every other case gives "".
	 */
	public static String getDSNFromSourceLoc(DB2Procedure routineObj) 
	{
		String retval="";
	    
	  Source source = routineObj.getSource();
	    
	    String fileName = "";
	    if (source == null)
		  {
		  	retval = "" ;
		    
		  	System.out.println("You have encountered problems with your stored procedure");
		  	System.out.println("You may no longer be able to access this stored procedure");
		  	
		  }
	    else {
	    	if (!(source instanceof  DB2Source ))
	    	{
	    		return "";
	    	}else {
	    		
	    	if (((DB2Source) source).getFileName() == null)
	    	{
	    		return "";
	    	}
	    	
	    	fileName = 
	    	((DB2Source) source).getFileName();
	    	
	    	

	    	if (fileName == null || fileName.trim().equalsIgnoreCase(""))
	    	{
			    retval = "";
	    
	    	}  else 
	    	{
	
		    	// the source location must hold three "*" separated parts
		    	StringTokenizer st = new StringTokenizer(fileName,"*", false);
		    	
		    	// As in getSourceLocRoutine, a file name with fewer than three parts throws
		    	// NoSuchElementException here.
		    	String dsnParm = st.nextToken() ;
		    	String volumeParm = st.nextToken() ;
		    	String memParm = st.nextToken()  ;
		    	
		    	retval = fileName;
	    	}  
	    }
	    } 
	    return retval;
	}
	
	
	/**
	 * Cuts the data set part at its first "(", so "A.SRC(MEM1)*S*L" gives "A.SRC". If the data set
	 * part has no "(", indexOf returns -1 and substring throws StringIndexOutOfBoundsException.
	 */
	public static String getPDSFromSourceLocInfo(String sourceLoc)
	{
		String dsnContainer = getDSNFromSourceLocInfo(sourceLoc) ;
		dsnContainer = dsnContainer.substring(0,dsnContainer.indexOf("(")) ;
		
		return dsnContainer ;
	}
	
	
	/**
	 * Returns the text between the first "(" and the first ")" of the data set part, so
	 * "A.SRC(MEM1)*S*L" gives "MEM1"; both brackets must be present.
	 */
	public static String getPDSMemberFromSourceLocInfo(String sourceLoc)
	{
		String member = getDSNFromSourceLocInfo(sourceLoc) ;
		member = member.substring(member.indexOf("(")+1, member.indexOf(")")) ;
		
		return member ;
	}
	
	
	/**
	 * Returns the first "*"-separated part. Three tokens are still read, so a location with fewer
	 * than three parts throws NoSuchElementException even though only the first part is returned.
	 */
	public static String getDSNFromSourceLocInfo(String sourceLoc)
	{
		// decode using StringTokenizer and get the info
		StringTokenizer st = new StringTokenizer(sourceLoc,"*", false);
		
		String dataSetNameParm = st.nextToken();
		String systemShortName = st.nextToken();
		String systemLongName = st.nextToken();
		return dataSetNameParm ;
	}
	
	
	/**
	 * Returns the second part, for example "S" from "A.SRC(MEM1)*S*L"; the location needs the same
	 * three parts.
	 */
	public static String getSystemShortNameFromSourceLocInfo(String sourceLoc)
	{
		// decode using StringTokenizer and get the info
		StringTokenizer st = new StringTokenizer(sourceLoc,"*", false);
		
		String dataSetNameParm = st.nextToken();
		String systemShortName = st.nextToken();
		String systemLongName = st.nextToken();
		return systemShortName ;
	}
	
	/**
	 * Returns the third part, for example "L" from "A.SRC(MEM1)*S*L"; fewer than three parts
	 * throws NoSuchElementException.
	 */
	public static String getSystemLongNameFromSourceLocInfo(String sourceLoc)
	{
		// decode using StringTokenizer and get the info
		StringTokenizer st = new StringTokenizer(sourceLoc,"*", false);
		
		String dataSetNameParm = st.nextToken();
		String systemShortName = st.nextToken();
		String systemLongName = st.nextToken();
		return systemLongName ;
	}
	
	
	/**
	 * Resolves the member itself. The data set part is split into data set "A.SRC" and member
	 * "MEM1", and the identifier carries both plus the system short name. The long name plays no
	 * part in the lookup, and whatever the finder returns, null included, is passed back.
	 */
	public static IPhysicalResource getIPhysicalResourceFromSourceLocInfo(String sourceLocInfo)
	{
		IPhysicalResource retval = null ;
		
		// decode using StringTokenizer and get the info
		StringTokenizer st = new StringTokenizer(sourceLocInfo,"*", false);
		
		String dataSetNameParm = st.nextToken();
		String systemShortName = st.nextToken();
		String systemLongName = st.nextToken();
		
		// strip off any "x.PROCLIB(MEM)" stuff for the ZOS objects to work properly.
		String memParm = "" ;
		// The member is read before the data set name is shortened, because both substrings index
		// into the unshortened text.
		memParm = dataSetNameParm.substring(dataSetNameParm.indexOf('(')+1,dataSetNameParm.indexOf(')')) ;
		dataSetNameParm = dataSetNameParm.substring(0,dataSetNameParm.indexOf('(')) ;
		
		ZOSResourceIdentifier identifier = ZosfactoryFactory.eINSTANCE.createZOSResourceIdentifier() ;
		identifier.setDataSetName(dataSetNameParm);
		identifier.setMemberName(memParm);

		identifier.setSystem(systemShortName);
		
		retval = ZOSPhysicalResourceFinder.eINSTANCE.findPhysicalResource(identifier) ;
		
		return retval ;
	}
	
	/**
	 * Parses the location like getIPhysicalResourceFromSourceLocInfo but leaves the member off the
	 * identifier, so the finder resolves the containing data set, for example "A.SRC" for
	 * "A.SRC(MEM1)*S*L".
	 */
	public static IPhysicalResource getParentOfIPhysicalResourceFromSourceLocInfo(String sourceLocInfo)
	{
		IPhysicalResource retval = null ;
		
		// decode using StringTokenizer and get the info
		StringTokenizer st = new StringTokenizer(sourceLocInfo,"*", false);
		
		String dataSetNameParm = st.nextToken();
		String systemShortName = st.nextToken();
		String systemLongName = st.nextToken();
		
		// strip off any "x.PROCLIB(MEM)" stuff for the ZOS objects to work properly.
		String memParm = "" ;
		memParm = dataSetNameParm.substring(dataSetNameParm.indexOf('(')+1,dataSetNameParm.indexOf(')')) ;
		dataSetNameParm = dataSetNameParm.substring(0,dataSetNameParm.indexOf('(')) ;
		
		ZOSResourceIdentifier identifier = ZosfactoryFactory.eINSTANCE.createZOSResourceIdentifier() ;
		identifier.setDataSetName(dataSetNameParm);

		identifier.setSystem(systemShortName);
		
		retval = ZOSPhysicalResourceFinder.eINSTANCE.findPhysicalResource(identifier) ;
		
		return retval ;
	}
	
	
	/**
	 * Formats the current moment in the JVM's default time zone as a four-digit year, a two-digit
	 * month and a two-digit day joined by "-".
	 */
	public static String getCurrentDate()
	{
		String retval = "" ;
		Date curdt = new Date() ;
		SimpleDateFormat ft;
		 
		ft = new SimpleDateFormat ("yyyy-MM-dd");
		retval = ft.format(curdt);
		 
		return retval ;
	}
	

	/**
	 * hh is the 12-hour clock field and the pattern has no AM/PM marker, so 14:05:09 and 02:05:09
	 * both format as "02:05:09".
	 */
	public static String getCurrentTime()
	{
		String retval = "" ;
		Date curdt = new Date() ;
		SimpleDateFormat ft;
			 
		ft = new SimpleDateFormat ("hh:mm:ss");
		retval = ft.format(curdt);
		 
		return retval ;
	}
	
	
	
	/**
	 * Gives the same result as getSourceLocRoutine for every input: the PLI or COBOL DB2Source
	 * file name, or "".
	 */
	public static String getAllInfoFromRoutine(DB2Procedure routineObj) 
	{
		String retval="";
	    
	  Source source = routineObj.getSource();
	  Source databaseSource = routineObj.getSource();
	    
	    String fileName = "";
	    if (source == null)
		  {
		  	retval = "" ;
		    
		  	System.out.println("You have encountered problems with your stored procedure");
		  	System.out.println("You may no longer be able to access this stored procedure");
		  	
		  }
	    else if (routineObj.getLanguage().equalsIgnoreCase("PLI") || routineObj.getLanguage().equalsIgnoreCase("COBOL"))
	    {
	    	
	    	if (source instanceof DB2Source) 
	    	{
	    		fileName = ((DB2Source)source).getFileName();
	    	}
	    	

	    	if (fileName == null || fileName.trim().equalsIgnoreCase(""))
	    	{
			    retval = "";
	    
	    	}  else 
	    	{
	
		    	// the source location must hold three "*" separated parts
		    	StringTokenizer st = new StringTokenizer(fileName,"*", false);
		    	
		    	// A file name with fewer than three "*"-separated parts throws
		    	// NoSuchElementException here.
		    	String dsnParm = st.nextToken() ;
		    	String volumeParm = st.nextToken() ;
		    	String memParm = st.nextToken()  ;
		    	
		    	retval = fileName;
	    	}  
	    } 
	    
	    return retval;
	}
	
	
	/**
	 * Returns the stored source body, such as the text last written by getCreateProcedureDDL.
	 * getSource() is dereferenced without a check, so the routine must have a source.
	 */
	public static String getDDL(DB2Routine routine)
	{
		String retval = "" ;
		retval = routine.getSource().getBody() ;
		return retval ;
	}
	
	
	
	/**
	 * Gets the profile's ConnectionInfo through ConnectionProfileUtility, passing the true flag
	 * through, and delegates to the ConnectionInfo overload.
	 */
	public static String getCreateProcedureDDL (IConnectionProfile profile, DB2Procedure aSP)
		{
			
			ConnectionInfo conInfo = ConnectionProfileUtility.getConnectionInfo(profile, true);

		    return getCreateProcedureDDL(conInfo, aSP);
		}

		
		
	/**
	 * Builds the statement in layers: the qualified name, then the parameter list, then the option
	 * clauses, which are written only for a z/OS DB2 connection. Each clause reads its value from
	 * the SQLAttribute object by an integer key. The text replaces the procedure's source body and
	 * is also returned.
	 */
	public static String getCreateProcedureDDL (ConnectionInfo aCon, DB2Procedure aSP)
		{
			// Set when this call changes the model in a way that must be saved at the end.
			boolean updateModelFlag = false;
		    DB2Version db2Version = DB2Version.getSharedInstance(aCon);

		    IConnectionProfile profile = aCon.getConnectionProfile();
		    
		    db2Version.getVersion();
		    db2Version.getRelease();

		    StringBuffer sb = new StringBuffer(128);
		    SQLAttribute aSQLAttribute = new SQLAttribute(aSP, aCon);
		    

		    // original parameter style, restored on the model if it differs
		    String originalParmStyle = (String)aSQLAttribute.getAttributeValue(4);
		    
		    // Four-space indent placed before every option clause.
		    String mytabIn ="    ";
		    

		    sb.append("CREATE PROCEDURE ");
		    	
		    	
		    // A missing or blank schema is replaced before the name is written. The profile's user
		    // id is upper-cased into a new Schema that is set on the procedure, so user "dev1"
		    // gives schema "DEV1". This replacement sets no save flag.
		    if (aSP.getSchema() == null || aSP.getSchema().getName().trim().equalsIgnoreCase("") )
		    	{
			    	DatabaseResolver.determineConnectionInfo(aSP);
			    	String uid = ConnectionProfileUtility.getUID(profile);
			    	
			    	if (uid ==null) {
			    		// remove this if statement, only temporary!
		    			System.out.println("***********************************************************");
		    			System.out.println("**REMOVE THIS STUFF, IT IS TEMPORARY FORCING DEVUSER SCHEMA ***");
		    			System.out.println("***********************************************************");
		    			

		    			// The connection's user name and the schema name both fall back to DEVUSER.
		    			aCon.setUserName("DEVUSER");
		    			uid = "DEVUSER";
			    	}
			    	
			    	String schemaName = uid.toUpperCase();
	
			    	Schema newSchema = ModelFactory.getInstance().createSchema(schemaName);
	
			    	aSP.setSchema(newSchema);
		    	}
			   
		    	
		    // The schema name is upper-cased, but the procedure name is written as stored.
		    sb.append(aSP.getSchema().getName().toUpperCase())
		    	.append(".")
		    	.append(aSP.getName())
		    	.append(" ( ");
		    
		    
		    // This is the column where the first parameter starts, since nothing before it
		    // contains a newline. "CREATE PROCEDURE " (17) plus "ADMIN.MYPROC ( " (15) gives 32,
		    // so each later parameter is indented 32 spaces to line up under the first.
		    int parmIndent = sb.length();
		    
		    String paramSig = ModelUtil.getParameterSignature(aSP, true, true);
		    
		    // Splits the signature at every comma; each piece is trimmed before it is appended.
		    StringTokenizer sTokens = new StringTokenizer(paramSig, ",");
		    
		    while (sTokens.hasMoreTokens())
		    {
		      String param = sTokens.nextToken().trim();
		      // True for every piece after the first, because the first append moves the length
		      // past parmIndent. So the first parameter gets no leading comma, and each later one
		      // starts on a new line.
		      if (sb.length() > parmIndent) {
		        sb.append(",\n").append(spaceIn(parmIndent));
		      }
		      sb.append(param);
		    }
		    sb.append(" )\n");

		    
		    // Only a z/OS DB2 connection gets option clauses; for any other connection the
		    // statement ends after the parameter list.
		    if (db2Version.isDB390())
		    {

		      Integer iResultSets = (Integer)aSQLAttribute.getAttributeValue(34);
		      // RESULT SETS is left out when the value is null or zero.
		      if ((iResultSets != null) && (iResultSets.intValue() > 0)) {
		        sb	.append(mytabIn)
		        	.append("RESULT SETS ")
		            .append(iResultSets)
		            .append("\n");
		      }
		      
		      
		      String externalName = aSP.getExternalName(); 
		      
		      
		      // A missing external name is taken from the member of the source location, for
		      // example "MEM1" from "A.SRC(MEM1)*S*L". It is written back to the model and flagged
		      // for saving. getSourceLocRoutine gives a non-empty value only for PLI or COBOL
		      // procedures.
		      if (externalName == null){
		    	  
		    	  // getSourceLocRoutine returns "" rather than null when there is no location.
		    	  String sourceLoc = getSourceLocRoutine(aSP);
		    	  if (sourceLoc != null && sourceLoc.length() > 0){
		    		  // if this exists, use the member part of the source location
		    		  externalName = getPDSMemberFromSourceLocInfo(sourceLoc);
		    		  
		    		  if (externalName != null){
		    			  aSP.setExternalName(externalName);
			    		  updateModelFlag = true;
		    		  }

		    	  }
		    	  
		      }  
		      
		      
		      // Text from "!" on is dropped, so "PROG!ENTRY" gives "PROG".
		      if (externalName != null && externalName.indexOf("!") > -1) {
		    	  externalName = externalName.substring(0,externalName.indexOf("!")) ;
		      }
		      
		      // An empty or null external name writes no clause.
		      if ((externalName != null) && (externalName.length() > 0)) {
		        sb	.append(mytabIn)
		        	.append("EXTERNAL NAME ")
		            .append(externalName)
		            .append("\n");
		      }
		      
	        	
		      // LANGUAGE is written on every z/OS call, without a null or blank check.
		      sb	.append(mytabIn)
		      		.append("LANGUAGE ")
		      		.append((String)aSQLAttribute.getAttributeValue(3))
		      		.append("\n");

		      // A null parameter style is written as GENERAL. That default goes only into the text
		      // and is not stored on the model.
		      String parameterStyle = (String)aSQLAttribute.getAttributeValue(4);
		      if (parameterStyle != null) {
		        	sb	.append(mytabIn)
		        		.append("PARAMETER STYLE ")
		        		.append(parameterStyle)
		        		.append("\n");
		      } else {
		    	  parameterStyle = "GENERAL" ;
		    	    sb	.append(mytabIn)
		        		.append("PARAMETER STYLE ")
		        		.append(parameterStyle)
		        		.append("\n");
		    	  
		      }

		      if( 
		    		  (originalParmStyle != null) &&
		    		  (parameterStyle != null) &&
		    		  (!originalParmStyle.equalsIgnoreCase(parameterStyle))
		    		  ){
		    	  
		    	  aSP.setParameterStyle(originalParmStyle);
		    	  updateModelFlag = true;
		    	  
		      }
		      
		      // set the deterministic property
		      
		      Boolean spDeterministic = (Boolean) aSQLAttribute.getAttributeValue(5);
		      // DETERMINISTIC needs both a non-null attribute and the model's own flag, and the
		      // model's flag decides the value. Any other combination writes NOT DETERMINISTIC.
		      if ((spDeterministic != null) && (aSP.isDeterministic())) {
		    	  sb	.append(mytabIn)
	        		.append("DETERMINISTIC")
	        		.append("\n");
		      } else {
		    	  sb	.append(mytabIn)
	        		.append("NOT DETERMINISTIC")
	        		.append("\n");
		      }
		      
		      String sqlDataAccess = (String)aSQLAttribute.getAttributeValue(8);
		      // The data-access value is written as its own clause, and only when it is non-blank
		      // and differs, ignoring case, from the attribute's default. A default value
		      // therefore leaves the clause out.
		      if ((sqlDataAccess != null) && (sqlDataAccess.trim().length() > 0) && !sqlDataAccess.equalsIgnoreCase((String)aSQLAttribute.getDefaultValue(8))) {
		        sb	.append(mytabIn)
		        	.append(sqlDataAccess)
		        	.append("\n");
		      }
		      
		      // Boolean.TRUE.equals treats a null attribute as false.
		      if (Boolean.TRUE.equals(aSQLAttribute.getAttributeValue(13))) {
		        sb	.append(mytabIn)
		        	.append("DBINFO")
		        	.append("\n");
		      }
		      
		      String colid = (String)aSQLAttribute.getAttributeValue(20);
		      // COLLID is written only for a non-blank value.
		      if ((colid != null) && (colid.trim().length() > 0)) {
		        sb	.append(mytabIn)
		        	.append("COLLID ")
		            .append(colid)
		            .append("\n");
		      }
		      String wlm = (String)aSQLAttribute.getAttributeValue(21);
		      if ((wlm != null) && (wlm.trim().length() > 0)) {
		        // A null or blank WLM environment writes NO WLM ENVIRONMENT, so one of the two
		        // forms is always present.
		        sb	.append(mytabIn)
		        	.append("WLM ENVIRONMENT ")
		        	.append(wlm)
		        	.append("\n");
		      } else {
		        sb	.append(mytabIn)
		        	.append("NO WLM ENVIRONMENT")
		        	.append("\n");
		      }
		      
		      Integer iAsu = (Integer)aSQLAttribute.getAttributeValue(22);
		      // ASUTIME LIMIT is written only for a positive value.
		      if ((iAsu != null) && (iAsu.intValue() > 0)) {
		        sb	.append(mytabIn)
		        	.append("ASUTIME LIMIT ")
		            .append(iAsu)
		            .append("\n");
		      }
		      Boolean bStayResident = (Boolean)aSQLAttribute.getAttributeValue(23);
		      // STAY RESIDENT YES is written only when the attribute is true.
		      if ((bStayResident != null) && (bStayResident.booleanValue())) {
		        sb	.append(mytabIn)
		        	.append("STAY RESIDENT YES")
		            .append("\n");
		      }
		      Integer iXternalSec = (Integer)aSQLAttribute.getAttributeValue(25);
		      if (iXternalSec != null) {
		    	  // 1 writes SECURITY USER and 2 writes SECURITY DEFINER. Any other value, like a
		    	  // null attribute, writes no security clause.
		    	  switch (iXternalSec.intValue())
		        {
		        case 1: 
			    	  sb	.append(mytabIn)
			    	  		.append("SECURITY USER")
			    	  		.append("\n");
		          break;
		        case 2: 
			    	  sb	.append(mytabIn)
	    	  				.append("SECURITY DEFINER")
	    	  				.append("\n");
		          break;
		        }
		        
		      }
		      
		      List ebo = aSP.getExtendedOptions();
		      String ropts = null;
		      // Run options come only from the first extended option, which is cast to
		      // ZSeriesRoutineExtOptions; a null or empty list writes no clause.
		      if (ebo != null && ebo.size() > 0) {
		    	  ZSeriesRoutineExtOptions bldOptions390 = (ZSeriesRoutineExtOptions) ebo.iterator().next();
		    	  ropts = bldOptions390.getRunTimeOpts();
		      }
		      if ((ropts != null) && (ropts.trim().length() > 0)) {
		    	  	// The value is wrapped by addSingleQuotes and followed by a space rather than
		    	  	// a newline, so a COMMIT ON RETURN clause that follows stays on the same line.
		    	  	sb	.append(mytabIn)
		    	  		.append("RUN OPTIONS ")
		    	  		.append(addSingleQuotes(ropts))
		    	  		.append(" ");
		      }
		      
		      Boolean commitOpt = (Boolean)aSQLAttribute.getAttributeValue(27);
		      if ((commitOpt != null) && (commitOpt.booleanValue())) {
		        sb	.append(mytabIn)
		        	.append("COMMIT ON RETURN YES")
		        	.append("\n");
		      }
		      
		    }
		    
		    // The generated statement overwrites the source body on every call. For other
		    // connections it then holds only the name and parameters.
		    aSP.getSource().setBody(sb.toString());
		    
		    // The model is saved only when this call changed its external name or parameter style;
		    // a replaced schema alone does not trigger a save.
		    if (updateModelFlag){
	 	    	IProject proj = ProjectHelper.getProject(aSP) ;
	 	    	RoutinePersistence.save(aSP, proj) ;
		    }
		    
		    return sb.toString();
		}

		
	
	/**
	 * Builds a string of len spaces; zero or a negative len gives "".
	 */
	protected static String spaceIn(int len)
	{
		StringBuffer sb = new StringBuffer();
		
		for ( int i  = 0; i < len; i++)
		{
			sb.append(" ") ;
		}
		
		return sb.toString() ;
	}
	
	/**
	 * Trims the text, then adds quotes unless it already starts and ends with one. "POSIX(ON)"
	 * becomes "'POSIX(ON)'", "'A'" is kept, and "'A" becomes "''A'". The trimmed text must not be
	 * empty or charAt(0) throws; getCreateProcedureDDL calls this only after a non-blank check.
	 */
	protected static String addSingleQuotes(String aStr)
	{
		String str = aStr.trim();
		if ((str.charAt(0) != '\'') ||
			(str.charAt(str.length()-1) != '\'')  ){
			
			str = "\'" + str + "\'" ;
		
		}
		return str ;
	}


	/**
	 * Returns the member to edit for a source location after these checks in order: at least three
	 * parts, all three parts non-blank, a defined system, a connected system, and a data set that
	 * is not migrated. Each failure opens an error dialog on the active shell and returns null.
	 * Display.getCurrent() is non-null only on the SWT UI thread, so callers must run there.
	 */
	public static IPhysicalResource getIPhysicalForEditFromSourceLocInfox(String sourceLocInfo)
	{
		IPhysicalResource retval = null ;
		
	
		// decode using StringTokenizer and get the info
		StringTokenizer st = new StringTokenizer(sourceLocInfo,"*", false);
		
		if (st.countTokens() < 3){
			
			MessageDialog.openError(Display.getCurrent().getActiveShell(), 
					ZOSSUBuilderResources.LangSpGenericNotConnectedToZOSTitle, 
					ZOSSUBuilderResources.LANGSP_InvalidNameFormat);
						  
			return null ;
			
		}
		
		String dataSetNameParm = st.nextToken();
		String systemShortName = st.nextToken();
		String systemLongName = st.nextToken();
		
		if( (dataSetNameParm!=null && (!dataSetNameParm.trim().equalsIgnoreCase(""))) 
			 && 
			(systemShortName!=null && (!systemShortName.trim().equalsIgnoreCase(""))) 
			 &&
			(systemLongName!=null && (!systemLongName.trim().equalsIgnoreCase(""))) )
		{
		
		// The system is found by its short name; the long name is only checked for being
		// non-blank.
		ZOSSystemImage systemImage = PBResourceMvsUtils.findSystem(systemShortName);
	    if(systemImage == null){
	         String errorMessage = NLS.bind(ZOSSUBuilderResources.LANGSP_SystemShortNameNotDefined,new Object[]{systemShortName});
	         MessageDialog.openError(Display.getCurrent().getActiveShell(), 
					ZOSSUBuilderResources.LangSpGenericNotConnectedToZOSTitle, errorMessage);
	         return null ;
	     } else if(! PBResourceUtils.isConnected(systemImage))
	     {
	    	 String errorMessage = NLS.bind(ZOSSUBuilderResources.LangSpCreateSourceLocation_systemNotConnectedMsg  ,systemShortName);
	         MessageDialog.openError(Display.getCurrent().getActiveShell(), 
						ZOSSUBuilderResources.LangSpGenericNotConnectedToZOSTitle, errorMessage);
	         
    		 return null ;
	         
	     } else {
	    	// Migration is checked before the member lookup. So a migrated data set gets the
	    	// migrated-data-set message naming "A.SRC" for "A.SRC(MEM1)*S*L", not the
	    	// source-unavailable message.
	    	boolean migratedSP = ZOSRoutineUtilities.isSourceInMigratedDataset(sourceLocInfo) ;
	    	if (migratedSP) {
		    	   String dsname = dataSetNameParm.substring(0,dataSetNameParm.indexOf('(')) ;
	    		   
	    		   String errorMessage = NLS.bind(ZOSProjectsResources.JCLGENError_datasetMigrated, dsname);
	               MessageDialog.openError(Display.getCurrent().getActiveShell(), 
	            		   ZOSSUBuilderResources.LANGSP_SourceFileUnavailable_TITLE,
	            		   errorMessage);
	    		   
	    		   return null;
	    		   
	    	}
	    	
	       // The finder repeats the parsing and connection checks. It also returns null when the
	       // resource it resolves is not a member.
	       retval = getIPhysicalForEditFromSourceLocInfoxFinder(sourceLocInfo) ;
	       
	       if (retval == null) {
	    	   
	    	   String msg = ZOSSUBuilderResources.LANGSP_SourceFileUnavailable_TITLE;
	               
	    	   // The exception is caught where it is thrown, so the caller sees only the dialog
	    	   // naming the data set part and the short name, then a null return.
	    	   try
	               {
	                   throw new ZOSSPSourceFileNotAvailableException(msg);
	               }
	               catch (ZOSSPSourceFileNotAvailableException e1)
	               {
		    		   String errorMessage = NLS.bind(
			    				   ZOSSUBuilderResources.LANGSP_SourceFileUnavailable2
			    				   , dataSetNameParm,systemShortName
			    				   );
		    		   MessageDialog.openError(
		    				   Display.getCurrent().getActiveShell(), 
		    				   ZOSSUBuilderResources.LANGSP_SourceFileUnavailable_TITLE,
		    				   errorMessage
		    				   );
	               }
	    	   
	       }
	     
	     } // correctly connected check
	    
		}  else 
		{
			
			MessageDialog.openError(Display.getCurrent().getActiveShell(), 
					ZOSSUBuilderResources.LangSpGenericNotConnectedToZOSTitle, 
					ZOSSUBuilderResources.LANGSP_InvalidNameFormat);
			return null ;
		}
		
		return retval ;
	}

	
	
/**
 * Works like getIPhysicalForEditFromSourceLocInfox but accepts a null or blank location, falling
 * back on the routine's own DB2Source file name. A non-blank location with fewer than three parts
 * is not looked up again and fails with the invalid-format dialog.
 */
public static IPhysicalResource getIPhysicalForEditFromSourceLocInfoxWithRecheck(String sourceLocInfo, DB2Procedure routine)
	{
		IPhysicalResource retval = null ;
		
		String sourceLoc = sourceLocInfo ;
	
		// decode using StringTokenizer and get the info
		StringTokenizer st = new StringTokenizer(sourceLoc == null ? "" : sourceLoc,"*", false);
		
		// an unusable source location is looked up again from the routine
		if (st.countTokens() < 3){
			String sourceLoc2 = "" ;
			
			if (  (sourceLocInfo == null) ||
				  (sourceLocInfo.trim().equalsIgnoreCase(""))
		       )
			{
				// needToGetSource can first set the file name from the upper-cased prelink options
				// of the first extended option. So the model may change here even when the lookup
				// later fails.
				if (!needToGetSource(routine)) {
				
		        // The source is then a DB2Source with a non-blank file name.
		        sourceLoc2 = ((DB2Source)routine.getSource()).getFileName();
		        st = new StringTokenizer(sourceLoc2, "*", false);
				}
			}
		
			if (st.countTokens() < 3){
				MessageDialog.openError(Display.getCurrent().getActiveShell(), 
					ZOSSUBuilderResources.LangSpGenericNotConnectedToZOSTitle, 
						ZOSSUBuilderResources.LANGSP_InvalidNameFormat);

				return null ;
			}
			
			// Reaching this point means the fallback was used, and it now replaces the argument,
			// so the migration check and the finder parse the same string as st. For example, a
			// blank argument and the file name "A.SRC(MEM1)*S*L" go on with that name.
			sourceLocInfo = sourceLoc2 ;
		}
		
		String dataSetNameParm = st.nextToken();
		String systemShortName = st.nextToken();
		String systemLongName = st.nextToken();
		
		if( (dataSetNameParm!=null && (!dataSetNameParm.trim().equalsIgnoreCase(""))) 
			 && 
			(systemShortName!=null && (!systemShortName.trim().equalsIgnoreCase(""))) 
			 &&
			(systemLongName!=null && (!systemLongName.trim().equalsIgnoreCase(""))) )
		{
		 
		ZOSSystemImage systemImage = PBResourceMvsUtils.findSystem(systemShortName);
	    if(systemImage == null){
	         String errorMessage = NLS.bind(ZOSSUBuilderResources.LANGSP_SystemShortNameNotDefined,new Object[]{systemShortName});
	         MessageDialog.openError(Display.getCurrent().getActiveShell(), 
					ZOSSUBuilderResources.LangSpGenericNotConnectedToZOSTitle, errorMessage);
	         return null ;
	     } else if(! PBResourceUtils.isConnected(systemImage))
	     {
	    	 String errorMessage = NLS.bind(ZOSSUBuilderResources.LangSpCreateSourceLocation_systemNotConnectedMsg  ,systemShortName);
	         MessageDialog.openError(Display.getCurrent().getActiveShell(), 
						ZOSSUBuilderResources.LangSpGenericNotConnectedToZOSTitle, errorMessage);
	         
    		 return null ;
	         
	     } else {

	    	// As in the edit lookup above, a migrated data set is reported before the member
	    	// lookup is tried.
	    	boolean migratedSP = ZOSRoutineUtilities.isSourceInMigratedDataset(sourceLocInfo) ;

	    	if (migratedSP) {
		    	   String dsname = dataSetNameParm.substring(0,dataSetNameParm.indexOf('(')) ;
	    		   
	    		   String errorMessage = NLS.bind(ZOSProjectsResources.JCLGENError_datasetMigrated, dsname);
	               MessageDialog.openError(Display.getCurrent().getActiveShell(), 
	            		   ZOSSUBuilderResources.LANGSP_SourceFileUnavailable_TITLE,
	            		   errorMessage);
	    		   
	    		   return null;
	    		   
	    	}
	    	
	        retval = getIPhysicalForEditFromSourceLocInfoxFinder(sourceLocInfo) ;
	       
			if (retval == null)
	    	 {
	    	   String msg = ZOSSUBuilderResources.LANGSP_SourceFileUnavailable_TITLE;
	           
	           // The exception is caught where it is thrown; the caller gets the dialog and a null
	           // return.
	           try
	           {
	               throw new ZOSSPSourceFileNotAvailableException(msg);
	           }
	           catch (ZOSSPSourceFileNotAvailableException e1)
	           {
	    		   String errorMessage = NLS.bind(
	    				   ZOSSUBuilderResources.LANGSP_SourceFileUnavailable2
	    				   , dataSetNameParm,systemShortName
	    				   );
	    		   MessageDialog.openError(
	    				   Display.getCurrent().getActiveShell(), 
	    				   ZOSSUBuilderResources.LANGSP_SourceFileUnavailable_TITLE,
	    				   errorMessage
	    				   );
	           }
	    	 
	         }
	         
	        }
		}  else 
		{
			
			MessageDialog.openError(Display.getCurrent().getActiveShell(), 
					ZOSSUBuilderResources.LangSpGenericNotConnectedToZOSTitle, 
					ZOSSUBuilderResources.LANGSP_InvalidNameFormat);
			return null ;
		}
		
		return retval ;
	}


	/**
	 * Finds the member named by the source location; returns null if the
	 * system is not connected or the resource found is not a member.
	 */
	public static IPhysicalResource getIPhysicalForEditFromSourceLocInfoxFinder(String sourceLocInfo)
	{
		// Unlike the two edit lookups, every failure here returns null silently, with no dialog.
		IPhysicalResource retval = null ;
		
	
		// decode using StringTokenizer and get the info
		StringTokenizer st = new StringTokenizer(sourceLocInfo,"*", false);
		
		if (st.countTokens() < 3){
			return null ;
		}		
		
		String dataSetNameParm = st.nextToken();
		String systemShortName = st.nextToken();
		String systemLongName = st.nextToken();
		
		if( (dataSetNameParm!=null && (!dataSetNameParm.trim().equalsIgnoreCase(""))) 
			 && 
			(systemShortName!=null && (!systemShortName.trim().equalsIgnoreCase(""))) 
			 &&
			(systemLongName!=null && (!systemLongName.trim().equalsIgnoreCase(""))) )
		{
			
		ZOSSystemImage systemImage = PBResourceMvsUtils.findSystem(systemShortName);

	     if(! PBResourceUtils.isConnected(systemImage))
	     {
				return null ; 
	     } else {          
	    	 if (systemImage != null) {
	    		 ZOSCatalog catalog = (ZOSCatalog) systemImage.getRoot();
	    	 }
	       // Member and data set name are both taken from the unshortened text, giving "MEM1" and
	       // "A.SRC"; the data set part must contain both brackets.
	       String memParm = dataSetNameParm.substring(dataSetNameParm.indexOf('(')+1,dataSetNameParm.indexOf(')')) ;
	       dataSetNameParm = dataSetNameParm.substring(0,dataSetNameParm.indexOf('(')) ;
	       
	        ZOSResourceIdentifier identifier = ZosfactoryFactory.eINSTANCE.createZOSResourceIdentifier() ;

	        identifier.setDataSetName(dataSetNameParm);
	        identifier.setMemberName(memParm);

	        identifier.setSystem(systemShortName);
		    
		    IPhysicalResource res = ZOSPhysicalResourceFinder.eINSTANCE.findPhysicalResource(identifier);
	       
		    if (res != null) {
		    	// The cast expects the finder to return a ZOSResourceImpl. A resolved data set or
		    	// any other non-member resource gives null.
		    	MVSResource rsc = ((ZOSResourceImpl) res).getMvsResource();
		        if (rsc instanceof MemberImpl) {
					 retval = res ;
		        } else {
		        	retval = null ; 
		        }
		    } else {
		    	retval = null ; 
		    }
	       
	     }
	
	     return retval ;
		}
		
		return null ;
	}

		// returns if this is from a dataset that has been migrated
		public static boolean isSourceInMigratedDataset(String sourceLocInfo)
		{
			// Defaults to false, so a malformed location, a disconnected system or a data set the
			// finder cannot locate all read as not migrated.
			boolean retval = false ;
			
		
			// decode using StringTokenizer and get the info
			StringTokenizer st = new StringTokenizer(sourceLocInfo,"*", false);
			
			if (st.countTokens() < 3){
				return retval ;
			}		
			
			String dataSetNameParm = st.nextToken();
			String systemShortName = st.nextToken();
			String systemLongName = st.nextToken();
			
			if( (dataSetNameParm!=null && (!dataSetNameParm.trim().equalsIgnoreCase(""))) 
				 && 
				(systemShortName!=null && (!systemShortName.trim().equalsIgnoreCase(""))) 
				 &&
				(systemLongName!=null && (!systemLongName.trim().equalsIgnoreCase(""))) )
			{
			
			ZOSSystemImage systemImage = PBResourceMvsUtils.findSystem(systemShortName);
			
		     if(! PBResourceUtils.isConnected(systemImage))
		     {
					return retval ; 
		     } else {          
		    	 if (systemImage != null) {
		    		 ZOSCatalog catalog = (ZOSCatalog) systemImage.getRoot();
		    	 }
		       String memParm = dataSetNameParm.substring(dataSetNameParm.indexOf('(')+1,dataSetNameParm.indexOf(')')) ;
		       dataSetNameParm = dataSetNameParm.substring(0,dataSetNameParm.indexOf('(')) ;
		       
		        // Only the data set, without its member, goes into the identifier, so the finder
		        // returns the data set whose migrated flag is read below.
		        ZOSResourceIdentifier identifier = ZosfactoryFactory.eINSTANCE.createZOSResourceIdentifier() ;

		        identifier.setDataSetName(dataSetNameParm);

		        identifier.setSystem(systemShortName);
			    
			    IPhysicalResource res = ZOSPhysicalResourceFinder.eINSTANCE.findPhysicalResource(identifier);
		       
			    if (res != null) {

			    	// True only for a ZOSDataSetImpl that reports itself migrated; other resource
			    	// types stay false.
			    	if(res instanceof ZOSDataSetImpl){
			    		ZOSDataSetImpl zRsc = (ZOSDataSetImpl) res; 
			    		if (zRsc.isMigrated()){
			    			retval = true ;
			    		}
			    	}
			    }

		         } // not connected check
		     } // top check
		     return retval ;
		     
	}

		
		
	/**
	 * Obtains the SSID from the resource properties
	 */
	public static String getSSIDFromProperties(IPhysicalResource resource, DB2Routine routine)
	{
		// Uses "DSN8" unless the subsystem id property for the routine's language is set. The
		// language test ignores case, and any language other than COBOL or PLI keeps "DSN8". For a
		// COBOL routine whose property reads "DB2A", "DB2A" is returned.
		String ssid = "DSN8";
		IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource); 
		
		if (routine.getLanguage().equalsIgnoreCase("COBOL"))
		{
			String deployFlag = propertiesInput.getProperty("COBOL.DB2.USEDB2.ROUTINE.DEVELOPMENT");
			String subSystemID = propertiesInput.getProperty("COBOL.DB2.USEDB2.ROUTINE.DEVELOPMENT.SUBSYSTEMID");
			if (subSystemID != null) ssid = subSystemID;
		}
		
		if (routine.getLanguage().equalsIgnoreCase("PLI"))
		{
			String deployFlag = propertiesInput.getProperty("PLI.DB2.USEDB2.ROUTINE.DEVELOPMENT");
			String subSystemID = propertiesInput.getProperty("PLI.DB2.USEDB2.ROUTINE.DEVELOPMENT.SUBSYSTEMID");
			if (subSystemID != null) ssid = subSystemID;
		}
			
		return ssid;
	}

	// method to get and return the USERID of the system named in the SourceLoc String.
	public static String getZOSUserIDFromSourceLocInfo(String sourceLocInfo)
	{
		// Runs the same format, definition and connection checks, with the same dialogs, as
		// getIPhysicalForEditFromSourceLocInfox. It then returns the user id recorded on the
		// system image.
		String zosUserID = null ;
		
		// decode using StringTokenizer and get the info
		StringTokenizer st = new StringTokenizer(sourceLocInfo,"*", false);
		

		if (st.countTokens() < 3){
			
			MessageDialog.openError(Display.getCurrent().getActiveShell(), 
					ZOSSUBuilderResources.LangSpGenericNotConnectedToZOSTitle, 
					ZOSSUBuilderResources.LANGSP_InvalidNameFormat);
						  
			return null ;
			
		}
		
		String dataSetNameParm = st.nextToken();
		String systemShortName = st.nextToken();
		String systemLongName = st.nextToken();
		
		if( (dataSetNameParm!=null && (!dataSetNameParm.trim().equalsIgnoreCase(""))) 
			 && 
			(systemShortName!=null && (!systemShortName.trim().equalsIgnoreCase(""))) 
			 &&
			(systemLongName!=null && (!systemLongName.trim().equalsIgnoreCase(""))) )
		{
		
		ZOSSystemImage systemImage = PBResourceMvsUtils.findSystem(systemShortName);

	    if(systemImage == null){
	         String errorMessage = NLS.bind(ZOSSUBuilderResources.LANGSP_SystemShortNameNotDefined,new Object[]{systemShortName});
	         MessageDialog.openError(Display.getCurrent().getActiveShell(), 
					ZOSSUBuilderResources.LangSpGenericNotConnectedToZOSTitle, errorMessage);
	         return null ;
	     } else if(! PBResourceUtils.isConnected(systemImage))
	     {
	    	 String errorMessage = NLS.bind(ZOSSUBuilderResources.LangSpCreateSourceLocation_systemNotConnectedMsg  ,systemShortName);
	         MessageDialog.openError(Display.getCurrent().getActiveShell(), 
						ZOSSUBuilderResources.LangSpGenericNotConnectedToZOSTitle, errorMessage);
	         
    		 return null ;
	         
	     } else {
	    	 zosUserID = systemImage.getUserId() ;
	     
	    	 // A blank or null user id returns null without a dialog, unlike the other failures.
	    	 if (zosUserID == null || zosUserID.trim().equalsIgnoreCase("")){
	    		 return null ;
	    	 } else {
	    		 return zosUserID ;
	    	 }
	     }	
		}  else {
			MessageDialog.openError(Display.getCurrent().getActiveShell(), 
					ZOSSUBuilderResources.LangSpGenericNotConnectedToZOSTitle, 
					ZOSSUBuilderResources.LANGSP_InvalidNameFormat);
			return null ;
		}
			
	}


	
	/**
	 * Returns false only when the language is PLI or COBOL and the source is a DB2Source with a
	 * non-blank file name, possibly filled in here. Every other case, including a missing source
	 * or another language, returns true.
	 */
	public static boolean needToGetSource(DB2Procedure routineObj){
		boolean getSource = true ;
		  Source source = routineObj.getSource();
		    
		    if (source == null)
			  {
				  getSource = true ;
			    
			  }
		    else 
		    {
		    	
		    	String fileName = null;
				if (source instanceof DB2Source) 
				{
					fileName = ((DB2Source)source).getFileName();
				}
		    	if ((routineObj.getLanguage().equalsIgnoreCase("PLI") ||
		    			(routineObj.getLanguage().equalsIgnoreCase("COBOL")) ) )
		    	{
		    		
		    		// A blank file name is filled from the prelink options of the first extended
		    		// option, upper-cased, so "a.src(mem1)*s*l" becomes "A.SRC(MEM1)*S*L". The
		    		// model is changed but not saved here.
		    		if (fileName == null || fileName.trim().equalsIgnoreCase(""))
		    		{
		    			// grab the source location from the extended options
		    			List ebo = routineObj.getExtendedOptions();
		    			String sourceString = null ;
		    			if (ebo != null && ebo.size() > 0) {
		    				ZSeriesRoutineExtOptions bldOptions390 = (ZSeriesRoutineExtOptions) ebo.iterator().next();
		    				 sourceString = bldOptions390.getPrelinkOpts();	
		    				 if ((sourceString  !=null)  && (source instanceof DB2Source)){
		    					 ((DB2Source) source).setFileName(sourceString.toUpperCase());
		    					 
		    				 }
		    			}
		    			
		    		}
		    		// The file name is read again so that a value just set counts in the test
		    		// below.
		    		if (source instanceof DB2Source) 
					{
						fileName = ((DB2Source)source).getFileName();
					}
		    		
		    		if (fileName != null && ! fileName.trim().equalsIgnoreCase("")){
		    			if (source instanceof DB2Source) 
						{
		    				getSource = false ;
		    				
						}
		    			
		    		}
		    	
		    	}
		    	
		    }
		    
		    // The exception is caught where it is thrown, so a true result only logs to standard
		    // output; the caller learns of it from the return value.
		    if (getSource){
	    		   System.out.println("THROW A SOURCE NOT AVAILABLE EXCEPTION!!!");

	    		   String msg = ZOSSUBuilderResources.LANGSP_SourceFileUnavailable;
		           
		           try
		           {
		               throw new ZOSSPSourceFileNotAvailableException(msg);
		           }
		           catch (ZOSSPSourceFileNotAvailableException e1)
		           {
		           }
			
		    }

	    return getSource ;
	}

}
