/*
 * Keeps the client-side state of one command shell on a TSOCmdSubSystem: an ordered output list, a
 * history of entered command strings, an active flag and a lazily built table of candidate
 * commands. Output changes only through addOutput and the removeOutput overloads, and history only
 * through updateHistory. Both are read back by index or as new arrays. getId derives a display id
 * from the host alias once and caches it, checking the ids already held by the subsystem's other
 * shells to avoid a clash. Working directory, file subsystem, project, context and context string
 * are not tracked here and return null.
 */
package com.ibm.ftt.rse.mvs.client.subsystems;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.Platform;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.internal.shells.ui.ShellResources;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFile;
import org.eclipse.rse.subsystems.files.core.subsystems.RemoteFileSubSystem;
import org.eclipse.rse.subsystems.shells.core.subsystems.ICandidateCommand;
import org.eclipse.rse.subsystems.shells.core.subsystems.IRemoteCommandShell;
import org.eclipse.rse.subsystems.shells.core.subsystems.RemoteCmdSubSystem;

public class TSOCommandShell implements IRemoteCommandShell, IAdaptable
{
  public static final String COPY_RIGHT = "  Licensed Materials - Property of Acme Systems, 5724-T07, Copyright Acme Systems 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Systems.";

   /**
    * Null until getId first runs, then fixed for the life of the shell. Other shells' getId calls
    * read this field directly.
    */
   private String _id;
   private String _name;
   private String _type;
   /**
    * Output objects in arrival order, with duplicates allowed; removeOutput(Object) drops only the
    * first equal element.
    */
   private List _output;
   /**
    * Holds only Strings, because updateHistory is the only method that adds to it, so the cast in
    * getHistory holds.
    */
   private List _history;
   private TSOCmdSubSystem _ss;
   private boolean _active;
   /**
    * Null until getCandidateCommands first runs, then the same array is returned on every later
    * call. Because it is protected, a subclass may set it first, and then the built-in table is
    * never built.
    */
   protected ICandidateCommand[] _candidates;
   
   /**
    * Starts active with empty output and history. The id is not computed here; it is derived on
    * the first getId call, from the shell list the subsystem holds at that moment.
    */
   public TSOCommandShell(String name, TSOCmdSubSystem ss)
   {
     _name = name;
     _ss = ss;     
     _output = new ArrayList();
     _history = new ArrayList();
     _active = true;
     _type = ShellResources.RESID_SHELLS_COMMAND_SHELL_LABEL;
   }
   
   public String getId()
   {
     // Computed once: the base name is "TSO-" plus the connection alias. A numeric suffix is added
     // only when another shell already uses the base name.
     if (_id == null)
     {
	 	RemoteCmdSubSystem subSystem = getCommandSubSystem();	
		IHost connection = subSystem.getHost();
	
		String name = connection.getAliasName();
		name = "TSO-" + name;
		IRemoteCommandShell[] shells = subSystem.getShells();
		List currentNames = new ArrayList();
		for (int i = 0; i < shells.length; i++)
		{
		    IRemoteCommandShell shell = shells[i];
		    if (shell != this)
		    {
			// Reads the other shell's raw field rather than calling getId, so a shell whose id was
			// never requested contributes null and reserves no name.
			currentNames.add(((TSOCommandShell)shell)._id);
		    }
		}
	
		// With no other shells, the base name is kept unchanged.
		if (currentNames.size() > 0)
		{
		    int number = 2;
		    String newName = name + " " + number;
		
		    // Example: alias host1 gives "TSO-host1". If another shell holds "TSO-host1", the loop
		    // tries "TSO-host1 2". If that is taken too, it tries "TSO-host1 3", and so on. If the
		    // base name itself is free, the base name is used even when a suffixed name exists.
		    if (currentNames.contains(name))
		    {
			while(currentNames.contains(newName))
			{
			    number++;
			    newName = name + " " + number;
			}
			name = newName;
		    }			
		}
	
		_id = name;
     }

     return _id;
   }

   public String getName()
   {
     return _name;
   }
   
   public String getType()
   {
     return _type;
   }

   public Object[] listOutput()
   {	
     // Returns a new array, so a caller can iterate it while more output is being added.
     return _output.toArray();
   }	  

   public IRemoteFile getWorkingDirectory()
   {
     return null;
   }

