package com.ibm.ftt.tso.utils;

import com.ibm.ftt.ui.model.PBSystem;
import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;
import com.ibm.ftt.ui.utils.NonTranslatableResourceBundle;
import com.ibm.ftt.ui.views.navigator.PBPlugin;
import com.ibm.rjm.HostSystem;

import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.ui.internal.misc.StatusUtil;

/**
 *
 * Local methods to process the TSO Clist commands
 */

public class TSOCommandProcessor {

private static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-B67, (C) Copyright IBM Corp. 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    /** The workspace for PB */
    protected PBWorkspace fPBWorkspace;

    /**
     * Create a new TSO command processor
     */
    public TSOCommandProcessor() {
        super();
        fPBWorkspace = PBWorkspaceFactory.getWorkspace();
    }

   /** 
    * listdsi
    * 
    * Runs the LISTDSI clist against the data set and returns the reported attributes keyed by name.
    */
   public Hashtable listdsi(IResource dataset) {
    
   		Hashtable return_ht = null;
    
 		String return_str = null;
		String mvs_ds_name = null;
		IProject proj = dataset.getProject();
		String hlq = null;
					
		// Only respond to the action for resources in a project in the models and contained within the model
		
		if (fPBWorkspace.testMark(proj,'r')) {
			PBSystem pbs = null;
			if (fPBWorkspace.testMark(proj,'m')) {

				mvs_ds_name = dataset.getName();
				mvs_ds_name = mvs_ds_name.replace('/','.');
				pbs = fPBWorkspace.findSystemContainingMVSProject(proj);
				if (pbs == null) {				
 					pbs = fPBWorkspace.findSystemContainingIdProject(proj);
				}
			} else if (fPBWorkspace.testMark(proj,'u')) {
				// This function isn't supported for renamed projects.
				return return_ht;
			} else {
				// Must be a Foreign project
				String pn = proj.getName();
				int foffset = pn.indexOf('.');
				String systemname = (foffset > -1) ? pn.substring(0, foffset) : pn;
				pbs = fPBWorkspace.findSystem(systemname);
				mvs_ds_name = dataset.getFullPath().toString().replace('/','.');
			}
						
			// Get the command by key
			String cmd = NonTranslatableResourceBundle.getString("TSOCommandProcessor.Clist.listdsi");
			String directory = NonTranslatableResourceBundle.getString("TSOCommandProcessor.Clist.listdsi.directory");
			String smsinfo = NonTranslatableResourceBundle.getString("TSOCommandProcessor.Clist.listdsi.smsinfo");

			// The LISTDSI clist, directory and SMS options come from the non-translatable bundle
			// and are joined with single blanks.
			return_str = tsoCommand(pbs, cmd + " '" + mvs_ds_name + "' "+directory+" "+smsinfo);
			
			// An empty table means the command ran but gave nothing; null means the project is
			// unsupported or not marked 'r'.
			return_ht = new Hashtable();
			
			if (return_str != null)	{	
				int	parse_state = 0;
  				String delim = " .\n\r";
				boolean tokenDelim = true;
				StringTokenizer st = null;
				String t = null;
				String last_token = "";
				String ht_key = null;
				char lastchar = '\n';
				int j = 0;
				Vector v = new Vector();
				st = new StringTokenizer(return_str, delim, tokenDelim);
				while (st.hasMoreTokens()) {
					t = st.nextToken();
					if (t.length() == 1) {				
					
						// Delimiters
						if (delim.indexOf(t.charAt(0)) > -1)  {
							switch (t.charAt(0)) {
							case '\n':									
								parse_state++;
								// parse_state is already at least 1 after the increment, so every
								// newline stores the pending key with the last non-blank token.
								if (parse_state > 0) {
									if (ht_key != null) {									
										if (ht_key.equals("SECONDS")) {
										}
										// ht_key is not cleared after storing, so a later line
										// with no SYS token overwrites the same key with its own
										// last token.
										return_ht.put(ht_key,last_token);
										PBPlugin.writeMsg(7,"PBWorkspace#listdsi() - key: "+ht_key+" => "+last_token);
									}
								}
								break;
							case '.':
								if (parse_state > 0) {
									// Only names of the form SYSxxx become keys, stored without
									// the SYS prefix; e.g. "SYSDSORG." gives key "DSORG".
									if (last_token.startsWith("SYS")) {
										ht_key = last_token.substring(3);
									}
								}
								break;
							default:
								break;
							}						
						}
					} 					
					
					// defines the token value
					if (t.charAt(0) != ' ') {
						last_token = t;
					}
					lastchar = t.charAt(0);
				}
			}
		}
    
    	return return_ht;
    
   }

/**
	 * Issue a TSO listds command using a high-speed command API.
	 * 
	 * @param dataset - MVS PartitionSet or Sequential dataset to list
	 * @param status boolean to request status info
	 * @param history boolean to request history info
	 */
	public Hashtable listds(IResource dataset, boolean status, boolean history) {
		
		String	mvs_ds_name = null;
		String	syntax = null;
		String	return_str = null;
		Hashtable return_ht = null;
		
		IProject proj = dataset.getProject();
		
		// Only respond to the action for resources in a project in the models and contained within the model
		
		if (fPBWorkspace.testMark(proj,'r')) {
			PBSystem pbs = null;
			if (fPBWorkspace.testMark(proj,'m')) {

				// 'm' projects take the name from the id project mapping here, unlike the other
				// commands, which use the resource name.
				mvs_ds_name = fPBWorkspace.getResourceByNameInIdProject(dataset);
				mvs_ds_name = mvs_ds_name.replace('/','.');
				pbs = fPBWorkspace.findSystemContainingMVSProject(proj);
				if (pbs == null) {				
 					pbs = fPBWorkspace.findSystemContainingIdProject(proj);
				}
			} else if (fPBWorkspace.testMark(proj,'u')) {
				// This function isn't supported for renamed projects.
				return return_ht;
			} else {
				// Must be a Foreign project
				String pn = proj.getName();
				int foffset = pn.indexOf('.');
				String systemname = (foffset > -1) ? pn.substring(0, foffset) : pn;
				pbs = fPBWorkspace.findSystem(systemname);
				mvs_ds_name = dataset.getFullPath().toString().replace('/','.');
			}
		
		    // STATUS and HISTORY are added only when asked, each with a trailing blank.
		    syntax = "listds ('"+mvs_ds_name+"') "+(status ? "STATUS " : "")+(history ? "HISTORY " : "");	
	  		return_str = tsoCommand(pbs, syntax);
	  		
	  		// Returns a hashtable containing keyword names and values
			return_ht = new Hashtable();
			if (return_str == null) {
				return return_ht;
			}
			
			int	parse_state = 0;
			// delimiters			
			String delim = " -\n\r";
			
			boolean tokenDelim = true;
			StringTokenizer st = null;
			String t = null;
			String last_token = ""; 
			char lastchar = '\n';
			int j = 0;
			Vector v = new Vector();
			st = new StringTokenizer(return_str, delim, tokenDelim);
			while (st.hasMoreTokens()) {
				t = st.nextToken();
				if (t.length() == 1) {				
				
					// Delimiters
					if (delim.indexOf(t.charAt(0)) > -1)  {
						switch (t.charAt(0)) {
						case '\n':
							parse_state++;
							break;
						// ignore the blanks
						case ' ':
							break;
						case '-':						
							// Only look at - delims at the start of a line
							if (lastchar != '\n') {
								break;
							}
							else { // Flow thru to new keywords
								// Falls into default on purpose; the keyword list is reset so the
								// next line's values map to these keywords by position.
								parse_state = 1;
								v = new Vector();
								j = 0;						
							}
						default:
							break;
						}						
					} else {
						//At this point when we see the beginning of new keyword/value pair we have
						// two tokens
						if ((parse_state == 1) && (lastchar == '-')) { 
							v.addElement(t);
						} else {
							// On the value line each token is paired with the next keyword in
							// order; values beyond the last keyword are ignored.
							if ((parse_state == 2) && (v != null) && (v.size() > 0) && (j < v.size())) {
								return_ht.put((String)v.elementAt(j++),t);
							}					
						}
					}				
				} else {
					//At this point when we see the beginning of new keyword/value pair we have
					// two tokens
					if ((parse_state == 1) && (lastchar == '-')) { 
						v.addElement(t);
					} else {
						if ((parse_state == 2) && (v != null) && (v.size() > 0) && (j < v.size())) {
							return_ht.put((String)v.elementAt(j++),t);
						}					
					}
				}
			
				// defines the token value
				if (t.charAt(0) != ' ') {
					last_token = t;
				}
				lastchar = t.charAt(0);
			}
		}						
 		return return_ht;
	}

