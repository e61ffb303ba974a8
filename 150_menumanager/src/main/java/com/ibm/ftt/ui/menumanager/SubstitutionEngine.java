package com.ibm.ftt.ui.menumanager;

import com.ibm.etools.zos.system.zOSSystem;
import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.projects.core.logical.ILogicalContainer;
import com.ibm.ftt.projects.core.logical.ILogicalProject;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSDataSet;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSDataSetMember;
import com.ibm.ftt.resource.utils.PBResourceUtils;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physicalfactory.PhysicalSystemRegistryFactory;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSet;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSystemImage;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResourceImpl;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSSystemImageImpl;
import com.ibm.ftt.ui.menumanager.actions.AbstractCommandAction;
import com.ibm.tpf.connectionmgr.actions.TPFActionEnvInfo;
import com.ibm.tpf.connectionmgr.core.IBaseAction;
import com.ibm.tpf.connectionmgr.core.IMenuManagerResource;
import com.ibm.tpf.connectionmgr.core.ISubstitutionEngine;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.window.Window;
import org.eclipse.rse.services.files.RemoteFileException;
import org.eclipse.rse.ui.SystemBasePlugin;
import org.eclipse.swt.widgets.Display;

public class SubstitutionEngine implements ISubstitutionEngine {
  
  public final static String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005, 2019 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
    
  protected HashMap<String,String> mvsVariableDescription = null;
  protected HashMap<String, Integer> mvsVariableType = null;

  protected final String VARIABLE_NAME = "name"; //$NON-NLS-1$
  protected final String VARIABLE_FULLNAME = "fullname"; //$NON-NLS-1$
  protected final String VARIABLE_DATASETNAME = "datasetname"; //$NON-NLS-1$
  protected final String VARIABLE_SYSTEMNAME = "systemname"; //$NON-NLS-1$
  protected final String VARIABLE_SYSTEMHOSTNAME = "systemhostname"; //$NON-NLS-1$
  protected final String VARIABLE_PROJECTNAME = "projectname"; //$NON-NLS-1$
  protected final String VARIABLE_USERID = "userid"; //$NON-NLS-1$
  protected final String VARIABLE_CLIENTIPADDRESS = "clientipaddress"; //$NON-NLS-1$
  protected final String VARIABLE_INPUT = "input"; //$NON-NLS-1$
  protected final String VARIABLE_LIST = "list"; //$NON-NLS-1$
  protected final String VARIABLE_TEXT = "text"; //$NON-NLS-1$
  protected final String VARIABLE_LOCALPATH = "localpath"; //$NON-NLS-1$
  protected final String VARIABLE_CURRENTLINENUMBER = "currentlinenumber"; //$NON-NLS-1$
  protected final String VARIABLE_CURRENTCOLUMNNUMBER = "currentcolumnnumber"; //$NON-NLS-1$
  protected final String VARIABLE_CURRENTLINECONTENTS = "currentlinecontents"; //$NON-NLS-1$
  protected final String VARIABLE_CURRENTFULLLINECONTENTS = "currentfulllinecontents"; //$NON-NLS-1$
  protected final String VARIABLE_SAVEFILEBEFORE = "savefilebefore"; //$NON-NLS-1$
  protected final String VARIABLE_SAVEFILEAFTER = "savefileafter"; //$NON-NLS-1$
  protected final String VARIABLE_SAVEANDCLOSEFILEBEFORE = "saveandclosefilebefore"; //$NON-NLS-1$
  protected final String VARIABLE_OPENFILEAFTER = "openfileafter"; //$NON-NLS-1$
  protected final String VARIABLE_REFRESHSELECTIONAFTER = "refreshselectionafter"; //$NON-NLS-1$
  
  protected final String DEFAULT_VALUE = ""; //$NON-NLS-1$
  
  protected final String LEFT_PAREN = "&leftParen&"; //$NON-NLS-1$
  protected final String RIGHT_PAREN = "&rightParen&"; //$NON-NLS-1$
  
  protected String fParsedCmd;
  protected String INPUT_VARIABLE = "$input("; //$NON-NLS-1$
  protected String TEXT_VARIABLE = "$text("; //$NON-NLS-1$
  protected String LIST_VARIABLE = "$list{"; //$NON-NLS-1$
    
  
  /**
   * The values are fixed and do not depend on hostName or userID.
   */
  public TPFActionEnvInfo getActionEnvInfo(String hostName, String userID) {
    TPFActionEnvInfo retVal = new TPFActionEnvInfo();

    retVal.displayOutputInConsole = true;
    retVal.rexecPort = 3512;
    retVal.singleSocket = true;
    retVal.tempDir = "c:\\temp"; //$NON-NLS-1$

    return retVal;
  }

  public String getCommandString(String command, IMenuManagerResource resource, IBaseAction action) {
    return null;
  }

  /**
   * Builds the map once and returns the same instance afterwards. localpath and the current
   * line/column variables are substituted but have no description or type entry.
   */
  public HashMap<String, String> getDescriptionMap() {
    if (mvsVariableDescription == null) {
      mvsVariableDescription = new HashMap<String,String>();
      mvsVariableDescription.put(VARIABLE_NAME, MenumanagerResources.Variable_nameDescription);
      mvsVariableDescription.put(VARIABLE_FULLNAME, MenumanagerResources.Variable_fullnameDescription);
      mvsVariableDescription.put(VARIABLE_DATASETNAME, MenumanagerResources.Variable_datasetnameDescription);
      mvsVariableDescription.put(VARIABLE_SYSTEMNAME, MenumanagerResources.Variable_systemnameDescription);
      mvsVariableDescription.put(VARIABLE_SYSTEMHOSTNAME, MenumanagerResources.Variable_systemhostnameDescription);
      mvsVariableDescription.put(VARIABLE_PROJECTNAME, MenumanagerResources.Variable_projectnameDescription);
      mvsVariableDescription.put(VARIABLE_USERID, MenumanagerResources.Variable_useridDescription);
      mvsVariableDescription.put(VARIABLE_CLIENTIPADDRESS, MenumanagerResources.Variable_clientipaddressDescription);
      mvsVariableDescription.put(VARIABLE_INPUT, MenumanagerResources.Variable_inputDescription);
      mvsVariableDescription.put(VARIABLE_LIST, MenumanagerResources.Variable_listDescription);
      mvsVariableDescription.put(VARIABLE_TEXT, MenumanagerResources.Variable_textDescription);
      mvsVariableDescription.put(VARIABLE_SAVEFILEBEFORE, MenumanagerResources.Variable_savefilebeforeDescription);
      mvsVariableDescription.put(VARIABLE_SAVEFILEAFTER, MenumanagerResources.Variable_savefileafterDescription);
      mvsVariableDescription.put(VARIABLE_SAVEANDCLOSEFILEBEFORE, MenumanagerResources.Variable_saveandclosefilebeforeDescription);      
      mvsVariableDescription.put(VARIABLE_OPENFILEAFTER, MenumanagerResources.Variable_openfileafterDescription);
      mvsVariableDescription.put(VARIABLE_REFRESHSELECTIONAFTER, MenumanagerResources.Variable_refreshselectionafterDescription);
     }

    return mvsVariableDescription;
  }

