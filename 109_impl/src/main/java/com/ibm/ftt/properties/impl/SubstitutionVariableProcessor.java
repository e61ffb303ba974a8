package com.ibm.ftt.properties.impl;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.tracing.Trace;

import java.util.StringTokenizer;
import java.util.Vector;
import org.eclipse.core.runtime.IStatus;

public class SubstitutionVariableProcessor {

	public static final String COPY_RIGHT = 
        "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2007 All rights reserved." +
        "  US Government Users Restricted Rights - Use, duplication or disclosure " +
        "restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	/**
	 * Replaces a leading <HLQ> or <USERID> in each whitespace separated token of the input with the user id
	 * @param inputString whitespace separated data set names
	 * @param userid the user id to substitute
	 * @return the tokens joined by single spaces, with the leading variables replaced
	 */
	public static String replaceTempUserid(String inputString,String userid) {
		
		Trace.trace(null, "com.ibm.ftt.properties", Trace.FINEST, "SubstitionVariableProcessor#replaceTempUserId inputString: " + inputString + " userid: " + userid);
		
		if(userid == null)
		{
			LogUtil.log(IStatus.ERROR, "Unable to replace the <HLQ> or <USERID> with the user id as the user ID is NULL", "com.ibm.ftt.properties.impl");
	    	return inputString;
		}
	
		// Tokens are split on any whitespace, so runs of spaces, tabs and newlines in the input
		// all collapse to a single space in the result.
		StringTokenizer tempDefaultTokens = new StringTokenizer(inputString);
	
		String replacedDSNames = "";
		
		Vector DSNamesVector = new Vector();
	
		String realLocation = null;
		while(tempDefaultTokens.hasMoreTokens()) 
		{
			realLocation = tempDefaultTokens.nextToken();
			if(realLocation.contains("<HLQ>") || realLocation.contains("<USERID>")) // we need to replace the <HLQ> or <USERID> with the user id
			{
				// Only a token that begins with a variable is rewritten; a variable in the middle
				// of a token is kept as written.
				if(realLocation.startsWith("<")){ // we might have an unresolved HLQ
					// With an empty user id the token is added unchanged, variable included.
					if(!userid.equals("")) { // we have a user id so replace the <HLQ> or <USERID> with the user id
						// Everything up to the first '>' is dropped, so "<HLQ>.COBOL" becomes the
						// user id plus ".COBOL", whichever variable the token starts with.
						int index= realLocation.indexOf(">");
						if( index > -1) {
							realLocation = realLocation.substring(index+1);
							realLocation = userid + realLocation;
						}
					} 
					DSNamesVector.add(realLocation);
				} 
				else { // the variable is not at the start, keep the token as is
					DSNamesVector.add(realLocation);
				}
			} 
			else {
				DSNamesVector.add(realLocation);
			}		
		}			
		// join the tokens with single spaces
		for(int j = 0; j <  DSNamesVector.size(); j++){
			replacedDSNames = replacedDSNames.concat(DSNamesVector.elementAt(j) + " ");
		}
		Trace.trace(null, "com.ibm.ftt.properties", Trace.FINEST, "SubstitionVariableProcessor#replaceTempUserId returned string" + replacedDSNames.trim());
		return replacedDSNames.trim();
	}
	/**
	 * Replaces a leading //<JOBNAME> in the input with // followed by the user id and "1"
	 * @param inputString the JCL text
	 * @param userid the user id to substitute
	 * @return the input with the job name replaced
	 */
	public static String replaceJobName(String inputString,String userid) { 
	
		Trace.trace(null, "com.ibm.ftt.properties", Trace.FINEST, "SubstitionVariableProcessor#replaceJobName input string" + inputString + " userid: " + userid);
		if(userid == null)
		{
			LogUtil.log(IStatus.ERROR, "Unable to replace the <JOBNAME> with the user id as the user ID is NULL", "com.ibm.ftt.properties.impl");
	    	return inputString;
		}
	
		// 11 is the length of "//<JOBNAME>", so with user id "ABC" the text "//<JOBNAME> JOB"
		// becomes "//ABC1 JOB". Only a prefix at the very start is replaced.
		if(inputString != null && inputString.startsWith("//<JOBNAME>") && userid != null) { // we might have an unresolved job name
			inputString = "//"+userid+"1"+inputString.substring(11);
		} 
		Trace.trace(null, "com.ibm.ftt.properties", Trace.FINEST, "SubstitionVariableProcessor#replaceJobName returned string" + inputString);
		return inputString;
	}
	
	/**
	 * Replaces the <MEM> replacement parameter in the inputString with the supplied memValue
	 * @param inputString
	 * @param memValue
	 * @return String with <MEM> replaced by memValue
	 */
	public static String replaceMEMInPropString(String inputString,String memValue){
		String retval="";
		String memVar="<MEM>";
		retval = replaceVarInPropString(inputString, memVar, memValue);
		return retval;
	}

	/**
	 * Replaces the <USERID> replacement parameter in the inputString with the supplied useridValue
	 * @param inputString
	 * @param useridValue
	 * @return String with <USERID> replaced by useridValue
	 */
	public static String replaceUseridInPropString(String inputString,String useridValue){
		String retval="";
		String userIDVar="<USERID>";
		retval = replaceVarInPropString(inputString, userIDVar, useridValue);
		return retval;
	}
	
	/**
	 * Replaces the <HLQ> replacement parameter in the inputString with the supplied hlqValue
	 * @param inputString
	 * @param hlqValue
	 * @return String with <HLQ> replaced by hlqValue
	 */
	public static String replaceHLQInPropString(String inputString,String hlqValue){
		String retval="";
		String hlqVar="<HLQ>";
		retval = replaceVarInPropString(inputString, hlqVar, hlqValue);
		return retval;
	}

	/**
	 * Replaces the supplied replaceVar string in the inputString with the supplied replaceValue
	 * @param inputString
	 * @param replaceVar
	 * @param replaceValue
	 * @return String with replaceVar replaced by replaceValue
	 */
	public static String replaceVarInPropString(String inputString,String replaceVar, String replaceValue) 
	{ 

		// A null value returns the input as it is; a null input string throws at the contains
		// call.
		if(replaceValue == null){
			LogUtil.log(IStatus.ERROR, "Unable to replace the <HLQ> or <USERID> or <MEM> substitution value is NULL", "com.ibm.ftt.properties.impl");
			return inputString;
		}

		int varLoc= 0;
		int varLen=0;
		String retVal = inputString;
		// Every occurrence is replaced, scanning again from the start each time. If the value
		// itself contains the variable this loop never ends.
		while (retVal.contains(replaceVar)){
			varLoc= retVal.indexOf(replaceVar);
			varLen=replaceVar.length();
			// With "<MEM>" and value "X", "A(<MEM>)" becomes "A(X)": the prefix, then the value,
			// then the text after the 5 characters of the variable.
			retVal= retVal.substring(0,varLoc)+replaceValue+retVal.substring(varLoc+varLen, retVal.length());
		}
	
		return retVal;
	}
}
