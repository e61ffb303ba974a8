package com.ibm.ftt.routines.dbservices.zseries;

import com.ibm.datatools.externalservices.ClientUtil;
import com.ibm.datatools.routines.core.model.ModelUtil;
import com.ibm.datatools.routines.dbservices.DbServicesMessages;
import com.ibm.datatools.routines.dbservices.DbservicesPlugin;
import com.ibm.datatools.routines.dbservices.makers.BuildException;
import com.ibm.datatools.routines.dbservices.util.APIUtil;
import com.ibm.datatools.routines.dbservices.util.BuildUtilities;
import com.ibm.datatools.routines.dbservices.util.DB2Diagnosis;
import com.ibm.datatools.routines.dbservices.util.DbUtil;
import com.ibm.db.models.db2.DB2Procedure;
import com.ibm.db.models.db2.DB2Routine;
import com.ibm.db.models.db2.DB2Source;
import com.ibm.ftt.services.errorfeedback.ErrorFeedbackGrouping;
import com.ibm.ftt.services.errorfeedback.ZOSErrorFeedbackFileLinkedWithResource;
import com.ibm.ftt.services.errorfeedback.ZOSErrorParsingUtility;
import com.ibm.ftt.resource.utils.PBResourceUtils;
import com.ibm.ftt.resources.core.impl.PhysicalPropertyManager;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.zos.zosphysical.ZOSCatalog;
import com.ibm.ftt.resources.zos.zosphysical.ZOSSequentialDataSet;
import com.ibm.ftt.resources.zos.zosphysical.ZOSSystemImage;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSSequentialDataSetImpl;
import com.ibm.ftt.routines.dbservices.makers.LangBasicSPBuilder;
import com.ibm.ftt.routines.dbservices.makers.LangExistingServerObjectException;
import com.ibm.ftt.subuilder.util.LangSUBuilderUtilityImpl;
import com.ibm.ftt.subuilder.util.LanguageDDLFetch;

import java.sql.SQLException;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.logging.Level;

import org.eclipse.datatools.connectivity.sqm.internal.core.connection.ConnectionInfo;
import org.eclipse.datatools.modelbase.sql.routines.Source;
import org.eclipse.osgi.util.NLS;

/**
 * Stored procedure builder for zSeries
 */

abstract class LangBasicSQLSPBuilder extends LangBasicSPBuilder
{

	public static final String COPY_RIGHT =
			"  Licensed Materials - Property of Acme Software, 5724-T07, Copyright Acme Software 2002 All rights reserved. " +
			" US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Software.";
	//create DDL of the procedure
	protected String myCreateString;

	//costumized properties
	protected String zOSBuildProperties;

  protected String inputDSN;



	protected LangBasicSQLSPBuilder()
	{
		super();
	}