  public HashMap<String, Integer> getTypeMap() {
    if (mvsVariableType == null) {
      mvsVariableType = new HashMap<String,Integer>();
      // 6 = string type, 2 = boolean type
      mvsVariableType.put(VARIABLE_NAME, new Integer(6));
      mvsVariableType.put(VARIABLE_FULLNAME, new Integer(6));
      mvsVariableType.put(VARIABLE_DATASETNAME, new Integer(6));
      mvsVariableType.put(VARIABLE_SYSTEMNAME, new Integer(6));
      mvsVariableType.put(VARIABLE_SYSTEMHOSTNAME, new Integer(6));
      mvsVariableType.put(VARIABLE_PROJECTNAME, new Integer(6));
      mvsVariableType.put(VARIABLE_USERID, new Integer(6));
      mvsVariableType.put(VARIABLE_CLIENTIPADDRESS, new Integer(6));
      mvsVariableType.put(VARIABLE_INPUT, new Integer(6));
      mvsVariableType.put(VARIABLE_LIST, new Integer(6));
      mvsVariableType.put(VARIABLE_TEXT, new Integer(6));
      mvsVariableType.put(VARIABLE_SAVEFILEBEFORE, new Integer(2));
      mvsVariableType.put(VARIABLE_SAVEFILEAFTER, new Integer(2));
      mvsVariableType.put(VARIABLE_SAVEANDCLOSEFILEBEFORE, new Integer(2));      
      mvsVariableType.put(VARIABLE_OPENFILEAFTER, new Integer(2));
      mvsVariableType.put(VARIABLE_REFRESHSELECTIONAFTER, new Integer(2));
    }  
    return mvsVariableType;        
  }

  public String getVarDelimiter() {
    return "$"; //$NON-NLS-1$
  }

  @Override
  public String parse(final String command, StructuredSelection resource, final IBaseAction action) {
    
	Trace.trace( this, "com.ibm.ftt.resources.core", Trace.FINEST, " com.ibm.ftt.ui.menumanager.SubstitutionEngine#parse(string, resource, action): specified command = " + command);
	
    Iterator<?> iterator = resource.iterator();
    StringWriter writer = new StringWriter();
    PrintWriter printWriter = new PrintWriter(writer);

    // A separator is written before every element except the first. For example, two selected
    // members give "cmdA", a line break, then "cmdB", with no trailing line break.
    boolean firstLine = true;
    while (iterator.hasNext()) {
      if (firstLine) {
        firstLine = false;
      } else {
        printWriter.println();
      }
      
      Object baseResource = iterator.next();

      String cmd = parseResource(command, baseResource, action);
      printWriter.print(cmd);
    }

    // Read before closing the writer. Closing a PrintWriter over a StringWriter does not clear the
    // text already written.
    final String parseString = writer.toString();
    
    printWriter.close();
    
    Trace.trace( this, "com.ibm.ftt.resources.core", Trace.FINEST, " com.ibm.ftt.ui.menumanager.SubstitutionEngine#parse(string, resource, action): parsed command = " + parseString);
    
    // syncExec blocks until the runnable has finished on the UI thread, so getParsedCmd below
    // already holds this call's result. The dialog must be opened on the UI thread, which is why
    // this step cannot run on the calling thread.
    Display.getDefault().syncExec(new Runnable() {
      public void run() {
        String parsedCmd = parseForInteractiveInput(parseString);

        Trace.trace( this, "com.ibm.ftt.resources.core", Trace.FINEST, " com.ibm.ftt.ui.menumanager.SubstitutionEngine#parse(string, resource, action): parsed command after interactive input processing = " + parsedCmd);
        setParsedCmd(parsedCmd);
      }
    });
    
    
    return getParsedCmd();
  }

  /**
   * Parses the command for one resource, as parse does for a selection of that resource alone.
   */
  public String parse(String command, Object resource, IBaseAction action, boolean multipleSelections, boolean isFirstSelection) {
    return parse(command, new StructuredSelection(resource), action);
  }

  protected String getParsedCmd() {
    return fParsedCmd;
  }

  protected void setParsedCmd(String cmd) {
    fParsedCmd = cmd;
  }

  /**
   * Replaces every variable in command with its value for one resource. Input, text and list
   * variables, and editor-related variables, are written back out as "$name..." so that
   * parseForInteractiveInput or the action can handle them later. Angle brackets are removed only
   * after all substitution is done.
   */
  public String parseResource(String command, Object resource, IBaseAction action) {
    StringBuffer buffer = new StringBuffer();
    
    // Get locations of replacement variables
    ArrayList<SubstitutionVariableInfo> varList = getSubstitutionVars(command);    
        
    int prevVarEndIndex = 0;
    for (SubstitutionVariableInfo variable : varList) {
      String variableName = variable.variableName;
      String parameterString = variable.parameterString;
      int currentVarStartIndex = variable.startIndex;
      int currentVarEndIndex = variable.endIndex;
      
      // Text between variables is copied unchanged. Because prevVarEndIndex already includes any
      // attached "(...)" or "{...}", the parameters are never copied twice.
      String precedingString =  command.substring(prevVarEndIndex, currentVarStartIndex);
      buffer.append(precedingString);

      // Don't substitute for variables inside anything enclosed in angle brackets
      String textBeforeVar = command.substring(0, currentVarStartIndex);
      if (textBeforeVar.lastIndexOf('<') <= textBeforeVar.lastIndexOf('>')) {
        String value = getValue(variableName, parameterString, resource, action);
        buffer.append(value);
      } else {
        buffer.append("$" + variableName); //$NON-NLS-1$
      }
      
      prevVarEndIndex = currentVarEndIndex;
    }
            
    // Appends the text after the last variable. When there are no variables at all, this copies
    // the whole command.
    if (prevVarEndIndex < command.length()) {
      buffer.append(command.substring(prevVarEndIndex));
    }

    // Remove angle brackets from the command string after
    // variable substitution is complete
    String commandString = replaceAngleBrackets(buffer.toString());
    return commandString;
  }
  
  
  /**
   * Get a list of substitution variables contained in cmdString. For each variable, return the following: 
   * the variable name, adjacent parameter list (if it exists, and if it is a term list delimited by either parentheses
   * or curly braces), the index in cmdString where the variable starts, and the index in cmdString where the variable
   * ends. The returned list will be sorted by order of occurrence in cmdString. 
   * @param cmdString
   * @return list of variables
   */  
  public ArrayList<SubstitutionVariableInfo> getSubstitutionVars(String cmdString) {
    /* Variable matching regular expression: 
     * 
     * \$ (([a-zA-Z0-9]+) | (\{([a-zA-Z0-9]+) \}))
     * 
     * \$  => looks for the literal $ character
     * 
     * Then, looks for the following - either:
     * 
     * ([a-zA-Z0-9]+)  => a sequence of alphanumeric characters which will not contain any other
     * characters so that it will work with adjacent characters that are not in the variable name
     * 
     * Or:
     * 
     * (\{([a-zA-Z0-9]+)\}) => a sequence of alphanumeric characters which will not contain any other
     * characters within a set of curly braces, so that a variable name can be delineated in special cases
     * where the variable would otherwise consume the characters immediately after it.
     * 
     */
    
    Pattern pattern = Pattern.compile("\\$(([a-zA-Z0-9]+)|(\\{([a-zA-Z0-9]+)\\}))"); //$NON-NLS-1$
    Matcher variableNameMatcher = pattern.matcher(cmdString);
    // Group 2 holds a bare name and group 4 holds a braced name, as in "${name}". Exactly one of
    // the two is non-null for any match.
    int[] varNameMatchGroups = {2,4};
    int varEndIndex;
    
    ArrayList<SubstitutionVariableInfo> variables = new ArrayList<SubstitutionVariableInfo>();
        
    if ( variableNameMatcher.find() ) {
      do {
        int varStartIndex = variableNameMatcher.start();
        varEndIndex = variableNameMatcher.end();

        String varName = getMatchingString(variableNameMatcher, varStartIndex, varNameMatchGroups);
        String parameterString = null;
        
        // Check if substitution variable has attached parameters enclosed in parentheses or curly braces   
        if (varEndIndex < cmdString.length() &&  
            (cmdString.charAt(varEndIndex) == '(' || cmdString.charAt(varEndIndex) == '{')) {  
          
          // The substring starts at the bracket, so the returned end offset is relative to
          // varEndIndex. It is exclusive, pointing one past the closing bracket.
          SubstitutionVariableInfo paramStringInfo = getVarParameterString(cmdString.substring(varEndIndex));
          int endParamOffset = paramStringInfo.endIndex;
          
          // An unbalanced bracket gives -1. In that case the variable ends at its name and the
          // parameter string stays null, so the bracket text is copied as ordinary text.
          if (endParamOffset > -1) {
            // Adjust variable end index to include parameters
            varEndIndex = varEndIndex + endParamOffset;            
            parameterString = paramStringInfo.parameterString;
          }
        }
        
        SubstitutionVariableInfo varInfo = new SubstitutionVariableInfo(varName, parameterString, varStartIndex, varEndIndex);
        variables.add(varInfo);
        
      } while (variableNameMatcher.find(varEndIndex));
    }  
    
    return variables;
  }
  