   /** 
   * allocateNewMvsDS
   * 
   * Allocates and catalogs a new MVS data set with the given attributes.
    *
    * @return String TSO response of the allocation, or null if it failed
    */
   public String allocateNewMvsDS(
   IContainer container,   	// container in which to create the dataset
   String target,			// 	DatasetName
    String likeMvsDS,		//	Like value
    boolean PDS,			//   PDS
    String nodir, 	
    String Space,
    String primarySpace,
    String secondarySpace,
    String nodsnt,
    String nodsntPDS,
    String NOrecfm,
    String lrecl,
    String blocksize,
    String ACCOUNT)
    {
    
    String likeString = "";
    if (likeMvsDS != null) likeString = "LIKE('" + likeMvsDS + "') ";
    
    StringBuffer theRecfmString = new StringBuffer();
    // Splits the record format letters with commas; e.g. "FB" becomes "RECFM(F,B) ".
    for( int i=0 ; i<NOrecfm.length() ; i++ )
    {
        theRecfmString.append( (NOrecfm.charAt(i) ) );        	
        if (i != NOrecfm.length() - 1)
            theRecfmString.append(',');
    }    
    NOrecfm = (NOrecfm.length()>0 ? "RECFM("+theRecfmString.toString()+") " : "");
    // With no directory count given, DIR(0) is added unless LIKE supplies the attributes.
    String dir = (nodir.length() > 0 ? "DIR( " + nodir + ") " : (likeMvsDS!=null ? "" : "DIR(0) "));        
    String dsorg = "DSORG(" + (PDS ? "PO" : "PS")  + ") ";
    String dsntype = (nodsntPDS.length() > 0 && PDS) ? "DSNTYPE(" + nodsntPDS  + ") " : "";
    
    if (Space.length() > 0)
        Space = (Space.equalsIgnoreCase("BLOCK") ? "BLOCK(" + blocksize + ") " : Space + " ");
    // With both amounts this gives "SPACE(p," plus "s) "; they only form a valid clause when
    // concatenated in this order.
    if (primarySpace.length() > 0)
        if (secondarySpace.length() > 0)
        {
            primarySpace = "SPACE(" + primarySpace + ",";
            secondarySpace = secondarySpace + ") ";
        }
        else
            primarySpace = "SPACE(" + primarySpace + ") ";
    else if (secondarySpace.length() > 0)
            secondarySpace = "SPACE(" + secondarySpace + ") ";           
            
    lrecl = (lrecl.length() > 0 ? "LRECL(" + lrecl + ") " : "");            
    blocksize = (blocksize.length() > 0 ? "BLKSIZE(" + blocksize + ") " : ""); 
    // The ACCOUNT argument is emitted as the VOLUME keyword.
    ACCOUNT = (ACCOUNT.length() > 0 ? "VOLUME(" + ACCOUNT + ")" : "");            
       
    String Results = null;
    String Results2 = null;
    String Results3 = null;
    String Results4 = null;
    PBSystem system = null;       
	IProject proj = container.getProject();
	
	// Get the system 
	// Only respond to the action for resources in a project in the models and contained within the model
	
	if (fPBWorkspace.testMark(proj,'r')) {
		if (fPBWorkspace.testMark(proj,'m')) {
			system = fPBWorkspace.findSystemContainingMVSProject(proj);
			if (system == null) {		
					system = fPBWorkspace.findSystemContainingIdProject(proj);				
			}
		} else if (fPBWorkspace.testMark(proj,'u')) {
			// This function isn't supported for renamed projects.
			return Results;
		} else {
			// Must be a Foreign project
			String pn = proj.getName();
			int foffset = pn.indexOf('.');
			String systemname = (foffset > -1) ? pn.substring(0, foffset) : pn;
			system = fPBWorkspace.findSystem(systemname);
		}
					
    
    	Results = tsoCommand(system, "ALLOCATE DATASET('" + target +"') " + likeString + "NEW CATALOG " + dir + dsntype + dsorg + Space + primarySpace + secondarySpace + 
    		NOrecfm + lrecl + blocksize + ACCOUNT);
    		    	
    
	    // A one-character response is taken as a failure.
	    if (Results == null || Results.length() == 1)
    	{    
    		Results = null;
	        MessageDialog.openError( fPBWorkspace.getShell(), PBPlugin.getResource("%TSOAllocateFailedTitle"), PBPlugin.getResource("%TSOAllocateFailedMsg") );
    	}
	    else
	    {
    	    // Only a three-character response starting with a blank counts as success; the new
    	    // data set is then freed so it is not left allocated to the session.
    	    if (Results.length() == 3 && Results.charAt(0) == ' ')
        	{        	
	        	Results2 = tsoCommand(system, "FREE DATASET('" + target + "')");
    		}  	
    	 	else 
    	  	{             	 
    	     	// Any other response is shown to the user as the error text and null is returned.
    	     	MessageDialog.openError( fPBWorkspace.getShell(), PBPlugin.getResource("%TSOAllocateFailedTitle"), Results );
    	  		Results = null;
    	  	}   
		}
	}   
    
    return Results;    
    
   }
   