   public int getSize()
   {
     return _output.size();
   }

   public RemoteFileSubSystem getFileSubSystem()
   {
     return null;
   }

   public RemoteCmdSubSystem getCommandSubSystem()
   {
      return _ss;
   }

   public void associateProject(IProject project)
   {
   }

   public IProject getAssociatedProject()
   {
     return null;
   }

   public void addOutput(Object output)
   {
     _output.add(output);	 
   }

   public void removeOutput()
   {
     _output.clear();   
   }

   public void removeOutput(Object output)
   {
     _output.remove(output);
   }

   public int getIndexOf(Object output)
   {
     return _output.indexOf(output);
   }

   public Object getOutputAt(int index)
   {
     // Throws IndexOutOfBoundsException for an index outside 0 to getSize()-1.
     return _output.get(index);   
   }
   
   public boolean isActive()
   {
      return _active;
   }
   
   public void updateHistory(String cmd)
   {
     _history.add(cmd);
   }

   public String[] getHistory()
   {
     // Copies into a new array, so changing the result does not alter the stored history.
     String[] hist = new String[_history.size()];    
     for (int i=0; i<_history.size(); i++)
            hist [i] = (String) _history.get(i);     
      return hist;
   }
   
   public Object getAdapter(Class adapterType)
   {
       // Delegates to the platform adapter manager, so the adapters come from registered factories
       // and not from this class.
       return Platform.getAdapterManager().getAdapter(this, adapterType);
   }
   
    /* HANDLE SHELL ACTIVE/INACTIVE STATE EVENTS 
     */   
   public void setIsActive(boolean active)
   {
     // Only setter of the flag that isActive reports.
     _active = active;   
   }
   
   public Object getContext()
   { 
     return null;
   }
   