  /**
   * Re-runs find from the match start, which yields the same match again. It then returns the
   * first non-null group in groupNums order. Returns null if the matcher has no current match.
   */
  public String getMatchingString(Matcher patternMatcher, int offset, int[] groupNums) {
    patternMatcher.find(offset);
    String matchedString = null;
        
    try {
      for (int currentGroup : groupNums) {  
        matchedString = ( matchedString == null ? patternMatcher.group(currentGroup) : matchedString );
      }  
    } catch (IllegalStateException e) {
      return null;
    }
    
    return matchedString;
  }
  
  /**
   * Returns the string within parentheses or curly braces, depending on which occurs first.
   * @param cmdString
   * @return
   */
  public SubstitutionVariableInfo getVarParameterString(String cmdString) {
    int firstOpenParenIndex = cmdString.indexOf('(');
    int firstOpenBraceIndex = cmdString.indexOf('{');
        
    if (firstOpenParenIndex == -1 && firstOpenBraceIndex == -1) {  // if neither ( nor { exists, return
      return new SubstitutionVariableInfo(null, null, -1, -1);
    } else if (firstOpenParenIndex == -1) {                        // if { exists but ( does not, get enclosing {} pair
      return getFirstEnclosedString(cmdString, '{', '}')  ; 
    } else if (firstOpenBraceIndex == -1) {                        // if ( exists but { does not, get enclosing () pair
      return getFirstEnclosedString(cmdString, '(', ')');
    } else if (firstOpenParenIndex < firstOpenBraceIndex) {        // if the first ( occurs before the first {, then get the enclosing () pair
      return getFirstEnclosedString(cmdString, '(', ')');
    } else {                                                       // otherwise, get the enclosing {} pair
      return getFirstEnclosedString(cmdString, '{', '}');
    }

  }
  
  /**
   * Returns the string enclosed within the first occurrence of openingChar and closingChar in commandString, 
   * starting from fromIndex. If fromIndex is negative or no occurrence is found, the returned indices are -1.
   * @param commandString
   * @param openingChar
   * @param closingChar
   * @param fromIndex
   * @return
   */
  public SubstitutionVariableInfo getEnclosedString(String commandString, char openingChar, char closingChar, int fromIndex) {
    
    if (fromIndex < 0) {
      return new SubstitutionVariableInfo(null, null, -1, -1);
    }
    
    int unmatchedOpens = 0;
    
    // The index of the first opening bracket
    int openingCharIndex = commandString.indexOf(openingChar, fromIndex);
    if (openingCharIndex == -1) {
      return new SubstitutionVariableInfo(null, null, -1, -1);
    }
    
    int matchedOpeningCharIndex = -1;
    int matchedClosingCharIndex = -1;
    String parameterString = null;  
    
    // The scan starts at the opening character itself, so the first step always raises the count
    // to 1.
    for (int i = openingCharIndex; i < commandString.length(); i++) {
            
      if (commandString.charAt(i) == openingChar) {
        unmatchedOpens++;
      } else if (commandString.charAt(i) == closingChar) { 
        unmatchedOpens--;
        
        if (unmatchedOpens < 0) {
          break;
        } else if (unmatchedOpens == 0) {   // Check if this character matches opening character
          parameterString = commandString.substring(openingCharIndex + 1, i);
          matchedOpeningCharIndex = openingCharIndex;
          matchedClosingCharIndex = i + 1;
          break;
        }
      }    
    }
    
    SubstitutionVariableInfo parameterInfo = new SubstitutionVariableInfo(null, parameterString, matchedOpeningCharIndex, matchedClosingCharIndex);
    return parameterInfo;
  }
  
  public SubstitutionVariableInfo getFirstEnclosedString(String commandString, char openingChar, char closingChar) {
    SubstitutionVariableInfo firstEnclosedString = getEnclosedString(commandString, openingChar, closingChar, 0);    
    return firstEnclosedString;
  }
  
  /**
   * Each search resumes at the previous exclusive end. Pairs nested inside an outer pair are
   * therefore not listed separately. Example: "(a)(b(c))" yields the ranges 0 to 3 and 3 to 9.
   */
  public ArrayList<SubstitutionVariableInfo> getAllEnclosedStrings(String commandString, char openingChar, char closingChar) {
    ArrayList<SubstitutionVariableInfo> enclosedStrings = new ArrayList<SubstitutionVariableInfo>();
    SubstitutionVariableInfo nextEnclosedString = getFirstEnclosedString(commandString, openingChar, closingChar);
    int endIndex = nextEnclosedString.getEndIndex();
    
    while (endIndex > -1) {
      enclosedStrings.add(nextEnclosedString);
      
      int prevEndIndex = endIndex;
      nextEnclosedString = getEnclosedString(commandString, openingChar, closingChar, prevEndIndex);
      endIndex = nextEnclosedString.getEndIndex();
    }
    
    return enclosedStrings;
  }
  