	protected LangBasicSQLSPBuilder(ConnectionInfo aCon, DB2Routine aRtn)
		 throws Exception
	{
		super(aCon,aRtn);

		myCreateString = "";

		//fetch the create ddl of the procedure
		LanguageDDLFetch ddlfetch= new LanguageDDLFetch();

		myCreateString = ddlfetch.getCreateProcedureDDL(aCon,(DB2Procedure)aRtn);
		System.out.println("DDL ==>\n" + myCreateString);

		// The DDL is flattened after fetching so that genCreateDDL hands the build a single-line
		// statement; the raw form is kept only for the trace output above.
		myCreateString = ddlfetch.linearizeDDL(myCreateString);
		System.out.println("Flattened DDL ==>\n" + myCreateString);


		zOSBuildProperties = LangSUBuilderUtilityImpl.getBuildPropertiesForRoutine((DB2Procedure)aRtn);

		System.out.println("BuildProperties ==>\n" + zOSBuildProperties);

		//----------------------------------------------------------------------------
		//Source location info parsing
		String locationString;
		final String MEMBERSEPARATOR = "*";
		//StringTokenizer for input ds, system short name and system long name
    locationString = LangSUBuilderUtilityImpl.getDSNFromRoutine((DB2Procedure)aRtn);
    // The location string is split on '*' into exactly three tokens, data set name, system short
    // name and system long name, in that order; fewer tokens make nextToken throw
    // NoSuchElementException, and extra tokens are ignored.
    StringTokenizer st= new StringTokenizer(locationString,MEMBERSEPARATOR,false);

    String inputDataSetName = st.nextToken();
    String systemShortName = st.nextToken();
    String systemLongName = st.nextToken();

    inputDSN = inputDataSetName;

		System.out.println("inputDSN ==>\n" + inputDSN);


    //prepare build properties
		zOSBuildProperties = "*COMPSYSIN=" + inputDSN + zOSBuildProperties;

		System.out.println("BuildProperties ==>\n" + zOSBuildProperties);

    //add input data set name and system names
    final String SYSTEMLONGNAMEPROPERTY = "*SYSTEMLONGNAME=";
    final String SYSTEMSHORTNAMEPROPERTY = "*SYSTEMSHORTNAME=";
    final String INPUTDATASETPROPERTY= "*INPUTDATASETPARM=";

    String inputDS = INPUTDATASETPROPERTY + inputDataSetName;
    String systemShortName1 = SYSTEMSHORTNAMEPROPERTY + systemShortName;
    String systemLongName1 = SYSTEMLONGNAMEPROPERTY + systemLongName;

    // The source location entries go at the very front, giving
    // "*INPUTDATASETPARM=...*SYSTEMSHORTNAME=...*SYSTEMLONGNAME=...*COMPSYSIN=..." followed by the
    // customized properties.
    zOSBuildProperties = inputDS + systemShortName1 + systemLongName1 + zOSBuildProperties;

    System.out.println("After Source Location BuildProperties ==>\n" + zOSBuildProperties);

	}



	/**
	 * Overridden for zos, does nothing
	 */
	@Override
	protected void displaySQL(String ddl)
	{
		;
	}

        /**
         * This method checks to see if the specificname needs to be dropped.
         *
         * @param specname - specific name of routine to be dropped.
         * @exception Exception - Problem running the underlying code.
         * @return true - SP need to be dropped
	 *         false - SP does not need to be dropped.
         *
         */
    protected boolean needToDropSpecificname(String specname) throws SQLException, Exception
    {
    	// Null or empty specific names always give false.
    	boolean result = false;
    	
        //take care the compare based on the SP name and the related information based on the DDL.			
		if ( (specname != null) && (specname.length() > 0) )
		{
					
      // When the routine is not yet in the database, any existing object under the given specific
      // name has to be dropped. When it is there, a drop is needed only if the given name differs
      // from the old one and an object under it exists.
      if (!isExistInDatabase)
			{
         	if (isAlreadyExist(specname))
          {
          		result = true;
          }
       }
       else //isExistInDatabase is true
       {
         	//existing in the database by other new name
         	if (!compareSpecificnames(myOldSpecificName, specname))
         	{
         		if (isAlreadyExist(specname))
         			result = true;
         	}
       }
    } // end of need to drop		
    	
 
    	return result;
    	
    }
        


        /**
         * This method checks that the old language is COBOL or PLI
         *
         * @param oldlang - old language name.
         * @exception BuildException - the old language is neither COBOL nor PLI.
         */

	protected void checkLanguage(String oldlang)
			throws BuildException
	{
		//only COBOL or PLI routines can be replaced
			if (!"COBOL".equalsIgnoreCase(oldlang) && !"PLI".equalsIgnoreCase(oldlang))
			{
				String message2 =  DbServicesMessages.MSG_ERROR_139;
				throw new BuildException(message2);
			}

	} //end of checkLanguage


        /**
         * This method checks the existence of the stored procedure in the database and
         * throws out exception if it permits.
         *
         * @exception Exception - Problem running the underlying code.
         */