   /** 
	 * tsoCommand
	 * 
	 * Uses high-speed command API to issue TSO commands.
	 * 
	 * @param system the System to issue the TSO command on, or null for the current system.
	 * @param command_in tso command to issue.	 
	 **/
	public String tsoCommand(PBSystem system, String command_in) { 
	
		String command_out = null;
		
		PBPlugin.writeMsg(7,"PBWorkspace#tsoCommand() - "+command_in);
	
		// if we have a zero length command
		if (command_in.length() == 0) {
			return null;
		}
		
		if (fPBWorkspace.checkTSOConnect() != true) {
			PBPlugin.writeMsg(7,"TsoCommandView#performCommand() - Not Connected to TSO System");
			MessageDialog.openError(fPBWorkspace.getShell(), "z/OS Commands", PBPlugin.getResource("%PBWorkspace.missingSystem"));
			return null;
		}
				
		// Just sanity check the current system is available.
		PBSystem current_pb_system = (system == null) ? fPBWorkspace.getCurrentSystem() : system;
		if (current_pb_system == null) {
			// Can't do anything for this
			return null;	
		}
		
		HostSystem fHostSystem = current_pb_system.getHostSystem();
		if (fHostSystem == null ) {
			return null;
		}
				
		try {
			String host_response = null;
			
			try
			{				
				PBPlugin.writeMsg(5,"TsoCommandView#performCommand() - cmd: "+command_in);			
				// do the work here
				command_out = fHostSystem.runHighSpeed(command_in);
				PBPlugin.writeMsg(5,"TsoCommandView#performCommand() - cmd done.");
			}
			catch (RemoteException re)
			{
				PBPlugin.writeMsg(4,"TsoCommandView#performCommand() - Error connecting to host.",re);
				int errors = 4;
				ErrorDialog.openError(
						fPBWorkspace.getShell(),
						PBPlugin.getResource("%PBWorkspace.remoteTsoCommand"),
						PBPlugin.getResource("%PBWorkspace.remoteTsoCommand")+" "+command_in,
						StatusUtil.newStatus(errors, re.getMessage(), null));
				return null;	
			}
		}
		catch (Exception ex)
		{
			PBPlugin.writeMsg(4,"TsoCommandView#performCommand() - internal TSO command error.",ex);
			MessageDialog.openError( fPBWorkspace.getShell(), PBPlugin.getResource("%PBWorkspace.TsoCommandsTitle"), PBPlugin.getResource("%PBWorkspace.tsoException"));
			return null;
		}
		
		// command_out is assumed non-null here; a null response from runHighSpeed would throw at
		// length().
		PBPlugin.writeMsg(7,"PBWorkspace#tsoCommand() - "+current_pb_system.getName()+": "+command_out.length()+"- "+command_out);

		// return the TSO Command's response
        return command_out;
   		
	}

