package com.ibm.ftt.ui.resources.core.editor;

import com.ibm.ftt.resources.core.impl.CacheManagerLocalEdit;
import com.ibm.ftt.ui.resources.core.Activator;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceChangeEvent;
import org.eclipse.core.resources.IResourceChangeListener;
import org.eclipse.core.resources.IResourceDelta;
import org.eclipse.core.resources.IResourceRuleFactory;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.resources.WorkspaceJob;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.ISchedulingRule;
import org.eclipse.core.runtime.jobs.MultiRule;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IPartListener;
import org.eclipse.ui.IWorkbenchPart;

/**
 * Keeps an RTC file and its UTF-8 local cache file in sync
 *
 */

public class LocalEditCacheFile implements IResourceChangeListener, IPartListener{
	
	  public final static String COPY_RIGHT = "  Licensed Materials - Property of Northwind, 5724-T07, Copyright Northwind 2013" +
               " All rights reserved."+
               "  US Government Users Restricted Rights - Use, duplication or disclosure "+
               "restricted by GSA ADP Schedule Contract with Northwind.";
	  
	//source file
	private IFile _mainFile;
	
	//cache file
	private IFile _cacheFile;
	
	//reference to editor
	private IEditorPart _editor;
	
	//source encoding
	private String _sourceEncoding;
	
    //lrecl
	private int _lrecl;
	
	//common encoding for cache file 
	private static final String CACHE_ENCODING = "UTF-8";
	
	// system id for all local editable files
	public static final String SYSTEM =  "RTC";  //$NON-NLS-1$

	//round trip support for all PDS
	private static final  char DESIGNATED_CHAR = (char) 0x0D;
	// EBCDIC code points for roundtrip substitutes (used for comparisons in RT byte arrays)
	private static final  byte EBCDIC_DESIGNATED = (byte) 0x0D;
	private static final  byte UTF8_DESIGNATED = (byte) 0x0D;
    private static final byte EBCDIC_CR      = (byte) 0x0D;
    private static final  byte EBCDIC_LF      = (byte) 0x15;	
    private static final byte EBCDIC_NL      = (byte) 0x25; 	
    // CP code points for roundtrip substitutes
    private static final char CP_CR      = (char) 0x240D;
    private static final char CP_LF      = (char) 0x240A;	
    private static final char CP_NL      = (char) 0x2424; 
    
	private static final byte EBCDIC_PAD = (byte) 0x40;
	
	//Substitutions for roundtrip in a string
	public static final String ROUNDTRIP_SUBSTITUTES = "0x0d " + "0x240d " +
	                                                   "0x25 "  + "0x240a " +
	                                                   "0x15 "  + "0x2424";
	// Bitmap for roundtrip substitution requests
	private boolean _rtMaskEBCDIC[];
	
	
	/**
	 * Constructor
	 * @param file
	 * @param encoding
	 * @param lrecl
	 */
	public LocalEditCacheFile(IFile file, String encoding, String lrecl){
		_mainFile = file;
		_sourceEncoding = encoding;
		
		try {
			_lrecl = Integer.parseInt(lrecl);
		} catch (NumberFormatException e) {
			e.printStackTrace();
			_lrecl = 80; //default
		}
		
		//mark the EBCDIC bytes that need round trip substitution
		_rtMaskEBCDIC = new boolean[256];   // init all to false
		// The mask is indexed by the unsigned byte value, so the three flagged bytes are collected
		// by getFile and swapped for the designated byte before decoding.
		_rtMaskEBCDIC[(int)EBCDIC_DESIGNATED] = true; // CR <=>\r
		_rtMaskEBCDIC[(int)EBCDIC_LF] = true; // LF <=> "LF" -> \n
        _rtMaskEBCDIC[(int)EBCDIC_NL] = true; // NL <=> "NL" -> \n
	}
	
