package com.ibm.ftt.ui.actions.jcl.internal.utils;
import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.team.integration.IResourcePropertiesInput;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.core.language.manager.ILanguage;
import com.ibm.ftt.core.language.manager.ILanguageActionCorrellatorConstants;
import com.ibm.ftt.core.language.manager.ILanguageManager;
import com.ibm.ftt.language.manager.LanguageManagerFactory;
import com.ibm.ftt.projects.zos.ZOSProjectsResources;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.zos.util.LockException;
import com.ibm.ftt.resources.zos.util.LockManager;
import com.ibm.ftt.resources.zos.zosphysical.ZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.ZOSPartitionedDataSet;
import com.ibm.ftt.services.substitutionvariables.SubstitutionVariableRegistry;
import com.ibm.ftt.services.substitutionvariables.VariableValueNotFoundException;

import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.StringTokenizer;
import java.util.Vector;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Shell;

/**
 * 
 * JCL Generation utility class
 */


public class ZOSGenerationUtil implements ILanguageActionCorrellatorConstants{
	protected BufferedWriter bufferedWriter;
	
	protected String ss = "//";
	protected String separator = ss+"*";
	protected String cobolLinkEntryFlag = "";
	protected ILanguageManager fLanguageManager = LanguageManagerFactory.getSingleton();
	
	protected Vector errFeedbkFileObjects;		//Output param for postcompile steps
	protected Vector preProcessErrFeedbkFileObjects = new Vector();		//Output param for preprocess steps
	
	protected HashMap eventFileNames;
	
//	used when CREATE JCL flag is selected
	protected ZOSDataSetMember member = null;
	protected String jclFilePath = ""; 
	boolean create = true;
	boolean newMember = false;

	protected boolean writeIMSResLib(String useIMS, String imsResLib, String linkStepName){
		String resLibStr = "";
		StringTokenizer resLibTokens;
		boolean flag = true;
		try{
			// The library list is whitespace separated. The first data set gets the step's RESLIB
			// DD, and the rest are written as unnamed concatenation DDs.
			if(useIMS.equalsIgnoreCase("TRUE")){
				//write the resolibStatement only if useIMS flag is true
		   	resLibTokens = new StringTokenizer(imsResLib);
				if(resLibTokens.hasMoreTokens()){
					resLibStr = ss+linkStepName+".RESLIB DD DSN="+resLibTokens.nextToken().trim()+",DISP=SHR";
					bufferedWriter.write(resLibStr.toUpperCase());
					gettanewLine();
				}
				while(resLibTokens.hasMoreTokens()){
					resLibStr = ss+"      DD DSN="+resLibTokens.nextToken().trim()+",DISP=SHR";
					bufferedWriter.write(resLibStr.toUpperCase());
					gettanewLine();
				}
			}
		} 
		catch (IOException e) {
			LogUtil.log(4, "IOException while writing the reslibStep" + e.getMessage(), "com.ibm.ftt.ui.actions");
			flag = false;
		}
		return flag;
	}
	protected boolean writeSysinCard(IPhysicalResource resource, String compileStepName){
		boolean flag = true;
		ZOSPartitionedDataSet dataSet = null;
		String dataSetName="";
		if (resource instanceof ZOSDataSetMember){
			dataSet = ((ZOSDataSetMember)resource).getDataset();
			dataSetName = dataSet.getName();
		}
		// The cast is unconditional, so any resource that is not a member throws
		// ClassCastException here.
		String memberName = ((ZOSDataSetMember)resource).getNameWithoutExtension();
		String sysinStr = "";
		sysinStr = ss+compileStepName+".SYSIN DD DISP=SHR,";
				try {
					bufferedWriter.write(sysinStr.toUpperCase());
					gettanewLine();
					sysinStr = ss+"        DSN="+dataSetName+"("+memberName+")";
					bufferedWriter.write(sysinStr.toUpperCase());
					bufferedWriter.newLine();
					bufferedWriter.write(separator);
					gettanewLine();
				} catch (IOException e1) {
					LogUtil.log(4, "IOException in writing the compile step" + e1.getMessage(), "com.ibm.ftt.ui.actions");
					e1.printStackTrace();
					flag = false;
				}
		return flag;
	}