	/**
	 * Issue a TSO compress command using a high-speed command API.
	 * 
	 * @param dataset - MVS PartitionSet to compress
	 * @param dataset_backup - MVS dataset to use for the backup
	 * @param do_the_backup - boolean to do the backup
	 */
	public String compress(IResource dataset, String dataset_backup, boolean do_the_backup)	{
		String mvs_ds_name = null;
		String syntax = null;
		String return_str = null;
		
		
		IProject proj = dataset.getProject();
		
		// Only respond to the action for resources in a project in the models and contained within the model
		
		if (fPBWorkspace.testMark(proj,'r')) {
			PBSystem pbs = null;
			if (fPBWorkspace.testMark(proj,'m')) {
				mvs_ds_name = dataset.getName();
				mvs_ds_name = mvs_ds_name.replace('/','.');
				pbs = fPBWorkspace.findSystemContainingMVSProject(proj);
				if (pbs == null) {				
 						pbs = fPBWorkspace.findSystemContainingIdProject(proj);				
				}
			} else if (fPBWorkspace.testMark(proj,'u')) {
				// This function isn't supported for renamed projects.
				return return_str;
			} else {
				// Must be a Foreign project
				String pn = proj.getName();
				int foffset = pn.indexOf('.');
				String systemname = (foffset > -1) ? pn.substring(0, foffset) : pn;
				pbs = fPBWorkspace.findSystem(systemname);
				mvs_ds_name = dataset.getFullPath().toString().replace('/','.');
			}
 
			// Get the command by key
			String cmd = NonTranslatableResourceBundle.getString("TSOCommandProcessor.Clist.compress");

			if (do_the_backup) {
				// Unlike the other commands, the compress names are passed unquoted.
				return_str = tsoCommand(pbs, cmd+" "+mvs_ds_name+" "+dataset_backup);
			} else {
				return_str = tsoCommand(pbs, cmd+" "+mvs_ds_name);
			}			
		}
		return return_str;
	}

/**
	 * Issue HRECALL
	 * 
	 * @param dataset - MVS PartitionSet or Sequential dataset to recall
	 */
	public String hrecall(IResource dataset) {
		String mvs_ds_name = null;
		String syntax = null;
		String return_str = null;
		
		IProject proj = dataset.getProject();
		
		// Only respond to the action for resources in a project in the models and contained within the model
		
		if (fPBWorkspace.testMark(proj,'r')) {
			PBSystem pbs = null;
			if (fPBWorkspace.testMark(proj,'m')) {
				mvs_ds_name = dataset.getName();
				mvs_ds_name = mvs_ds_name.replace('/','.');
				pbs = fPBWorkspace.findSystemContainingMVSProject(proj);
				if (pbs == null) {				
 						pbs = fPBWorkspace.findSystemContainingIdProject(proj);				
				}
			} else if (fPBWorkspace.testMark(proj,'u')) {
				// This function isn't supported for renamed projects.
				return return_str;
			} else {
				// Must be a Foreign project
				String pn = proj.getName();
				int foffset = pn.indexOf('.');
				String systemname = (foffset > -1) ? pn.substring(0, foffset) : pn;
				pbs = fPBWorkspace.findSystem(systemname);
				mvs_ds_name = dataset.getFullPath().toString().replace('/','.');
			}
			// Get the command by key
			String cmd = NonTranslatableResourceBundle.getString("TSOCommandProcessor.Clist.hrecall");
			return_str = tsoCommand(pbs, cmd+" '"+mvs_ds_name+"' ");
		}
		return return_str;
	}

/**
	 * Issue HDELETE
	 * 
	 * @param dataset - MVS PartitionSet or sequential to hdelete
	 */
	public String hdelete(IResource dataset) {
		String mvs_ds_name = null;
		String syntax = null;
		String return_str = null;
		
		IProject proj = dataset.getProject();
		
		// Only respond to the action for resources in a project in the models and contained within the model
		
		if (fPBWorkspace.testMark(proj,'r')) {
			PBSystem pbs = null;
			if (fPBWorkspace.testMark(proj,'m')) {
				mvs_ds_name = dataset.getName();
				mvs_ds_name = mvs_ds_name.replace('/','.');
				pbs = fPBWorkspace.findSystemContainingMVSProject(proj);
				if (pbs == null) {				
 						pbs = fPBWorkspace.findSystemContainingIdProject(proj);				
				}
			} else if (fPBWorkspace.testMark(proj,'u')) {
				// This function isn't supported for renamed projects.
				return return_str;
			} else {
				// Must be a Foreign project
				String pn = proj.getName();
				int foffset = pn.indexOf('.');
				String systemname = (foffset > -1) ? pn.substring(0, foffset) : pn;
				pbs = fPBWorkspace.findSystem(systemname);
				mvs_ds_name = dataset.getFullPath().toString().replace('/','.');
			}
			// Get the command by key
			String cmd = NonTranslatableResourceBundle.getString("TSOCommandProcessor.Clist.hdelete");
			return_str = tsoCommand(pbs, cmd+" '"+mvs_ds_name+"' ");
		}
		return return_str;
	}
}