	/**
	 * GET File
	 */
	synchronized public IFile getFile(IProgressMonitor monitor) throws InterruptedException, CoreException, UnsupportedEncodingException, IOException{
		
		//create/associate the cache file
		if (_cacheFile == null) {
			// The cache file is resolved once and reused on later calls.
			IPath path = _mainFile.getFullPath();
			_cacheFile = CacheManagerLocalEdit.getFile(SYSTEM, path);
		}
		
		// set contents to empty and charset of UTF8
		if (_cacheFile.exists())
			_cacheFile.setContents(new ByteArrayInputStream(new byte[0]), true, false, null);
		else
			createLocalCacheFile(_cacheFile);
		
		// The charset is set after the contents are emptied, so the appended UTF-8 records are
		// read back with CACHE_ENCODING.
		_cacheFile.setCharset(CACHE_ENCODING, monitor);
		
		// write data to artifact from input stream
		InputStream ins = _mainFile.getContents();	
		byte[] inBARecord = new byte[_lrecl + 1];
		int iNumBytes;
		
		ArrayList<Byte> rt_bytes = new ArrayList<Byte>();
		// Each read takes at most _lrecl bytes and is treated as one record, so a short read in
		// the middle of the stream is written out as a short line of its own.
		while ((iNumBytes = ins.read(inBARecord, 0, _lrecl)) >= 0) {
		  
			int sizeRecord = iNumBytes;

			//bitmap the extracted bytes from the PDS record and replace RT chars with designated byte
		    for (int i=0; i<iNumBytes; i++)
		    {
		    	//generate unsigned byte value
		    	int inBARecordUnsigned = inBARecord[i]&0xff;
                
   		    	if (_rtMaskEBCDIC[inBARecordUnsigned]) {   
		    		rt_bytes.add(new Byte(inBARecord[i]));  //save for later replacement
				    inBARecord[i] = EBCDIC_DESIGNATED;
	    		}
	    	}
	    	// The extra zero byte decodes to one trailing character that is later overwritten by
	    	// the line feed, so inBARecord is sized _lrecl + 1 to hold it.
	    	inBARecord[iNumBytes] = 0;         //Null terminated 

			//Convert PDS record into designated encoding
	    	String recordString = new String(inBARecord, 0, (sizeRecord + 1), _sourceEncoding);
	    	
	    	//Re-substitute roundtrip replacements
	    	if (!rt_bytes.isEmpty()){
	    		StringBuilder recordBuff = new StringBuilder(recordString);
	    		for (int i=0; i < recordBuff.length(); i++){
	    			// Designated characters are matched in order against the saved bytes, so this
	    			// relies on the source charset decoding the designated byte to DESIGNATED_CHAR
	    			// and on no other byte doing so. If a record holds more designated characters
	    			// than saved bytes, remove(0) throws.
	    			if (recordBuff.charAt(i)== DESIGNATED_CHAR){
	    				byte originalValue = rt_bytes.remove(0).byteValue();
	    				switch (originalValue) {
						case EBCDIC_CR:
							recordBuff.setCharAt(i, CP_CR);
							break;
						case EBCDIC_LF: 
					        recordBuff.setCharAt(i, CP_LF); 
					        break;  
						case EBCDIC_NL:
						    recordBuff.setCharAt(i, CP_NL);
						    break;
						}
	    			}
	    		}
	    		// Cleared per record so that saved bytes never carry over into the next record.
	    		rt_bytes.clear();
	    		recordString = recordBuff.toString() ;
	    	}
	    	
	    	//Write cache file 
            // converted to stream and written out thru ifile
	    	byte[] outBARecord = recordString.getBytes(CACHE_ENCODING);
	    	
	    	//the null terminator becomes the line feed
	    	outBARecord[outBARecord.length - 1] = 0x0A;
	    	ByteArrayInputStream o = new ByteArrayInputStream(outBARecord);
			_cacheFile.appendContents(o, true, false, monitor);
	    }
		
		//listen for content changes of the source and cache files
		ResourcesPlugin.getWorkspace().addResourceChangeListener(this, IResourceChangeEvent.POST_CHANGE);
		
		// A listener is added on every call. Because the workspace keeps one registration per
		// listener object, repeat calls do not add duplicates.
		return _cacheFile;
	}
	