        @Override
        protected void checkItExistingInServer()
		throws SQLException, Exception
    {
	// One-element array used as an out parameter: existingInServer writes the specific name it
	// found into slot 0.
	String[] specific = new String[1];
	DB2Routine myRtn = (DB2Routine)buildObject;
	//the original specific name in the DDL (which may or may not be the same
        //as the current Specific name
	String originalSpecific = null;

	originalSpecific = ModelUtil.getOriginalSpecificName(myRtn);

	// The return value is not used.
	myRtn.getSpecificName();

	Object[] message = { myMessageTag, new Integer(myRtn.getParameters().size())
	};

	boolean hasMessage = false;
	String msg;

	if (myRtn instanceof DB2Procedure)
	{
		msg = NLS.bind(DbServicesMessages.MSG_ERROR_154, message);
	}
	else
	{
		msg = NLS.bind(DbServicesMessages.MSG_ERROR_155,message);
	}

	// The exception is built up front but thrown only at the end, after the drop list has been
	// filled, so the specific names to drop are recorded even when the build is stopped.
	LangExistingServerObjectException eobj = new LangExistingServerObjectException(msg);

	if (getMyDBService().existingInServer(myRtn, specific))
	{
		myOldSpecificName= specific[0];

		isExistInDatabase = true;

		//retrieve the language from the catalog
		String schema = APIUtil.convertSchemaName(myRtn, getMyDelim(), getMyPlatf());

		//getLanguage is also case sensitive
		String oldlang = getMyDBService().getLanguage(myRtn, schema, myOldSpecificName);
		// trim assumes getLanguage returned a non-null value; checkLanguage then rejects anything
		// other than COBOL or PLI, ignoring case.
		oldlang =oldlang.trim();

		checkLanguage(oldlang);

		myOldLang = oldlang; //save the original language

		// Without the drop flag an existing procedure ends the check with
		// LangExistingServerObjectException carrying its specific name.
		if (!dropFlag)
		{
			eobj.setExistingSpecificName(specific[0]);
			eobj.setUserMsg(getUserMsgForExistingObj());
			hasMessage = true;
		}

	}

	//and check the original given Specificname

	String[] specificNames = {originalSpecific};

	for (int i = 0; i < specificNames.length; i++)
    {
    	String specname = specificNames[i];
      	        //take care the compare based on the SP name and the related information based on the DDL.
		if ( needToDropSpecificname (specname) )
		{

               	// Slot i of mySpecificNameToDrop matches slot i of specificNames, so that array
               	// needs at least as many slots as there are names checked.
               	mySpecificNameToDrop[i] = specname;
		}
    } // end of checking on the need to drop the specific names


	//finally throw out one exception about the existing SP
	if (hasMessage)
	{
		throw eobj;
	}

	} //end of checkItExistingInServer