	/**
	 * Converts every '/' to '\'. For example "a/b" becomes "a\b".
	 */
	public String unCorrectSegmentSeparators (String s ){
		StringBuffer sb = new StringBuffer();
		sb.append(s);
		for(int j = 0; j < sb.length(); j++){
			if(sb.charAt(j) == '/'){
				sb.setCharAt(j, '\\');
			}
		}
		s = new String (sb);
		return s;
	}

	/**
	 * Each single quote is doubled so the token stays literal inside a quoted PARM value, for
	 * example O'K becomes O''K.
	 */
	public String adjustQuotesInToken(String s ){
		StringBuffer sb = new StringBuffer();
		String s2 = "";
		sb.append(s);
		for(int j = 0; j < sb.length(); j++){
			if(sb.charAt(j) == '\''){
				s2 += "''";
			}
			else{
				s2 += sb.charAt(j);
			}
		}
		s = s2;
		return s;
	}

	

	public void dumpAsIsJCL(String zAdditionalJCL, boolean addSpaces){
		try {
		
			Vector<String> v1 = new Vector<String>();
			Vector<String> v2 = new Vector<String>();

			StringBuffer sb = new StringBuffer();
			sb.append(zAdditionalJCL);
			String tempAdditionalJCLStr = "";
			// The input is split into lines that keep their '\n', and lines made only of
			// whitespace are dropped. The last line is kept even when it has no newline.
			for (int j = 0; j < sb.length(); j++)
			{
				tempAdditionalJCLStr += sb.charAt(j);
				if (sb.charAt(j) == '\n' || j == sb.length() - 1)
				{
					if (tempAdditionalJCLStr.trim().length() > 0) {
						v1.add(tempAdditionalJCLStr);
					}
					tempAdditionalJCLStr = "";
				}
			}

			String whiteSpace = " \t\n\r\f";
			// Trailing whitespace is trimmed by reversing the string, skipping the leading
			// whitespace, and reversing back. Lines are all non-blank by this point, so each one
			// reaches v2.
			for (int j = 0; j < v1.size(); j++)
			{
				String inlineJCL = (v1.elementAt(j));
				StringBuffer sb2 = new StringBuffer(inlineJCL);
				sb2 = sb2.reverse();
				inlineJCL = sb2.toString();
				int i = 0;
				while (i < inlineJCL.length()) {
					if (whiteSpace.indexOf(sb2.charAt(i)) == -1){
						inlineJCL = inlineJCL.substring(i, inlineJCL.length());
						sb2 = new StringBuffer(inlineJCL);
						sb2 = sb2.reverse();
						inlineJCL = sb2.toString();
						v2.add(inlineJCL);
						break;
					}
					else{
						i++;
						continue;
					}
				}
			}
			for (int j = 0; j < v2.size(); j++)
			{
				String inlineJCL = (v2.elementAt(j));
				// With addSpaces, lines that are not JCL statements starting with "//" get five
				// leading spaces.
				if (addSpaces) {
					if (inlineJCL.startsWith(ss)) {
						bufferedWriter.write(inlineJCL.trim());
					}
					else {
					bufferedWriter.write("     " + inlineJCL.trim());
					}
				} else {
					bufferedWriter.write(inlineJCL);
				}
				gettanewLine();
			}
		}
		catch (IOException e2) {
		}
	}
		
	/**
	 * Write errors on the newline are ignored, so a failed newline does not stop generation.
	 */
	public void gettanewLine(){
		try {
				bufferedWriter.newLine();
			}
		catch(Exception e){		
		}
	}

	protected ILanguage getLanguage(IPhysicalResource resource) {
		ILanguage lang = null;
		lang = fLanguageManager.getLanguage(resource);
		return lang;
	}
	
    public String getLanguageType(IPhysicalResource resource) {
        String lang = fLanguageManager.getExtensionLanguage(resource);
        if (lang != null) {
            return lang;
        } else {
            return "";
        }
    }
    