	/**
	 * PUT File
	 */
	synchronized public void putFile(IProgressMonitor monitor) throws InterruptedException, CoreException, UnsupportedEncodingException, IOException {
		
		//if main file does not exist, fail
		if (_mainFile==null || !_mainFile.exists() )
			throw new IOException("Source file does not exist"); //$NON-NLS-1$
		
		ArrayList<Character> rtChars = new ArrayList<Character>();  
		
		//read cache file
		InputStream cacheIn = _cacheFile.getContents();
		// The cache is decoded as UTF-8 and split by readLine, so each line becomes one
		// fixed-length record and the line terminators are dropped.
		InputStreamReader isr = new InputStreamReader(cacheIn, CACHE_ENCODING);
    	BufferedReader br = new BufferedReader(isr);
		String cacheLine = br.readLine();
		
		// Set original contents to empty (no charset setting)
		_mainFile.setContents(new ByteArrayInputStream(new byte[0]), true, false, null);
		
		while (cacheLine != null) {
			
			//keep track of round trip substitutions and replace with pattern to designate
			StringBuilder sb = new StringBuilder(cacheLine);
			for (int i=0; i < sb.length(); i++){
				switch (sb.charAt(i)) {
				case CP_CR:
					rtChars.add(new Character(CP_CR));
					sb.setCharAt(i, DESIGNATED_CHAR);
					break;
				case CP_LF: 
					rtChars.add(new Character(CP_LF)); 
					sb.setCharAt(i, DESIGNATED_CHAR);
					break;
			    case CP_NL:
				    rtChars.add(new Character(CP_NL));
				    sb.setCharAt(i, DESIGNATED_CHAR);
				    break;
				case DESIGNATED_CHAR:
				}				
				
			}  
			// Substitute characters are replaced by DESIGNATED_CHAR so that getBytes yields the
			// designated byte at each position. The original substitutes are queued in rtChars in
			// the order they were found.
			cacheLine = sb.toString();
			
			//convert to source encoding
			byte [] lineSrcBytes  = cacheLine.getBytes(_sourceEncoding);
			
			//Restore the bytes replaced by round trip substitutes
			if (!rtChars.isEmpty()){
				// rtChars is not cleared per line, so an entry left over from one line is used in
				// order on a later line.
				for (int j = 0; j < lineSrcBytes.length; j++){
					if (lineSrcBytes[j]==EBCDIC_DESIGNATED) {
					 switch(rtChars.remove(0).charValue()){
					 case CP_CR:
						lineSrcBytes[j] = EBCDIC_CR;
						break;
					 case CP_LF:
						lineSrcBytes[j] = EBCDIC_LF;
						break;
					 case CP_NL:
						lineSrcBytes[j] = EBCDIC_NL;
						break;
					 }
				}
				}
			}
			//pad line to LRECL
			byte [] lineSrcBytesOut = new byte[_lrecl];
			// A line longer than _lrecl is cut at _lrecl bytes, and a shorter one is padded with
			// EBCDIC_PAD. For example, with _lrecl 80 a 72-byte line gets 8 pad bytes.
			for ( int j = 0; j < lineSrcBytesOut.length; j++){ 
			  if ((j+1) <= lineSrcBytes.length) 
				lineSrcBytesOut[j] = lineSrcBytes[j];
			  else
				lineSrcBytesOut[j] = EBCDIC_PAD;
			}

			//stream back to main file
			ByteArrayInputStream bais = new ByteArrayInputStream(lineSrcBytesOut);
			// Every record is appended with no separator, which gives a fixed-record layout of
			// _lrecl bytes per line.
			_mainFile.appendContents(bais, true, false, monitor);
			
			//pick up the next line
			cacheLine = br.readLine();
		}
	}
	
	/**
	 * Make sure the folder structure exists in the cache area. Consolidate
	 * any additional side folders that may need to be created
	 * @param file
	 * @throws CoreException
	 */
	protected void createLocalCacheFile(IFile file) throws CoreException {
		IFolder folder = null;
		
		// get the content project
		IContainer container = CacheManagerLocalEdit.getProject();
		if (container != null) {
			
		  // get the project relative path to the file
		   IPath path = file.getProjectRelativePath();
		   // Every segment except the last, the file name, is created as a folder one level at a
		   // time. For example, a/b/c.txt creates a, then a/b.
		   for (int i=0; i<path.segmentCount()-1; i++) {
		     // get the sub-folder within the parent. Even if the IFile is provided
		     // to create a folder down the hierarchy it doesn't create the folder
		    folder = container.getFolder(new Path(path.segment(i)));
		    // next time around this is the container within which we search
		    // for the next segment
		    container = folder;
			if (!folder.exists())
		     folder.create(true, true, null);
		   }
		 
		   // create the file in the last container
		   if (!file.exists())
		    file.create(new ByteArrayInputStream(new byte[0]), true, null);
		}
		
	}
	
	/**
	 * IPartListener method
	 */
	public void partClosed(IWorkbenchPart editor) {
		// Listeners are removed only when the closed part is the editor set through setEditor.
		if (editor.equals(_editor)){
			editor.getSite().getPage().removePartListener(this);
			ResourcesPlugin.getWorkspace().removeResourceChangeListener(this);
		}
	}
	
	public void partActivated(IWorkbenchPart part) {}
	public void partBroughtToTop(IWorkbenchPart part) {}
	public void partDeactivated(IWorkbenchPart part) {}
	public void partOpened(IWorkbenchPart part) {}
	
	
	/**
	 * Runs the putFile call as a workspace job
	 */
	class PutFileJob extends WorkspaceJob{

		public PutFileJob() {
			super("Put local cache file");  //$NON-NLS-1$
		}

