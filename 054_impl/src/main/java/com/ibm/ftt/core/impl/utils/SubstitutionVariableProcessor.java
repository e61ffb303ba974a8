package com.ibm.ftt.core.impl.utils;

import com.ibm.ftt.common.logging.LogUtil;

import java.util.StringTokenizer;
import java.util.Vector;
import org.eclipse.core.runtime.IStatus;

public class SubstitutionVariableProcessor 
{

	  public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, " +
      "5724-T07, Copyright IBM Corp. 2007, 2014 All rights reserved.  " +
      "US Government Users Restricted Rights - Use, duplication or " +
      "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	  
	  /**
	   * Replaces the substitution variable ${project_loc} with the physical location
	   * of the project
	   * @param inputString
	   * @param projectLocation
	   * @return
	   */
	  static public String replaceProjectLocation(String inputString, String projectLocation)
	  {
		  String stringToReturn = null;
		  
		  if (projectLocation == null)
		  {
			  LogUtil.log(IStatus.ERROR, "Unable to replace ${project_loc} with the project location as the project location is NULL", "com.ibm.ftt.core.impl");
			  return inputString;
		  }
		  stringToReturn = inputString;
		  int index = stringToReturn.indexOf("${project_loc}");
		  while(index >= 0)
		  {
			  // String.replace already substitutes every occurrence, so this loop runs again only
			  // when projectLocation itself contains ${project_loc}, which then never ends.
			  stringToReturn = stringToReturn.replace("${project_loc}", projectLocation);
			  index = stringToReturn.indexOf("${project_loc}");			  
		  }
		  
		  
		  return stringToReturn;
	  }
	  
	  
	  /**
	   * Replaces any occurrence of the substitution variable <HLQ> or <USERID> with 
	   * with the value entered for the user ID and returns the resulting string
	   * @param inputString ex: "<HLQ>.PDS.PDS1 <HLQ>.IBMTEST.PDS2"
	   * @param userid the user ID
	   * @return the input string with the leading variables replaced by the user ID
	   */
	  static public String replaceTempUserid (String inputString,String userid)
	  {
		  if (userid == null)
		  {
			  LogUtil.log(IStatus.ERROR,  "Unable to replace the <HLQ> or <USERID> " +  
					  "with the user id as the user ID is NULL", "com.ibm.ftt.core.impl");
			  return inputString;
		  }
		  /*
		   * We need to search the string to see is there are any tokens that are substitution
		   * variables which begin with <HLQ> or <USERID>, because if these exist then they will
		   * have to be replaced with the value entered for the user ID.
		   */ 
		  StringTokenizer tempDefaultTokens = new StringTokenizer(inputString);
		  String realLocation = "";
		  String replacedDSNames = "";
		  Vector replacedNames = new Vector();
		  
		  while (tempDefaultTokens.hasMoreTokens()) 
		  {
			  realLocation = tempDefaultTokens.nextToken();
			  if ((realLocation.contains("<HLQ>")) || (realLocation.contains("<USERID>")))
			  {
				  // Only a variable at the start of a token is replaced, so middle qualifiers stay
				  // as they are; for example, "<HLQ>.PDS.PDS1" with user ID U becomes
				  // "U.PDS.PDS1". An empty user ID leaves the token unchanged.
				  if (realLocation.startsWith("<") && (!(userid.equals("")))) 
				  {
					  /*
					   * This is the substitution variable
					   */
					  int index = realLocation.indexOf(">");
					  // Everything up to the first ">" goes, so "<USERID>X.Y" becomes userid +
					  // "X.Y".
					  if (index > -1) 
					  {
						  realLocation = realLocation.substring(index + 1);
						  realLocation = userid + realLocation;  // making sure we don't replace middle level qualifiers with TEMP
					  }
					  replacedNames.add(realLocation);
				  } 
				  else 
				  {
					  replacedNames.add(realLocation);
				  }

			  }
			  else
			  {
				  replacedNames.add(realLocation);
			  }
		  }
 
		  /*
		   * Now reconstruct the replaced string
		   */
		  for (int j = 0; j < replacedNames.size(); j++) 
		  {
			  // Tokens are joined with single spaces, so runs of whitespace, tabs and newlines in
			  // the input collapse to one space.
			  replacedDSNames = replacedDSNames.concat((String)(replacedNames.elementAt(j)) + " ");
	  
		  }
		  return replacedDSNames.trim();
	  }
	  
		/**
		 * Replace the <MEM> substitution variable with the supplied memName in the string
		 * @param inputString
		 * @param memValue
		 * @return string
		 */		  
	  static public String replaceMEMInPropString(String inputString, String memValue)
	  {
		  String retval = "";
		  String memVar="<MEM>";
		  retval = replaceVarInPropString(inputString, memVar, memValue);
		  return retval;
	  }
	  /**
	    * Replace the <USERID> substitution variable with the supplied userID in the string
	    * @param inputString
	    * @param useridValue
	    * @return string
	    */
      static public String replaceUseridInPropString(String inputString, String useridValue)
	  {
	     String retval = "";
	     String userIDVar="<USERID>";
	     //make sure it's upper case for substitution
	     if (useridValue != null){
	    	 // Only the user ID is upper-cased; HLQ and MEM values are substituted as given.
	    	 useridValue = useridValue.toUpperCase();
	     }
	     retval = replaceVarInPropString(inputString, userIDVar, useridValue);
	     return retval;
	  }
	  
	  /**
		 *  Replace the <HLQ> substitution variable with the supplied hlq in the string
		 * @param inputString
		 * @param hlqValue
		 * @return string
		 */		  
	  static public String replaceHLQInPropString(String inputString, String hlqValue)
	  { 
		  String retval = "";
		  String hlqVar="<HLQ>";
		  retval = replaceVarInPropString(inputString, hlqVar, hlqValue);
		  return retval;
	  }
	  
	  /**
	   * Replace the  substitution variable with the supplied value in the string
	   * @param inputString
	   * @param replaceVar
	   * @param replaceValue
	   * @return string
	   */		  
	  static public String replaceVarInPropString(String inputString, String replaceVar, String replaceValue)
	  { 
			  if (replaceValue == null)
			  {
				  LogUtil.log(IStatus.ERROR,  "Unable to replace the <HLQ> or <USERID> " +
						  "with the user id as the user ID is NULL", "com.ibm.ftt.core.impl");
				  return inputString;
			  }
		  
			  // A value equal to its own variable would leave the variable in place after each
			  // pass and loop forever; this check prevents that.
			  if(replaceValue.equals(replaceVar))
			  {
				  // the var is already resolved to itself so no need to replace
				  LogUtil.log(IStatus.ERROR, "Unable to replace " + replaceVar + " in string " + inputString +
						  " as the replacement value has not been resolved", "com.ibm.ftt.core.impl");
				  return inputString;
			  } 
			  String inputStringToReturn = inputString;
			  // Substitutes the leftmost occurrence each pass; a replacement value containing the
			  // variable again (but not equal to it) never terminates.
			  while (inputStringToReturn.contains(replaceVar)) 
			  {
				  int varLoc = inputStringToReturn.indexOf(replaceVar);
				  int varLen = replaceVar.length();  
				  inputStringToReturn = inputStringToReturn.substring(0, varLoc) + replaceValue + inputStringToReturn.substring(varLoc+varLen, inputStringToReturn.length());
			  }//end while
		  
		  return inputStringToReturn;
	  } 
	
   
}