	/**
	 * Writes "// PARM.step=(" followed by one quoted option per line and returns the last piece.
	 * An empty tokenizer writes nothing and returns "", and a null tokenizer returns "" as well.
	 */
	protected String writeOptionsString(StringTokenizer optionTokens, String stepName){
				
		boolean last = false;
		String parmLine = "";
		boolean writingParmHeader = false;
		if (optionTokens==null) return parmLine;
		try{
			if (optionTokens.hasMoreTokens()) {
				parmLine = ss +" PARM."+stepName+"=(";
				bufferedWriter.write(parmLine.toUpperCase());
				writingParmHeader = true;
			}
			while (optionTokens.hasMoreTokens()) {
			    String optionTokensString = optionTokens.nextToken();
				optionTokensString = adjustQuotesInToken(optionTokensString);
				if (writingParmHeader) {
					parmLine = "'"+optionTokensString+"'";
					writingParmHeader = false;
				} else {
					parmLine = ss+ " '"+optionTokensString+"'";
				}
				if (optionTokens.hasMoreTokens()) {
					parmLine += ",";
				} else {
					parmLine += ")";
					last=true;
				}
				// The closing token with ")" is not written here. It is returned, so the caller
				// writes the end of the PARM statement itself. If a single token is given, nothing
				// is written after the header.
				if (!last) {
					bufferedWriter.write(parmLine.toUpperCase());
					gettanewLine();
				}
			}
		}
		catch (IOException e){
			LogUtil.log(4, "IOException writing the parm string for Psuedo JCL" + e.getMessage(), "com.ibm.ftt.ui.actions");
		}
		return parmLine;
	}
	
	private void writeRunOptionsString(StringTokenizer optionTokens, String stepName, IPhysicalResource resource){
		IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource);
		String parmLine = "";
		boolean writingParmHeader = false;
		boolean hasProgramArgs = false;
		boolean hasRunOpts = false;
		
		boolean runtimeOptsThenProgramArgs = false;
		
		if(isRuntimeOptsBeforeProgramArgs(resource)){
			runtimeOptsThenProgramArgs = true;
		}
		
		String programArgs = propertiesInput.getProperty("RUNTIME.PROGRAMPARMS");
		if(programArgs!=null && !(programArgs.trim().equalsIgnoreCase(""))){
			hasProgramArgs = true;
		}else{
			hasProgramArgs = false;
		}
		
		if(optionTokens.countTokens()>0){
			hasRunOpts = true;
		}else{
			hasRunOpts = false;
		}
		
		// Only run options are present. The '/' is added before the first option or after the last
		// option so that the PARM still splits into run options and program arguments.
		if(!hasProgramArgs && hasRunOpts){				
			try{
				if (optionTokens.hasMoreTokens()) {
					parmLine = ss +" PARM."+stepName+"=(";
					writingParmHeader = true;
					bufferedWriter.write(parmLine.toUpperCase());
				}
				while (optionTokens.hasMoreTokens()) {
				    String optionTokensString = optionTokens.nextToken();
					optionTokensString = adjustQuotesInToken(optionTokensString);
					if (writingParmHeader) {
						if(!runtimeOptsThenProgramArgs){
							parmLine = "'/"+optionTokensString+"'";
						}
						else{
							if(!optionTokens.hasMoreTokens()){
								parmLine = "'"+optionTokensString+"/'";
							}else{
								parmLine = "'"+optionTokensString+"'";
							}			
						}
						writingParmHeader = false;
					} else {
						if(!optionTokens.hasMoreTokens()){
							if(runtimeOptsThenProgramArgs){
								parmLine = ss+ "    '"+optionTokensString+"/'";
							}else{
								parmLine = ss+ "    '"+optionTokensString+"'";
							}
						}else{
							parmLine = ss+ "    '"+optionTokensString+"'";
						}
					}
					if (optionTokens.hasMoreTokens()) {
						parmLine += ",";
					} else {
						parmLine += ")";
					}
					bufferedWriter.write(parmLine.toUpperCase());
					gettanewLine();
				}
			}
			catch (IOException e){
				LogUtil.log(4, "IOException writing the parm string for Psuedo JCL" + e.getMessage(), "com.ibm.ftt.ui.actions",e);
			}
		}
		
		// Only program arguments are present, so the lone '/' goes before or after them depending
		// on the order flag. This line is not uppercased, so the argument text keeps its case.
		if(hasProgramArgs && !hasRunOpts){
			try{
				parmLine = ss +"         PARM."+stepName+"=(";
				if(runtimeOptsThenProgramArgs){
					parmLine += "'/"+programArgs + "'";
				}else{
					parmLine += "'" + programArgs+"/'";
				}
				parmLine += ")";
				bufferedWriter.write(parmLine);
				gettanewLine();
			}
			catch (IOException e){
				LogUtil.log(4, "IOException writing the parm string for Psuedo JCL" + e.getMessage(), "com.ibm.ftt.ui.actions");
			}					
		}
		