  /**
   * The order of these checks matters. MVSFileResource is tested before the general
   * IPhysicalResource so that its wrapped z/OS resource is used. Any other object yields the empty
   * default value.
   */
  protected String getValue(String variable, String parameterString, Object resource, IBaseAction action) {
    if (resource instanceof IResource) {
      return getIResourceValue(variable, parameterString, (IResource)resource, action);
    } else if (resource instanceof ILogicalResource) {
      return getILogicalResourceValue(variable, parameterString, (ILogicalResource)resource, action);
    } else if (resource instanceof MVSFileResource){
      IPhysicalResource physicalResource = ((MVSFileResource)resource).getZOSResource();
      return getIPhysicalResourceValue(variable, parameterString, physicalResource, action);
    } else if (resource instanceof IPhysicalResource){
      return getIPhysicalResourceValue(variable, parameterString, (IPhysicalResource) resource, action);
    } else if (resource instanceof LogicalValidResource){
      return getILogicalResourceValue(variable, parameterString, ((LogicalValidResource)resource).getLogicalResource(), action);
    } else if (resource instanceof PhysicalValidResource){
        return getIPhysicalResourceValue(variable, parameterString, ((PhysicalValidResource)resource).getPhysicalResource(), action);
    } else {
      return DEFAULT_VALUE;
    }
  }
  
  protected String getIResourceValue(String variable, IResource resource, IBaseAction action) {
    String parameterString = null;
    return getIResourceValue(variable, parameterString, resource, action);  
  }
  
  /**
   * For workspace resources, system, host and user id are always empty. Editor-related and
   * save/open/refresh variables are written back unchanged as "$name", and no flag is set on the
   * action in this branch.
   */
  protected String getIResourceValue(String variable, String parameterString, IResource resource, IBaseAction action) {
    if (VARIABLE_NAME.equals(variable)) {
      return resource.getName();
    } else if (VARIABLE_FULLNAME.equals(variable)) {
      return resource.getFullPath().toString();
    } else if (VARIABLE_DATASETNAME.equals(variable)) { // Not necessarily a parent
      if (resource.getParent() != null)
        return resource.getParent().getName();
      else
        return resource.getName();
    } else if (VARIABLE_SYSTEMNAME.equals(variable)) {
      return DEFAULT_VALUE;
    } else if (VARIABLE_SYSTEMHOSTNAME.equals(variable)) {
      return DEFAULT_VALUE;
     } else if (VARIABLE_PROJECTNAME.equals(variable)) {
       return resource.getProject().getName();  
    } else if (VARIABLE_USERID.equals(variable)) {
      return DEFAULT_VALUE;
    } else if (VARIABLE_LOCALPATH.equals(variable)) {
      return resource.getLocation().toOSString();
    } else if (VARIABLE_CLIENTIPADDRESS.equals(variable)) {
      // as long as there is at least one system connected
      // we can try getting the address
      String localMachineIPAddress = null;
      // Every connected z/OS system overwrites the result, so the address comes from the last
      // connected system in the list. A null or empty address yields an empty string.
      Object[] osImages = PhysicalSystemRegistryFactory.getSingleton().getSystems(2);
      for (int i = 0; i < osImages.length; i++) {
        if (osImages[i] instanceof IZOSSystemImage) {
          IZOSSystemImage systemImage = (IZOSSystemImage) osImages[i];
          if (systemImage.isConnected()) {
            localMachineIPAddress = PBResourceUtils.getClientIPAddress(systemImage);
          }
        }
      }    
      if (localMachineIPAddress != null && (!"".equals(localMachineIPAddress))) {
        return localMachineIPAddress;
      } else {
        Trace.trace( this, "com.ibm.ftt.resources.core", Trace.FINE, "*** com.ibm.ftt.ui.menumanager.SubstitutionEngine#getIResourceValue(String, IResource, Action): Could not retrieve IP address. Make sure at least one system is defined and connected." );
        return ""; //$NON-NLS-1$
      }
            
    } else if (VARIABLE_INPUT.equals(variable) | VARIABLE_TEXT.equals(variable)) {
      parameterString = subVariableParameters(parameterString, resource, action);
      
      return getVariableString(variable, parameterString, '(', ')');
    } else if (VARIABLE_LIST.equals(variable)) {
      parameterString = subVariableParameters(parameterString, resource, action);
      
      return getVariableString(variable, parameterString, '{', '}');
    } else if (VARIABLE_CURRENTLINENUMBER.equals(variable) |
        VARIABLE_CURRENTCOLUMNNUMBER.equals(variable) |
        VARIABLE_CURRENTLINECONTENTS.equals(variable) | 
        VARIABLE_CURRENTFULLLINECONTENTS.equals(variable) | 
        VARIABLE_SAVEFILEBEFORE.equals(variable) |
        VARIABLE_SAVEFILEAFTER.equals(variable) |
        VARIABLE_SAVEANDCLOSEFILEBEFORE.equals(variable) |
        VARIABLE_OPENFILEAFTER.equals(variable) |
        VARIABLE_REFRESHSELECTIONAFTER.equals(variable)) {
         return "$" + variable; //$NON-NLS-1$
     } else
      return DEFAULT_VALUE;
  }
  
  protected String getILogicalResourceValue(String variable, ILogicalResource resource, IBaseAction action) {
    String parameterString = null;
    return getILogicalResourceValue(variable, parameterString, resource, action);
  }
  