		/**
         * Standard handling of SQL Exception, especially DB2Error
         *
         * @param e - SQLException
         * @exception BuildException
         */
	@Override
	protected void handleSQLException(SQLException e)
        	throws BuildException
	{
		//get the SQL error code
		int errcode = e.getErrorCode();

		//prepare and format the message
		DB2Routine myRtn = (DB2Routine) buildObject;
		String objstr = null;

		//get the string corresponding the SP or UDF
		if (myRtn instanceof DB2Procedure)
    		objstr = DbServicesMessages.MSG_STORED_PROC;
    	else
    		objstr = DbServicesMessages.MSG_UDF;

    	Object[] subs = { objstr, Integer.toString(errcode)};

    	getServices().putMessage(5,
    		NLS.bind(DbServicesMessages.MSG_ERROR_65, subs)); //$NON-NLS-1$

		//get the error message from the SQLException
		String emessage = e.getMessage();
		
		String diagfile = null;
		String schemaName = null;
		String messages = null;

		// Only the CLI driver exception class gets diagnostic-file handling and a line number
		// taken from the exception; every other driver goes through DB2Diagnosis starting from
		// line 1.
		if (e.getClass().getName().equals("COM.ibm.db2.jdbc.DB2Exception") )
		{
			//get error message from diagtext if available
			//only if sqlcode = -7032
			if (errcode==-7032 && ClientUtil.getDB2Path() != null)
			{
				//get the fname of the diagfile
				diagfile = BuildUtilities.getDiagFileName(e);
				schemaName = APIUtil.convertSchemaName(myRtn,getMyDelim(), getMyPlatf());
				
				//load the error messages from the diagfile and fid
				try {
					messages = BuildUtilities.getErrorMessages(myCon,schemaName,diagfile);
				} catch (Exception e1) {
					//ignore, keep the exception message
				}
				if (messages != null)
				{
					emessage = messages;
				}
			}
						
		int errline = DbUtil.getLineNumber(e);

		//Append the message tag and line number (if > 0) to the exception message
		if (errline > 0)
		{
			Object[] ins = new Object[1];
			ins[0] = Integer.toString(errline);
			emessage = myMessageTag + ": " + errline + ": " + emessage;
		}
		}
		else
		{
			//get the error line from the diagnosis of the SQL error
			int errline = 1;
			DB2Diagnosis db2Diagnosis = new DB2Diagnosis(e);
			errline = db2Diagnosis.getErrLine(errline);			
			
			//Append the message tag and line number to the exception message
			emessage = myMessageTag + ": " + errline + ": " + emessage;    		
		}

		getServices().putMessage(5,emessage);
		// The details have already been posted through putMessage, so the thrown BuildException
		// carries an empty message.
		BuildException be = new BuildException("");
		if (DbservicesPlugin.getTraceManager().isTraceable("actions", Level.FINER))
		{
			DbservicesPlugin.getTraceManager().throwing(this.getClass().getName(), "handleSQLException(SQLException e)", be); //$NON-NLS-1$
		}
		throw be;
	}

	@Override
	protected String genCreateDDL()
	{
		return myCreateString;
	}