		public IStatus runInWorkspace(IProgressMonitor monitor)
				throws CoreException {
			
			try {
				// The flag is set before putFile, so the resource change that putFile causes on
				// _mainFile is skipped once in resourceChanged instead of starting a GetFileJob.
				_pendingPut = true;  //signals cache transfer to prevent ping-pong effect
				putFile(NULL_MONITOR);
			} catch (UnsupportedEncodingException e) {
				return new Status(IStatus.ERROR, Activator.PLUGIN_ID, e.getMessage(), e);
			} catch (InterruptedException e) {
				return Status.CANCEL_STATUS;
			} catch (IOException e) {
				// A missing source file fails before the source is changed, so no change
				// comes to clear the flag.
				_pendingPut = false;
				return new Status(IStatus.ERROR, Activator.PLUGIN_ID, e.getMessage(), e);
			}

			return Status.OK_STATUS;
		}
	}
	
	/**
	 * Runs the getFile call as a workspace job
	 */
	class GetFileJob extends WorkspaceJob{

		public GetFileJob() {
			super("Get local cache file");  //$NON-NLS-1$
		}

		public IStatus runInWorkspace(IProgressMonitor monitor)
				throws CoreException {
			
			try {
				// The flag is set before getFile, so the change that getFile causes on the cache
				// file does not schedule a PutFileJob back.
				_pendingGet = true;  //signals cache transfer to prevent ping-pong effect
				getFile(NULL_MONITOR);
			} catch (UnsupportedEncodingException e) {
				return new Status(IStatus.ERROR, Activator.PLUGIN_ID, e.getMessage(), e);
			} catch (InterruptedException e) {
				return Status.CANCEL_STATUS;
			} catch (IOException e) {
				return new Status(IStatus.ERROR, Activator.PLUGIN_ID, e.getMessage(), e);
			}

			return Status.OK_STATUS;
		}
	}
	
	/**
	 * Propagates content changes between the source file and the cache file
	 * through jobs.
	 */

	public void resourceChanged(IResourceChangeEvent event) {
		
        // Listen for changes in _mainFile (PDS Member), launching a job to
		// grab contents from other resource (cache file). Get the scheduling
		// rule for job to "manage" contention issue
        if (isResourceContentChanged(_mainFile, event)) {
        	// The flag is reset on the first matching event, so only one change after a put is
        	// ignored.
        	if (_pendingPut){   //came from putFile method, don't call getFile
        		_pendingPut=false;
        	}
        	else{
        		GetFileJob job = new GetFileJob();
        		// The job rule combines the file with the cache project rule, so it cannot run
        		// alongside other writes to that project.
        		job.setRule(getSchedulingRule(_cacheFile));
        		job.schedule();
        	}
		}
 
        // Listen for changes in _cacheFile (Cache member)
        else if (isResourceContentChanged(_cacheFile, event)) {
          if (_pendingGet){  //came from getFile method, don't call putFile
        		_pendingGet=false;
          }
          else{
        		PutFileJob job = new PutFileJob();
        		job.setRule(getSchedulingRule(_mainFile));
        		job.schedule();
          }
		}		
	}
	
	/**
	 * Returns true if the content of the given file has changed according
	 * to the given resource delta. False if the file has been removed.
	 */
	private boolean isResourceContentChanged(IResource resource, IResourceChangeEvent event) {
		//return false if resource is not available
		if (resource== null){
			return false;
		}
		
		//return false if not a change of type POST_CHANGE
		if (event.getType() != IResourceChangeEvent.POST_CHANGE) {
			return false;
		}
		IResourceDelta rootDelta = event.getDelta();
		// findMember returns null when this resource is not in the delta.
		IResourceDelta fileDelta = rootDelta.findMember(resource.getFullPath());
		
		//return false if no change
		if (fileDelta == null) {
			return false;
		}
		//return false if not kind CHANGED
		if (fileDelta.getKind() != IResourceDelta.CHANGED) {
			return false;
		}
		//return false if not a CONTENT change
		if ((fileDelta.getFlags() & IResourceDelta.CONTENT) == 0) { 
			return false;
		}
		
		return true;
	}
	
	/**
	 * Set the editor for the listener
	 * @param ed
	 */
	public void setEditor(IEditorPart ed){
		_editor = ed;
		// This registers on the editor's page so that partClosed can detach both listeners.
		ed.getSite().getPage().addPartListener(this);
	}
	
	/**
	 * When createRule returns null for the project, the given rule is returned unchanged.
	 */
	public static ISchedulingRule getSchedulingRule(ISchedulingRule rule) {
		  IResourceRuleFactory ruleFactory = ResourcesPlugin.getWorkspace().getRuleFactory();
		  IProject project = CacheManagerLocalEdit.getProject();
		  ISchedulingRule projectRule = ruleFactory.createRule(project);
		  
		  if (projectRule != null)
			  rule = MultiRule.combine(rule, projectRule);

		  return rule;
    }
	
	//monitor passed to get/put from the jobs
	private IProgressMonitor NULL_MONITOR = null;
	
	private boolean _pendingGet = false;
	private boolean _pendingPut = false;
}