  /**
   * Unknown variable names are traced and yield an empty string. The save/open/refresh variables
   * set a flag on the action and leave no text behind; they require the action to be an
   * AbstractCommandAction.
   */
  protected String getILogicalResourceValue(String variable, String parameterString, ILogicalResource resource, IBaseAction action) {
    if (VARIABLE_NAME.equals(variable)) {
      if (resource instanceof ILZOSDataSetMember) {
        ZOSResourceImpl physicalResource = (ZOSResourceImpl) resource.getPhysicalResource();
        return physicalResource.getResourceIdentifier().getMemberName();
      } else if (resource instanceof ILZOSDataSet) {
        ZOSResourceImpl physicalResource = (ZOSResourceImpl) resource.getPhysicalResource();
        return physicalResource.getResourceIdentifier().getDataSetName();
      } else {
        return resource.getName();
      }
    } else if (VARIABLE_FULLNAME.equals(variable)) {
      IPhysicalResource physicalResource = resource.getPhysicalResource();
      String fullname = DEFAULT_VALUE;
          
      if (physicalResource instanceof ZOSResourceImpl){
    	  // The full name can contain parentheses, as in a data set with a member. They are
    	  // replaced with markers so that, when the name lands inside "$input(...)" parameters,
    	  // later bracket matching does not end early. replaceOutputParens turns the markers back
    	  // into parentheses after the interactive pass.
    	  fullname = ((ZOSResourceImpl) resource.getPhysicalResource()).getResourceIdentifier().getFullNameString();
    	  // replace '(' & ')' characters with parameter constants that will be replaced back to parenthesis
    	  // characters at the end of the parse method after substitution variables have been substituted
    	  fullname = replaceInputParens(fullname);

    	  return fullname;
      }
      return DEFAULT_VALUE;
      
    } else if (VARIABLE_DATASETNAME.equals(variable)) {
    	if ((resource instanceof ILZOSDataSetMember) || (resource instanceof ILZOSDataSet)) {
            ZOSResourceImpl physicalResource = (ZOSResourceImpl) resource.getPhysicalResource();
            return physicalResource.getResourceIdentifier().getDataSetName();
    	} 
    	return DEFAULT_VALUE;
    	
    } else if (VARIABLE_SYSTEMNAME.equals(variable)) {
      return resource.getPhysicalResource().getSystem().getName();
      
    } else if (VARIABLE_SYSTEMHOSTNAME.equals(variable)) {
      return resource.getPhysicalResource().getSystem().getIpAddress();
      
     } else if (VARIABLE_PROJECTNAME.equals(variable)) {
       ILogicalContainer container = resource.getLogicalParent();
       ILogicalProject project = null;
      
       // Walks up the logical parents until it reaches a project. If no project is found, the
       // result is the empty default value.
       while (container != null && !(container instanceof ILogicalProject)) {
        container = container.getLogicalParent();
       }
      
       if (container instanceof ILogicalProject) {
         project = (ILogicalProject) container;
       }
      
       return project == null ? DEFAULT_VALUE : project.getName(); 
    } else if (VARIABLE_USERID.equals(variable)) {
      IOSImage systemImage = resource.getPhysicalResource().getSystem();
      if (systemImage instanceof ZOSSystemImageImpl) {
        ZOSSystemImageImpl zSystemImage = (ZOSSystemImageImpl) systemImage;
        zOSSystem zSystem = (zOSSystem) zSystemImage.getMVSFileSystemImpl().getSubSystem().getHost();
        return zSystem.getUserInformation().getUserId();
      } else {       
        Trace.trace( this, "com.ibm.ftt.resources.core", Trace.FINE,"*** com.ibm.ftt.ui.menumanager.SubstitutionEngine#getILogicalResourceValue(String, ILogicalResource, Action): system is not of type ZOSSystemImageImpl, but of type " + (systemImage==null ? null : systemImage.getClass().getName()) ); //$NON-NLS-1$ //$NON-NLS-2$
        return ""; //$NON-NLS-1$
      }
    } else if (VARIABLE_LOCALPATH.equals(variable)) {
      IPhysicalResource physicalResource = resource.getPhysicalResource();
      if (physicalResource instanceof ZOSResourceImpl) {
        // getFile makes a local copy of the remote member available; its path is what is returned.
        // On either exception the code falls through to the trace and returns an empty string.
        try {
          return ((ZOSResourceImpl)physicalResource).getMvsResource().getFile(null).getLocation().toOSString();
        }
        catch (RemoteFileException e) {
            LogUtil.log(IStatus.ERROR, "*** com.ibm.ftt.ui.menumanager.SubstitutionEngine#getILogicalResourceValue(String, ILogicalResource, Action): Could not perform getFile on " + resource.getFullPath(), "com.ibm.ftt.ui.menumanager", e); //$NON-NLS-1$ //$NON-NLS-2$
        } catch (InterruptedException e) {
          LogUtil.log(IStatus.ERROR, "*** com.ibm.ftt.ui.menumanager.SubstitutionEngine#getILogicalResourceValue(String, ILogicalResource, Action): interrupted in getFile on " + resource.getFullPath(), "com.ibm.ftt.ui.menumanager", e); //$NON-NLS-1$ //$NON-NLS-2$
        }
      }
      Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINE,  //$NON-NLS-1$
      "*** com.ibm.ftt.ui.menumanager.SubstitutionEngine#getILogicalResourceValue(String, ILogicalResource, Action): could not retrieve local path for " + resource.getFullPath()); //$NON-NLS-1$
      return ""; //$NON-NLS-1$
    } else if (VARIABLE_CLIENTIPADDRESS.equals(variable)) {
      String ipaddress = getClientIPAddress(resource);
      return ipaddress==null ? "" : ipaddress;//$NON-NLS-1$
      
    } else if (VARIABLE_INPUT.equals(variable) | VARIABLE_TEXT.equals(variable)) {
      parameterString = subVariableParameters(parameterString, resource, action);
      
      return getVariableString(variable, parameterString, '(', ')');
    } else if (VARIABLE_LIST.equals(variable)) {
      parameterString = subVariableParameters(parameterString, resource, action);
      
      return getVariableString(variable, parameterString, '{', '}');
    } else if (VARIABLE_SAVEFILEBEFORE.equals(variable)) {
      ((AbstractCommandAction)action).setSaveFileBefore(true);
      return ""; //$NON-NLS-1$
    } else if (VARIABLE_SAVEFILEAFTER.equals(variable)) {
      ((AbstractCommandAction)action).setSaveFileAfter(true);
      return ""; //$NON-NLS-1$
    } else if (VARIABLE_SAVEANDCLOSEFILEBEFORE.equals(variable)) {
      ((AbstractCommandAction)action).setSaveAndCloseFileBefore(true);
      return ""; //$NON-NLS-1$
    } else if (VARIABLE_OPENFILEAFTER.equals(variable)) {
      ((AbstractCommandAction)action).setOpenFileAfter(true);
      return ""; //$NON-NLS-1$
    } else if (VARIABLE_REFRESHSELECTIONAFTER.equals(variable)) {
      ((AbstractCommandAction)action).setRefreshSelectionAfter(true);
      return ""; //$NON-NLS-1$
    }  
    else if (VARIABLE_CURRENTLINENUMBER.equals(variable) |
        VARIABLE_CURRENTCOLUMNNUMBER.equals(variable) |
        VARIABLE_CURRENTLINECONTENTS.equals(variable) | 
        VARIABLE_CURRENTFULLLINECONTENTS.equals(variable)) {
         return "$" + variable; //$NON-NLS-1$
     } else {

      Trace.trace( this, "com.ibm.ftt.resources.core", Trace.FINE,"*** com.ibm.ftt.ui.menumanager.SubstitutionEngine#getILogicalResourceValue(String, ILogicalResource, Action): Unknown variable " + variable);        //$NON-NLS-1$
      
      return ""; //$NON-NLS-1$
    }
  }
  
  protected String getIPhysicalResourceValue(String variable, IPhysicalResource resource, IBaseAction action) {
    String parameterString = null;
    return getIPhysicalResourceValue(variable, parameterString, resource, action);
  }
  
  /**
   * Mirrors getILogicalResourceValue for physical resources. The one difference is that the
   * project name is always empty here, because a physical resource has no logical project.
   */
  protected String getIPhysicalResourceValue(String variable, String parameterString, IPhysicalResource resource, IBaseAction action) {
    
    if (VARIABLE_NAME.equals(variable)) {
      if (resource instanceof IZOSDataSetMember) {
              IZOSResource physicalResource = (IZOSResource) resource;
              return physicalResource.getResourceIdentifier().getMemberName();
      } else if (resource instanceof IZOSDataSet) {
              IZOSResource physicalResource = (IZOSResource) resource;
              return physicalResource.getResourceIdentifier().getDataSetName();
      } else {
        return resource.getName();
      }
    } else if (VARIABLE_FULLNAME.equals(variable)) {
    	// property only valid for zos resources
    	
        if (resource instanceof IZOSResource) {
            String fullname = ((IZOSResource) resource).getResourceIdentifier().getFullNameString();
            
      	  	// replace '(' & ')' characters with parameter constants that will be replaced back to parenthesis
      	  	// characters at the end of the parse method after substitution variables have been substituted
            fullname = replaceInputParens(fullname);
           
            return fullname;
        	
        } else {
        	return DEFAULT_VALUE;
        }
    	
    } else if (VARIABLE_DATASETNAME.equals(variable)) {
    	
        if ((resource instanceof IZOSDataSetMember) || (resource instanceof IZOSDataSet)) {
                IZOSResource physicalResource = (IZOSResource) resource;
                return physicalResource.getResourceIdentifier().getDataSetName();
        	} 
            return DEFAULT_VALUE;
    	
    } else if (VARIABLE_SYSTEMNAME.equals(variable)) {
      return resource.getSystem().getName();
      
    } else if (VARIABLE_SYSTEMHOSTNAME.equals(variable)) {
      return resource.getSystem().getIpAddress();
      
      } else if (VARIABLE_PROJECTNAME.equals(variable)) {
          // Project name is not available for physical resources
          Trace.trace( this, "com.ibm.ftt.resources.core", Trace.FINE,"*** com.ibm.ftt.ui.menumanager.SubstitutionEngine#getIPhysicalResourceValue(String, IPhysicalResource, Action): Project name var " + variable);        //$NON-NLS-1$
          return DEFAULT_VALUE;
          
      } else if (VARIABLE_LOCALPATH.equals(variable)) {
        // The test is for IZOSResource, but the cast is to the ZOSResourceImpl implementation.
        if (resource instanceof IZOSResource) {
          try {
            return ((ZOSResourceImpl)resource).getMvsResource().getFile(null).getLocation().toOSString();
          }
          catch (RemoteFileException e) {
                LogUtil.log(IStatus.ERROR, "*** com.ibm.ftt.ui.menumanager.SubstitutionEngine#getIPhysicalResourceValue(String, IPhysicalResource, Action): Could not perform getFile on " + resource.getFullPath(), "com.ibm.ftt.ui.menumanager", e); //$NON-NLS-1$ //$NON-NLS-2$
          } catch (InterruptedException e) {
                LogUtil.log(IStatus.ERROR, "*** com.ibm.ftt.ui.menumanager.SubstitutionEngine#getIPhysicalResourceValue(String, IPhysicalResource, Action): interrupted in getFile on " + resource.getFullPath(), "com.ibm.ftt.ui.menumanager", e); //$NON-NLS-1$ //$NON-NLS-2$
          }
        }
        Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINE,  //$NON-NLS-1$
        "*** com.ibm.ftt.ui.menumanager.SubstitutionEngine#getIPhysicalResourceValue(String, IPhysicalResource, Action): could not retrieve local path for " + resource.getFullPath()); //$NON-NLS-1$
        return ""; //$NON-NLS-1$
      } else if (VARIABLE_USERID.equals(variable)) {
      IOSImage systemImage = resource.getSystem();
      if (systemImage instanceof ZOSSystemImageImpl) {
        ZOSSystemImageImpl zSystemImage = (ZOSSystemImageImpl) resource.getSystem();
        zOSSystem zSystem = (zOSSystem) zSystemImage.getMVSFileSystemImpl().getSubSystem().getHost();
        return zSystem.getUserInformation().getUserId();
      } else {       
        Trace.trace( this, "com.ibm.ftt.resources.core", Trace.FINE,"*** com.ibm.ftt.ui.menumanager.SubstitutionEngine#getILogicalResourceValue(String, ILogicalResource, Action): system is not of type ZOSSystemImageImpl, but of type " + (systemImage==null ? null : systemImage.getClass().getName())); //$NON-NLS-1$
        return ""; //$NON-NLS-1$
      }
    } else if (VARIABLE_CLIENTIPADDRESS.equals(variable)) {
      String ipaddress = getClientIPAddress(resource);
      return ipaddress==null ? "" : ipaddress; //$NON-NLS-1$
    } else if (VARIABLE_INPUT.equals(variable) | VARIABLE_TEXT.equals(variable)) {
      parameterString = subVariableParameters(parameterString, resource, action);
      
      return getVariableString(variable, parameterString, '(', ')');
    } else if (VARIABLE_LIST.equals(variable)) {
      parameterString = subVariableParameters(parameterString, resource, action);
      
      return getVariableString(variable, parameterString, '{', '}');
    } else if (VARIABLE_SAVEFILEBEFORE.equals(variable)) {
      ((AbstractCommandAction)action).setSaveFileBefore(true);
      return ""; //$NON-NLS-1$
    } else if (VARIABLE_SAVEFILEAFTER.equals(variable)) {
      ((AbstractCommandAction)action).setSaveFileAfter(true);
      return ""; //$NON-NLS-1$
    } else if (VARIABLE_SAVEANDCLOSEFILEBEFORE.equals(variable)) {
      ((AbstractCommandAction)action).setSaveAndCloseFileBefore(true);
      return ""; //$NON-NLS-1$
    } else if (VARIABLE_OPENFILEAFTER.equals(variable)) {
      ((AbstractCommandAction)action).setOpenFileAfter(true);
      return ""; //$NON-NLS-1$
    } else if (VARIABLE_REFRESHSELECTIONAFTER.equals(variable)) {
      ((AbstractCommandAction)action).setRefreshSelectionAfter(true);
      return ""; //$NON-NLS-1$
    }   
    else if (VARIABLE_CURRENTLINENUMBER.equals(variable) |
        VARIABLE_CURRENTCOLUMNNUMBER.equals(variable) |
        VARIABLE_CURRENTLINECONTENTS.equals(variable) | 
        VARIABLE_CURRENTFULLLINECONTENTS.equals(variable)) {
         return "$" + variable; //$NON-NLS-1$
     } else {      
       Trace.trace( this, "com.ibm.ftt.resources.core", Trace.FINE,"*** com.ibm.ftt.ui.menumanager.SubstitutionEngine#getIPhysicalResourceValue(String, IPhysicalResource, Action): Unknown variable " + variable);       //$NON-NLS-1$
         return ""; //$NON-NLS-1$
    }
  }
  
  
  /**
   * Runs the full per-resource substitution on the parameter text, angle-bracket handling
   * included. This lets nested variables such as "$input(File,$name)" resolve before the dialog is
   * shown.
   */
  public String subVariableParameters(String parameterString, Object resource, IBaseAction action) {
    if (parameterString == null) {
      return null;
    }
    String replaced = parseResource(parameterString, resource, action);
    return replaced;
  }
  
  public String getVariableString(String varName, String parameterString) {
    return getVariableString(varName, parameterString, '(', ')');
  }
  
  /**
   * A null parameter string gives the bare "$name". An empty string gives an empty pair, for
   * example "$input()".
   */
  public String getVariableString(String varName, String parameterString, char openDelimiter, char closeDelimiter) {
    String varString;
    
    if (parameterString == null)
      varString = "$" + varName; //$NON-NLS-1$
    else 
      varString = "$" + varName + openDelimiter + parameterString + closeDelimiter; //$NON-NLS-1$
    
    return varString;
  }

  /**
   * Returns "unknown" when the resource cannot be adapted to a physical resource. It returns null
   * when it can be adapted but the system is not a connected z/OS system; callers turn that null
   * into an empty string.
   */
  protected String getClientIPAddress(Object resource ) {
    // get the physical resource
    Object zObj = Platform.getAdapterManager().getAdapter(resource, IPhysicalResource.class);
    String ipAddress = "unknown"; //$NON-NLS-1$
    
    if (zObj instanceof IPhysicalResource) {
      ipAddress = getClientIPAddress((IPhysicalResource)zObj);
    }

    return ipAddress;
  }

  protected String getClientIPAddress(IPhysicalResource resource) {
    IOSImage systemImage = resource.getSystem();
    if (systemImage instanceof IZOSSystemImage) {
      IZOSSystemImage zsystemImage = (IZOSSystemImage) systemImage;
      
      if (systemImage.isConnected()) {
        return PBResourceUtils.getClientIPAddress(zsystemImage);
      } else {
        Trace.trace( this, "com.ibm.ftt.resources.core", Trace.FINE,"*** com.ibm.ftt.ui.menumanager.SubstitutionEngine#getClientIPAddress(IPhysicalResource): system  " + (systemImage==null ? null : systemImage.getName()) + " is not connected"); //$NON-NLS-1$ //$NON-NLS-2$
      }
    } else
      Trace.trace( this, "com.ibm.ftt.resources.core", Trace.FINE,"*** com.ibm.ftt.ui.menumanager.SubstitutionEngine#getClientIPAddress(IPhysicalResource): system " + (systemImage==null ? null : systemImage.getName()) + " is not an MVS system."); //$NON-NLS-1$ //$NON-NLS-2$
    
    return null;
  }



  /**
   * All publicly available command strings should route through this 
   * method so that interactive input can be processed before the 
   * parameter passes out of bounds to possibly multiple Action instances
   * in the Menu Manager. This is to ensure that when running multiple
   * Menu Manager actions at once, a user will be prompted only once, 
   * via a single dialog.
   * @param cmdString
   * @return the command string with interactive input substituted, or null if the dialog was canceled
   */
  
  public String parseForInteractiveInput(String cmdString) {
    // Get interactive command elements in the order in which they occur
    InteractiveCommandElements commandElements = getInteractiveCommandElements(cmdString);   
    // Per getInteractiveCommandElements, stringElements has exactly one more entry than
    // parmListList. substituteInteractiveVariables depends on this to interleave the two lists.
    ArrayList<InteractiveParmList> parmListList = commandElements.getInteractiveElements();
    ArrayList<String> stringElements = commandElements.getStringElements();
    
    Vector<String> dialogInputResults = new Vector<String>();
       
    // With no interactive elements, no dialog opens and the results stay empty. The command then
    // passes through with only the parenthesis markers restored.
    if (parmListList.size() > 0) {
      InteractiveParmList[] inputDialogElements = new InteractiveParmList[parmListList.size()]; 
      inputDialogElements = parmListList.toArray(inputDialogElements);
      
      // Launch one Dialog instance for all interactive elements
      QueryInputDialog queryDialog = new QueryInputDialog(SystemBasePlugin.getActiveWorkbenchShell(), 
                                                          inputDialogElements);
      
      queryDialog.open();
      if (queryDialog.getReturnCode() != Window.OK) {
        // User canceled the dialog; don't allow processing of the command.
        return null;
      }
      
      dialogInputResults = queryDialog.getResults();
      if (dialogInputResults == null) {
        return null;
      }
    }
    
    // Substitute the string/input results for input variables
    String result = substituteInteractiveVariables(dialogInputResults,
                                                   parmListList,
                                                   stringElements);
    
    // Put parenthesis back in that were taken out earlier so they wouldn't confuse the var parameter parsing
    result = replaceOutputParens(result);
    
    return result;
  }
  
  /**
   * Gets a full list of the InteractiveParmList and String elements in the
   * order that they occur in cmdString. For ease of processing, the 
   * InteractiveParmList elements and String elements in cmdString are
   * separated into separate lists.
   * 
   * Note: If there are no interactive elements, all characters in cmdString 
   * will occur in the single String element. The String element list is
   * never empty and always has one more element than the interactive list.
   * 
   * @param cmdString
   * @return a list that contains InteractiveParmList objects in the order in
   * which they occur in cmdString, and a list that contains String segments between
   * those elements 
   */
  public InteractiveCommandElements getInteractiveCommandElements(String cmdString) {
    ArrayList<SubstitutionVariableInfo> substitutionVariables = getSubstitutionVars(cmdString);
       
    InteractiveCommandElements commandElements = new InteractiveCommandElements();
    
    int prevVarEndIndex = 0;
    StringBuffer precedingStringBuffer = new StringBuffer();
    
    for (SubstitutionVariableInfo var : substitutionVariables) {
      String currentVarName = var.getVariableName();
      int currentStartIndex = var.getStartIndex();
      int currentEndIndex = var.getEndIndex();
      String currentParameterString = var.getParameterString();
      
      String stringPrecedingCurrentVar = cmdString.substring(prevVarEndIndex, currentStartIndex);
      precedingStringBuffer.append(stringPrecedingCurrentVar);
      
      // Check for presence of an interactive or text variable
      InteractiveParmList parmList = null; 
      
      if (currentParameterString == null) {
        // A variable without parameters is kept as plain text
      } else if (currentVarName.equals(VARIABLE_INPUT)) {
        parmList = parseInputParameters(currentParameterString);
      } else if (currentVarName.equals(VARIABLE_TEXT)) {
        parmList = parseTextParameters(currentParameterString);
      }
      
      if (parmList != null) {
        String precedingString = precedingStringBuffer.toString();
        
        commandElements.addStringElement(precedingString);
        // A fresh buffer starts the next segment, so each segment holds only the text between two
        // interactive elements.
        precedingStringBuffer = new StringBuffer();
        
        commandElements.addInteractiveElement(parmList);
      } else {
        // Keep non-interactive variables in the string as they are
        String varString = cmdString.substring(currentStartIndex, currentEndIndex);
        precedingStringBuffer.append(varString);
      }
      
      prevVarEndIndex = currentEndIndex;
    }
    
    String remainingCharacters = cmdString.substring(prevVarEndIndex);
    precedingStringBuffer.append(remainingCharacters);
    // Always adds the final segment, possibly empty. This gives the guarantee of one more string
    // than interactive elements.
    commandElements.addStringElement(precedingStringBuffer.toString());
    
    return commandElements;
  }
  
    
  /**
   * Writes string segments and dialog answers alternately, starting with a string. An element
   * consumes a dialog result only when it accepts user input; an element that does not accept
   * input consumes no result and adds nothing. The results must be in the same order as the
   * input-accepting elements, or answers will shift to the wrong places.
   */
  public String substituteInteractiveVariables(Vector<String> dialogInputResults, 
                                                  ArrayList<InteractiveParmList> interactiveVars, 
                                                  ArrayList<String> stringElements) { 
    
    StringBuffer buffer = new StringBuffer();
    
    // Substitute old and new string values into new command string
    Iterator<String> resultsIterator = dialogInputResults.iterator();
    Iterator<InteractiveParmList> variablesIterator = interactiveVars.iterator();
    Iterator<String> stringIterator = stringElements.iterator();
    
    // The loop also ends once the results run out. Any interactive elements left at that point add
    // nothing, but the remaining string segments are still written.
    while ( (resultsIterator.hasNext() && variablesIterator.hasNext()) || 
            stringIterator.hasNext() ) {
            
      if (stringIterator.hasNext()) {
        String nextStringElement = stringIterator.next();
        buffer.append(nextStringElement);
      }
      
      if (resultsIterator.hasNext() && variablesIterator.hasNext()) {
        InteractiveParmList nextVar = variablesIterator.next();
        if (nextVar.acceptsUserInput()) {
          String nextUserInput = resultsIterator.next();
          buffer.append(nextUserInput);
        }
      }
    }
    
    
    return buffer.toString();
  }
  
  
  public InteractiveParmList parseInputParameters(String inputParameterString) {
    // Currently, this does the same thing as the default parameter parse method
    
    InteractiveParmList parmList = generateInteractiveParmList(inputParameterString);
    
    return parmList;
  }
  
  public InteractiveParmList parseTextParameters(String textParameterString) {
    return new InteractiveParmList(textParameterString, null, null, InteractiveParmListConstants.TEXT);
  }
  
  /**
   * Splits at top-level commas only. "Name,DEF" gives prompt "Name", default "DEF" and type INPUT.
   * "Pick,A,$list{A,B}" gives prompt "Pick", default "A", type LIST and items ["A","B"]. With no
   * top-level comma the result is null, and the caller then treats the variable as plain text.
   */
  protected InteractiveParmList generateInteractiveParmList(String inputParameterString) {
    InteractiveParmList parmList = null;
    ArrayList<Integer> parameter_delimiters;
    
    parameter_delimiters = getDelimiterIndices(inputParameterString, ',');
    if (parameter_delimiters.size() >= 1) {
      String[] list = new String[0];  
      
      int first_delimiter_index = parameter_delimiters.get(0);
      String promptString = inputParameterString.substring(0, first_delimiter_index);
      String defaultString;
      int promptType;
      
      if (parameter_delimiters.size() >= 2) {
        int second_delimiter_index = parameter_delimiters.get(1);
        // Text between a third or later comma and the next one is never a separate field.
        // Everything after the second comma is handed to list parsing.
        defaultString = inputParameterString.substring(first_delimiter_index + 1, second_delimiter_index);
        
        String list_parameter_string = inputParameterString.substring(second_delimiter_index + 1);
        list = getListParameters(list_parameter_string);
  
        promptType = InteractiveParmListConstants.LIST;
      } else {
        defaultString = inputParameterString.substring(first_delimiter_index + 1);
        promptType = InteractiveParmListConstants.INPUT;
      }
      
      parmList = new InteractiveParmList(promptString, defaultString, list, promptType);
    }
    
    return parmList;
  }
  
  /**
   * Only the first "$list{" after the second comma is read. Text before it is ignored, and items
   * are split on every comma with no trimming. If no "$list{" is present, the list is empty.
   */
  protected String[] getListParameters(String listCommandString) {
    String[] list_parameters = new String[0];
    
    int listVarStartIndex = listCommandString.indexOf(LIST_VARIABLE);
    if (listVarStartIndex > -1) {
      listCommandString = listCommandString.substring(listVarStartIndex);
      
      SubstitutionVariableInfo listInfo = getFirstEnclosedString(listCommandString, '{', '}');
      String listParmString = listInfo.getParameterString();
      list_parameters = listParmString.split(",");
    }
    
    return list_parameters;
  }
  
  
  /**
   * Gets the indices for a specified delimiter in parameterString,
   * as long as the delimiter is not enclosed within parentheses or curly braces
   * @param parameterString
   * @param delimiterChar
   * @return ArrayList of delimiter indices
   */
  protected ArrayList<Integer> getDelimiterIndices(String parameterString, char delimiterChar) {
    ArrayList<SubstitutionVariableInfo> enclosedStrings = getEnclosedInputStrings(parameterString);
    ArrayList<Integer> delimiter_indices = new ArrayList<Integer>();
    
    for (int i = 0; i < parameterString.length(); i++) {
      char currentChar = parameterString.charAt(i);
      if (currentChar == delimiterChar) {
        boolean comma_is_enclosed = charIsEnclosed(i, enclosedStrings);
        if (!comma_is_enclosed) {
          delimiter_indices.add(i);
        }
      }
    }
    
    return delimiter_indices;
  }
  
  /**
   * Returns the list of strings enclosed in parentheses or curly braces contained in inputParameterString
   */
  protected ArrayList<SubstitutionVariableInfo> getEnclosedInputStrings(String inputParameterString) {
    ArrayList<SubstitutionVariableInfo> enclosedStrings = new ArrayList<SubstitutionVariableInfo>();
    
    // Get all enclosed strings
    ArrayList<SubstitutionVariableInfo> enclosedInParens = getAllEnclosedStrings(inputParameterString, '(', ')');
    ArrayList<SubstitutionVariableInfo> enclosedInBraces = getAllEnclosedStrings(inputParameterString, '{', '}');
    
    enclosedStrings.addAll(enclosedInParens);
    enclosedStrings.addAll(enclosedInBraces);
        
    return enclosedStrings;
  }
  
  /**
   * Determines whether the char index falls within any range listed in enclosedStrings ranges, 
   * where each range is associated with a startIndex and endIndex
   * @param charIndex
   * @param enclosedStrings
   * @return
   */
  protected boolean charIsEnclosed(int charIndex, ArrayList<SubstitutionVariableInfo> enclosedStrings) {
    boolean isEnclosed = false;
    
    for (SubstitutionVariableInfo enclosedString: enclosedStrings) {
      int startIndex = enclosedString.getStartIndex();
      int endIndex = enclosedString.getEndIndex();
      
      if (charIndex >= startIndex && charIndex < endIndex) {
        // This character is contained within this range
        isEnclosed = true;
        break;
      }
    }
      
    return isEnclosed;
  }
   
  public String parseForLocalWithoutInsertEscapeChar(String command, StructuredSelection resource, IBaseAction action) {
    return parse(command, resource, action);
  }

  /**
   * Replaces parentheses in input with parameter constants so they will not confuse the substitution
   * variable parsing logic; the parentheses are put back in at the very end
   * @param input
   * @return
   */
  protected String replaceInputParens(String input) {
	  // replace parentheses in input so they will not confuse the substitution variable parsing logic 
	  // (they will be put back in at the end of the parse method)
	  
	  String tempStr = input.replaceAll("\\(", LEFT_PAREN); //$NON-NLS-1$
	  return tempStr.replaceAll("\\)", RIGHT_PAREN);  //$NON-NLS-1$
  }
  
  /**
   * Replaces parameter constants that stand in for parentheses with the
   * original parentheses
   * @param input
   * @return output string with parentheses
   */
  protected String replaceOutputParens(String input) {
	  // put parentheses back in
	  String tempStr = input.replaceAll(LEFT_PAREN, "("); //$NON-NLS-1$
	  return tempStr.replaceAll(RIGHT_PAREN, ")");  //$NON-NLS-1$
  }
  
  /**
   * Removes all angle brackets from input
   * @param input
   * @return
   */
  protected String replaceAngleBrackets(String input) {
	  // Removes every angle bracket, including ones that are not part of a pair.
	  String tempStr = input.replaceAll("<", ""); //$NON-NLS-1$ //$NON-NLS-2$
	  return tempStr.replaceAll(">", ""); //$NON-NLS-1$ //$NON-NLS-2$
  }
  
  
}