		if(hasProgramArgs && hasRunOpts){
			try{
				parmLine = ss +"         PARM."+stepName+"=(";
				writingParmHeader = true;
				bufferedWriter.write(parmLine.toUpperCase());
				// In the program-arguments-first order, the arguments and their trailing '/' go
				// right after the header on the same line, so the run options that follow need no
				// slash of their own.
				if(!runtimeOptsThenProgramArgs){
					parmLine = "'"+programArgs+"/',";
					bufferedWriter.write(parmLine);
					gettanewLine();
					writingParmHeader = false;
				}
				while (optionTokens.hasMoreTokens()) {
				    String optionTokensString = optionTokens.nextToken();
					optionTokensString = adjustQuotesInToken(optionTokensString);
					if (writingParmHeader) {
						parmLine = "'"+optionTokensString+"'";
						writingParmHeader = false;
					} else {
						parmLine = ss+ "    '"+optionTokensString+"'";
					}
					if (optionTokens.hasMoreTokens()) {
						parmLine += ",";
					} else {
						// In the runtime-options-first order, the closing quote is cut off the
						// last run option and "'," is added back, so that the program arguments
						// follow as a separate "'/args'" line that closes the PARM list.
						if(runtimeOptsThenProgramArgs){
							parmLine = parmLine.substring(0, parmLine.length()-1);							
							parmLine += "',";
							bufferedWriter.write(parmLine);
							gettanewLine();
							parmLine = ss + "    '/"+programArgs+"'";
						}						
						parmLine += ")";
					}
					bufferedWriter.write(parmLine);
					gettanewLine();
				}
			}
			catch (IOException e){
				LogUtil.log(4, "IOException writing the parm string for Psuedo JCL" + e.getMessage(), "com.ibm.ftt.ui.actions");
			}
		}	
	}
	
	/**
	 * Closes the JCL file and then copies it into the target PDS Member
	 * 
	 * @param shell The shell for showing error message dialogs
	 * @return <code>true</code> if successful, <code>false</code> otherwise
	 */
	public boolean closeJCLFile(Shell shell) {
		try {
			// The bare "//" line ends the job stream before the writer is closed.
			bufferedWriter.write(ss);
			gettanewLine();
			bufferedWriter.close();	
			
			// obtain lock before rewriting the file
			IPhysicalResource parent = null;
			try {
				int lockStatus;
				// A member that does not exist yet is locked by its name within the parent data
				// set, since the member itself cannot be locked before it exists. An existing
				// member is locked directly.
				if (newMember) { // brand new PDS member
					parent = (IPhysicalResource)member.getParent();
					lockStatus = LockManager.INSTANCE.lock(this,parent,member.getNameWithoutExtension()); // ZLOCK the file name (but not extension)
				} else {
					lockStatus = LockManager.INSTANCE.lock(this, member);
				}
				
				// Any lock status other than 1 is treated as a failure. The writer is already
				// closed at this point, so the local file stays as written, but no copy is made.
				if (lockStatus != 1) {
					MessageDialog.openError(shell, ZOSProjectsResources.JCLGENError_JCLGeneratedTitle, LockManager.getLockedResourceErrorMessage(member.getName())); 
					return false;
				}
			} catch (LockException e) {
				MessageDialog.openError(shell, ZOSProjectsResources.JCLGENError_JCLGeneratedTitle, e.getMessage());
				return false;
			}

			// copy the JCL file into the target
			boolean created = false;
			try {
				if (member != null && create) {				
					FileInputStream inputStream = new FileInputStream(jclFilePath);
					if (newMember) {
						member.create(inputStream, true, null);
						created = true;
					} else {
						member.setContents(inputStream, true, null);
					}
				}
			} catch (Exception e){
				throw e;
			} finally {
				// The unlock has to match the lock taken above. Once the new member has been
				// created, the member itself is unlocked rather than the parent and name pair.
				if (newMember && !created) {
					LockManager.INSTANCE.unlock(this,parent,member.getNameWithoutExtension()); // ZUNLOCK the file name (but not extension)
				} else {
					LockManager.INSTANCE.unlock(this,member);
				}
			}
			return true;
		} catch (Exception e) {
			LogUtil.log(4, "Exception trying to close buffered writer", "com.ibm.ftt.ui.actions", e);
			MessageDialog.openError(shell, ZOSProjectsResources.JCLGENError_JCLGeneratedTitle, e.getMessage());
			e.printStackTrace();		
			return false;
		}
	}
	
	/**
	 * Closes the JCL file
	 * 
	 * @return <code>true</code> if successful, <code>false</code> otherwise
	 */
	public boolean closeJCLFileForSyntax() {
		try {
			bufferedWriter.write(ss);
			gettanewLine();
			bufferedWriter.close();		
			return true;
		} catch (Exception e) {
			LogUtil.log(4, "Exception trying to close buffered writer", "com.ibm.ftt.ui.actions", e);
			e.printStackTrace();		
			return false;
		}
	}

	protected void writeSetString(String userVars, Vector<String> globalVars, Object resource){
		if (globalVars != null) {
			for (int i = 0; i < globalVars.size(); i++) {
				String globalVar = globalVars.elementAt(i);
				SubstitutionVariableRegistry registry = SubstitutionVariableRegistry.getRegistry();
				String value = "";
				String tempGlobalVar = "";
				tempGlobalVar = globalVar;
				// A name beginning with MSUBSTR such as "MSUBSTR(x)" is looked up by its base
				// "MSUBSTR", but the full text including its argument is passed to the resolver.
				// Only the base name is written as the SET key.
				if (globalVar.startsWith("MSUBSTR")) {
					int index = globalVar.indexOf("(");
					if (index > -1) {
						globalVar = globalVar.substring(0, index);
					}
				}
				try {
					value = registry.getVariableResolverClass(globalVar).getVariableValue(resource, tempGlobalVar);
				} catch (VariableValueNotFoundException e) {
					e.printStackTrace();
				}
				// Variables that resolve to null or "" are skipped, so no empty SET assignments
				// are written.
				if(value!=null && !value.equals("")){													
					if (userVars == null){
						userVars = "";
					}
					userVars = userVars + globalVar + "=" + value+";";
				}	    		
			}
		}
		if (userVars != null && !userVars.equals("")) {
			StringTokenizer userVarTokens = new StringTokenizer(userVars, ";");
			String setString = "";
			// The first assignment goes on the SET line, and each later one goes on its own
			// continuation line. Every line except the last ends with a comma.
			String firstToken = userVarTokens.nextToken();
			setString = ss + "        SET "+ firstToken;
			try {
				if (userVarTokens.hasMoreTokens())
					setString += ",";
				bufferedWriter.write(setString.toUpperCase());
				gettanewLine();
				while (userVarTokens.hasMoreTokens()) {			
					setString = ss + "        " + userVarTokens.nextToken();
					if (userVarTokens.hasMoreTokens())
						setString += ",";
					bufferedWriter.write(setString.toUpperCase());
					gettanewLine();
				}
			} catch (IOException e) {
				LogUtil.log(4, "IOException while writing SET statement in #ZOSGenerationUtil.writeSetString(String)", "com.ibm.ftt.ui.actions");
				e.printStackTrace();
			}
		}
	}

	public Vector getErrorFeedbackXMLFileObjects(){
		return errFeedbkFileObjects;
	}
	public Vector getPreProcessErrorFeedbackXMLFileNames(){	
		return preProcessErrFeedbkFileObjects;
	}
	public HashMap getEventFileNames(){	
		return eventFileNames;
	}
	public boolean isRuntimeOptsBeforeProgramArgs(IPhysicalResource resource) {
		IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource);
		boolean retval = false;
		String runtimeOptsFirstProgramArgsSecond = propertiesInput.getProperty("RUNTIME.RUNTIMEOPTIONSPROGRAMPARMS");
				
			// When the property is unset, the default order is run options first, unless
			// cobolLinkEntryFlag is "TRUE", in which case program arguments come first.
			if(runtimeOptsFirstProgramArgsSecond==null){
				if(cobolLinkEntryFlag.equalsIgnoreCase("TRUE")){
					retval = false;
				}else{
					retval = true;
				}
			}else{
				if(runtimeOptsFirstProgramArgsSecond.equalsIgnoreCase("TRUE")){
					retval = true;
				}else{
					retval = false;
				}
			}
		
		return retval;
	}
	
}
