package com.ibm.ftt.cdz.remote.search.contentassist;

import com.ibm.cdz.remote.search.contentassist.RemoteSearchCompletionContributor;
import com.ibm.cdz.remote.search.subsystem.ICDZSubSystem;
import com.ibm.ftt.cdz.remote.search.subsystem.MVSCDTSearchSubSystem;
import com.ibm.ftt.resources.zos.util.MVSSystemEditableRemoteFile;

import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.IDocument;
import org.eclipse.rse.ui.view.ISystemEditableRemoteObject;

/**
 * Content assist contributor for MVS members; it applies only to MVSSystemEditableRemoteFile
 * editors and routes requests through the MVS search subsystem.
 */
public class RemoteMVSCompletionContributor extends
		RemoteSearchCompletionContributor {

	/**
	 * checks if the file is applicable for the contribution 
	 * for mvs, its MVSSystemEditableRemoteFile
	 */
	/* (non-Javadoc)
	 * @see com.ibm.cdz.remote.search.contentassist.RemoteSearchCompletionContributor#isApplicable(org.eclipse.rse.ui.view.ISystemEditableRemoteObject)
	 */
	protected boolean isApplicable(ISystemEditableRemoteObject editable) {
		if ( editable instanceof MVSSystemEditableRemoteFile)
			return true;
		return false;
	}

	/**
	 * returns the subsytem used to do content assist
	 */
	/* (non-Javadoc)
	 * @see com.ibm.cdz.remote.search.contentassist.RemoteSearchCompletionContributor#getCDZSubSystem(org.eclipse.rse.ui.view.ISystemEditableRemoteObject)
	 */
	protected ICDZSubSystem getCDZSubSystem(ISystemEditableRemoteObject editable) {
		
		return MVSCDTSearchSubSystem.getSearchSubSystem(editable);
	}

	
	/* (non-Javadoc)
	 * @see com.ibm.cdz.remote.search.contentassist.RemoteSearchCompletionContributor#convertToHostOffset(int, java.lang.String, java.lang.String, org.eclipse.jface.text.IDocument)
	 */
	protected int convertToHostOffset(int changeOffset, String clientDelim,
			String hostDelim, IDocument doc) {
		// If either delimiter is unknown, or both have the same length, the client offset is used
		// as is.
		if ( clientDelim != null && hostDelim != null)
		{
			if ( clientDelim.length() == hostDelim.length())
				return changeOffset;
			
			try {
				// The line number counts the delimiters before the offset. For example, with a
				// client delimiter of "\r\n", a host delimiter of "\n" and an offset on line 3,
				// the offset shrinks by 1 * 3.
				int offsetLine = doc.getLineOfOffset(changeOffset);
				int difference = clientDelim.length() - hostDelim.length();
				// shift by the delimiter length difference for every preceding line
				return changeOffset - ( difference * offsetLine);
			} catch (BadLocationException e) {
				// fall back to the unconverted offset
			}
		}
		return changeOffset;
	}

}