	@Override
	protected void postBuildProcess()
	{
		// A specific name set earlier is kept; it is only derived here when missing, and that has
		// to happen before the base post-processing uses it.
		if (myNewSpecificName == null)
		{
			myNewSpecificName = getNewSpecificName();
	  }
		super.postBuildProcess();

	}

	
	public void postSPCompileErrorsToTasklist(DB2Procedure routineObj, String s)
  {
    //construct ErrorFeedbackGrouping object
    ZOSErrorParsingUtility parsingUtility = new ZOSErrorParsingUtility();

    final String COMPSYSXMLSD = "*COMPSYSXMLSD=";
    final String WSEDSF1 = "*WSEDSF1=";
    final String WSEDSF2 = "*WSEDSF2=";
    final String WSEDSF3 = "*WSEDSF3=";
    final String WSEDSF4 = "*WSEDSF4=";

		// Each value runs from just after its key up to the next '*', so every key has to be
		// followed by another property. A missing key makes indexOf return -1, and the substring
		// then starts at the key length minus one instead of failing, which yields a wrong value
		// or an exception when no '*' follows.
		String file1 = s.substring(s.indexOf(COMPSYSXMLSD)+COMPSYSXMLSD.length(), s.length());
  	file1 = file1.substring(0,file1.indexOf("*"));
    String file2 = s.substring(s.indexOf(WSEDSF1)+WSEDSF1.length(), s.length());
    file2 = file2.substring(0,file2.indexOf("*"));
    String file3 = s.substring(s.indexOf(WSEDSF2)+WSEDSF2.length(), s.length());
    file3 = file3.substring(0,file3.indexOf("*"));
    String file4 = s.substring(s.indexOf(WSEDSF3)+WSEDSF3.length(), s.length());
    file4 = file4.substring(0,file4.indexOf("*"));
    String file5 = s.substring(s.indexOf(WSEDSF4)+WSEDSF4.length(), s.length());
    file5 = file5.substring(0,file5.indexOf("*"));

    //setup the physical resource
    Source sources = routineObj.getSource();
    //setup PlI or COBOL mainsource
    if  ((routineObj.getLanguage().equalsIgnoreCase("PLI")||routineObj.getLanguage().equalsIgnoreCase("COBOL")) )
    {
      if(sources instanceof DB2Source)
	{
	      DB2Source src = (DB2Source)sources;
	      //check if source needs to be stored in filesystem
	      if (src.getFileName()==null || src.getFileName().trim().equalsIgnoreCase(""))
	      {
	        // Called when the source has no file name so that the source gets stored; the file
	        // name is read again below because this call may have set it.
	        LangSUBuilderUtilityImpl.needToGetSource(routineObj);
	      }

	      if(src.getFileName()!= null)
	      {

	      	String sourceString = src.getFileName();
              	PhysicalPropertyManager manager = (PhysicalPropertyManager) PhysicalPropertyManager.getManager();
              	IPhysicalResource resource = null;
              	resource = LangSUBuilderUtilityImpl.getIPhysicalResourceFromSourceLocInfo(sourceString);

              	ZOSErrorFeedbackFileLinkedWithResource errfdbkObj = new ZOSErrorFeedbackFileLinkedWithResource();
              	errfdbkObj.setErrorFeedbackXMLFileName(file1);
              	errfdbkObj.setPhysicalFileCompiled(resource);

              	Vector feedbackFiles = new Vector();
                  //setup XML file name
              	if (file1.length()>1)
                feedbackFiles.addElement(errfdbkObj);

                //build erganized objects
                ErrorFeedbackGrouping efg = new ErrorFeedbackGrouping();
                efg.setGlistOfErrorFeedbackFiles(feedbackFiles);
                efg.setPhysicalFileBuilt(resource);
                Vector<ErrorFeedbackGrouping> vefg = new Vector<ErrorFeedbackGrouping>();
                vefg.addElement(efg);

              	//post to tasklist
              	parsingUtility.postErrorsToTaskList(resource,vefg,null,null);


                Vector<String> sideFiles = new Vector<String>();
                //setup side file names
                if (file2.length()>1)
                  sideFiles.addElement(file2);
                if (file3.length()>1)
                  sideFiles.addElement(file3);
                if (file4.length()>1)
                  sideFiles.addElement(file4);
                if (file5.length()>1)
                  sideFiles.addElement(file5);

                //call clean up side files
                cleanErrorFeedbackSideFiles(resource,sideFiles);

           }

		}

    }
  }

  public void cleanErrorFeedbackSideFiles(IPhysicalResource resource,Vector<String> xmlFileNames)
  {
    //get the system of the resource
    ZOSSystemImage system = (ZOSSystemImage)PBResourceUtils.findSystem(resource);
  	//get the catalog of the system
  	ZOSCatalog root = null;
  	if (system != null)
  	{
  		root = (ZOSCatalog)(system.getRoot());
  	}
  	else
  	{
  		// Without a system or catalog the side files are left alone and nothing is reported.
  		return; //no system associated
  	}

    //get files and delete them
    if (root != null)
		{
      for (int i=0;i<xmlFileNames.size();i++)
      {
        String xmlFileName = xmlFileNames.elementAt(i).toString();
        ZOSSequentialDataSet xmlSeqDS=(ZOSSequentialDataSet)root.findMember(xmlFileName);
        if (xmlSeqDS != null)
        {
          ZOSSequentialDataSetImpl xmlDSImpl=(ZOSSequentialDataSetImpl)xmlSeqDS;
          xmlDSImpl.getMvsResource();
          try
          {
            // A failed delete is only printed, so the remaining files are still processed.
            xmlSeqDS.delete(true,null);
          }catch (OperationFailedException e2){
              e2.printStackTrace();
          }
        }
      }
		}
		else
		{
			return;
		}
  }

}