   public ICandidateCommand[] getCandidateCommands()
   {   
     // Built on first call only. A second call returns the identical array, so changing an element
     // changes what every later caller sees.
     if (_candidates == null)
     {                        
  	   // The size must equal the number of assignments below (indices 0 to 52, in seven groups
  	   // named by the first argument). A new entry past index 52 throws
  	   // ArrayIndexOutOfBoundsException unless the size grows. A size larger than the assignments
  	   // leaves null slots in the returned array.
  	   ICandidateCommand cmds[] = new ICandidateCommand[53];


	    // Add LANGUAGE_PROCESSING command candidates to shell object
	    cmds[0] = new TSOCandidateCommand("LANGUAGE_PROCESSING", "ASM", "INVOKE ASSEMBLER PROMPTER AND ASSEMBLER F COMPILER.", "");
	    cmds[1] = new TSOCandidateCommand("LANGUAGE_PROCESSING", "CALC", "INVOKE ITF:PL/1 PROCESSOR FOR DESK CALCULATOR MODE.", "");
	    cmds[2] = new TSOCandidateCommand("LANGUAGE_PROCESSING", "COBOL", "INVOKE COBOL PROMPTER AND ANS COBOL COMPILER.", "");
	    cmds[3] = new TSOCandidateCommand("LANGUAGE_PROCESSING", "FORT", "INVOKE FORTRAN PROMPTER AND FORTRAN IV G1 COMPILER.", "");

	    // Add PROGRAM_CONTROL command candidates to shell object
	    cmds[4] = new TSOCandidateCommand("PROGRAM_CONTROL", "CALL", "LOAD AND EXECUTE THE SPECIFIED LOAD MODULE.", "");
	    cmds[5] = new TSOCandidateCommand("PROGRAM_CONTROL", "LINK", "INVOKE LINK PROMPTER AND LINKAGE EDITOR.", "");
	    cmds[6] = new TSOCandidateCommand("PROGRAM_CONTROL", "LOADGO", "LOAD AND EXECUTE PROGRAM.", "");
	    cmds[7] = new TSOCandidateCommand("PROGRAM_CONTROL", "RUN", "COMPILE, LOAD, AND EXECUTE PROGRAM.", "");
	    cmds[8] = new TSOCandidateCommand("PROGRAM_CONTROL", "TEST", "TEST USER PROGRAM.", "");
	    cmds[9] = new TSOCandidateCommand("PROGRAM_CONTROL", "TESTAUTH", "TEST APF AUTHORIZED PROGRAMS.", "");

	    // Add DATA_MANAGEMENT command candidates to shell object
	    cmds[10] = new TSOCandidateCommand("DATA_MANAGEMENT", "ALLOCATE", "ALLOCATE A DATA SET WITH OR WITHOUT AN ATTRIBUTE LIST OF DCB PARAMETERS.", "");
	    cmds[11] = new TSOCandidateCommand("DATA_MANAGEMENT", "ALTLIB", "DEFINE OPTIONAL, USER-LEVEL OR APPLICATION-LEVEL SETS OF LIBRARIES CONTAINING SAA/PL EXECS OR CLISTS.  THESE LIBRARIES ARE SEARCHED WHEN IMPLICITLY INVOKING AN SAA/PL EXEC OR CLIST.", "");
	    cmds[12] = new TSOCandidateCommand("DATA_MANAGEMENT", "ATTRIB", "ALLOW DCB PARAMETERS TO BE DYNAMICALLY INTRODUCED AND NAMED FOR USE WITH A SUBSEQUENT ALLOCATE COMMAND.", "");
	    cmds[13] = new TSOCandidateCommand("DATA_MANAGEMENT", "CONVERT", "SIFT ITF/PL1 AND FORTRAN SOURCE.", "");
	    cmds[14] = new TSOCandidateCommand("DATA_MANAGEMENT", "COPY", "COPY A DATA SET.", "");
	    cmds[15] = new TSOCandidateCommand("DATA_MANAGEMENT", "DELETE", "DELETE A DATA SET.", "");
	    cmds[16] = new TSOCandidateCommand("DATA_MANAGEMENT", "EDIT", "CREATE, EDIT, AND/OR EXECUTE A DATA SET.", "");
	    cmds[17] = new TSOCandidateCommand("DATA_MANAGEMENT", "FORMAT", "FORMAT AND PRINT A TEXT DATA SET.", "");
	    cmds[18] = new TSOCandidateCommand("DATA_MANAGEMENT", "FREE", "RELEASE A DATA SET AND/OR AN ATTRIBUTE LIST.", "");
	    cmds[19] = new TSOCandidateCommand("DATA_MANAGEMENT", "LIST", "DISPLAY A DATA SET.", "");
	    cmds[20] = new TSOCandidateCommand("DATA_MANAGEMENT", "LISTALC", "DISPLAY ACTIVE DATA SETS.", "");
	    cmds[21] = new TSOCandidateCommand("DATA_MANAGEMENT", "LISTBC", "DISPLAY MESSAGES FROM OPERATOR/USER.", "");
	    cmds[22] = new TSOCandidateCommand("DATA_MANAGEMENT", "LISTCAT", "DISPLAY USER CATALOGUED DATA SETS.", "");
	    cmds[23] = new TSOCandidateCommand("DATA_MANAGEMENT", "LISTDS", "DISPLAY DATA SET ATTRIBUTES.", "");
	    cmds[24] = new TSOCandidateCommand("DATA_MANAGEMENT", "MERGE", "COMBINE DATA SETS.", "");
	    cmds[25] = new TSOCandidateCommand("DATA_MANAGEMENT", "PRINTDS", "PRINT A DATA SET.", "");
	    cmds[26] = new TSOCandidateCommand("DATA_MANAGEMENT", "PROTECT", "PASSWORD PROTECT DATA SETS.", "");
	    cmds[27] = new TSOCandidateCommand("DATA_MANAGEMENT", "RENAME", "RENAME A DATA SET.", "");
	    cmds[28] = new TSOCandidateCommand("DATA_MANAGEMENT", "TSOLIB", "DEFINE OPTIONAL SEARCH LEVEL THAT TSO/E USES WHEN SEARCHING FOR COMMANDS AND PROGRAMS.", "");

	    // Add SYSTEM_CONTROL command candidates to shell object
	    cmds[29] = new TSOCandidateCommand("SYSTEM_CONTROL", "ACCOUNT", "MODIFY/ADD/DELETE USER ATTRIBUTES.", "");
	    cmds[30] = new TSOCandidateCommand("SYSTEM_CONTROL", "CONSOLE", "PLACE TERMINAL IN CONSOLE MODE.", "");
	    cmds[31] = new TSOCandidateCommand("SYSTEM_CONTROL", "OPERATOR", "PLACE TERMINAL IN OPERATOR MODE.", "");
	    cmds[32] = new TSOCandidateCommand("SYSTEM_CONTROL", "PARMLIB", "LIST/UPDATE TSO/E DEFAULTS.", "");
	    cmds[33] = new TSOCandidateCommand("SYSTEM_CONTROL", "RACONVRT", "UADS TO RACF DATA BASE CONVERSION UTILITY.", "");
	    cmds[34] = new TSOCandidateCommand("SYSTEM_CONTROL", "SYNC", "SYNCHRONIZE THE BROADCAST DATA SET WITH USER IDS FROM THE UADS AND RACF DATA BASE.", "");

	    // Add SESSION_CONTROL command candidates to shell object
	    cmds[35] = new TSOCandidateCommand("SESSION_CONTROL", "CONSPROF", "DEFINE USER CONSOLE CHARACTERISTICS.", "");
	    cmds[36] = new TSOCandidateCommand("SESSION_CONTROL", "EXEC", "INVOKE COMMAND PROCEDURE.", "");
	    cmds[37] = new TSOCandidateCommand("SESSION_CONTROL", "EXECUTIL", "ALTER REXX ENVIRONMENT.", "");
	    cmds[38] = new TSOCandidateCommand("SESSION_CONTROL", "HELP", "INVOKE HELP PROCESSOR.", "");
	    cmds[39] = new TSOCandidateCommand("SESSION_CONTROL", "LOGOFF", "END TERMINAL SESSION.", "");
	    cmds[40] = new TSOCandidateCommand("SESSION_CONTROL", "LOGON", "START TERMINAL SESSION.", "");
	    cmds[41] = new TSOCandidateCommand("SESSION_CONTROL", "PROFILE", "DEFINE USER CHARACTERISTICS.", "");
	    cmds[42] = new TSOCandidateCommand("SESSION_CONTROL", "SEND", "SEND MESSAGE TO OPERATOR/USER.", "");
	    cmds[43] = new TSOCandidateCommand("SESSION_CONTROL", "TERMINAL", "DEFINE TERMINAL CHARACTERISTICS.", "");
	    cmds[44] = new TSOCandidateCommand("SESSION_CONTROL", "TIME", "LOG SESSION USAGE TIME.", "");
	    cmds[45] = new TSOCandidateCommand("SESSION_CONTROL", "TSOEXEC", "EXECUTE AN AUTHORIZED OR UNAUTHORIZED COMMAND FROM WITHIN AN UNAUTHORIZED ENVIRONMENT.", "");
	    cmds[46] = new TSOCandidateCommand("SESSION_CONTROL", "WHEN", "CONDITIONALLY EXECUTE NEXT COMMAND.", "");

	    // Add FOREGROUND_INITIATED_BACKGROUND command candidates to shell object
	    cmds[47] = new TSOCandidateCommand("FOREGROUND_INITIATED_BACKGROUND", "CANCEL", "CANCEL BACKGROUND JOB.", "");
	    cmds[48] = new TSOCandidateCommand("FOREGROUND_INITIATED_BACKGROUND", "OUTPUT", "DIRECT OUTPUT MEDIUM FOR BACKGROUND JOB.", "");
	    cmds[49] = new TSOCandidateCommand("FOREGROUND_INITIATED_BACKGROUND", "STATUS", "LIST STATUS OF BACKGROUND JOB.", "");
	    cmds[50] = new TSOCandidateCommand("FOREGROUND_INITIATED_BACKGROUND", "SUBMIT", "SUBMIT BACKGROUND JOB.", "");

	    // Add INTERACTIVE_DATA_TRANSMISSION_FACILITY command candidates to shell object
	    cmds[51] = new TSOCandidateCommand("INTERACTIVE_DATA_TRANSMISSION_FACILITY", "RECEIVE", "RECEIVE DATA SENT TO YOU BY A TRANSMIT COMMAND.", "");
	    cmds[52] = new TSOCandidateCommand("INTERACTIVE_DATA_TRANSMISSION_FACILITY", "TRANSMIT", "TRANSMIT MESSAGES AND/OR DATA SETS VIA NODES DEFINED TO JES.", "");

	    // Caching happens only after every slot is filled, so an exception while building leaves
	    // _candidates null and the next call rebuilds.
	    _candidates = cmds;	 
     }
   	  
     return _candidates;
   }
   
   public String getContextString()
   {
     return null;
   }
}
