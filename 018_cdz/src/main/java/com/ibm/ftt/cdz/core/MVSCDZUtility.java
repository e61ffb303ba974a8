package com.ibm.ftt.cdz.core;

import com.ibm.cdz.remote.core.CDZPlugin;
import com.ibm.cdz.remote.core.CDZUtility;
import com.ibm.cdz.remote.core.editor.contentassist.RemoteCodeReaderFactory;
import com.ibm.ftt.cdz.core.editor.contentassist.MVSRemoteCodeReaderFactory;

import org.eclipse.cdt.core.dom.ICodeReaderFactory;

/**
 * Keeps one MVS code reader factory for the whole process; it is created on first use.
 */
public class MVSCDZUtility extends CDZUtility {

	//Code reader factory to be used for MVS
	private static MVSRemoteCodeReaderFactory _mvsFactory = null;

	/**
	 *  Get the code reader factory for MVS
	 * @return ICodeReaderFactory for MVS
	 */
	public static ICodeReaderFactory getCodeReaderFactory() {
		if (_mvsFactory == null) {
			_mvsFactory = new MVSRemoteCodeReaderFactory(CDZPlugin.getDefault().getWorkingCopyProvider(),
					                                     new MVSResourceResolver());
		} else {
			RemoteCodeReaderFactory remoteFactory = (RemoteCodeReaderFactory)_mvsFactory;
			remoteFactory.clearCache();
		}
		return _mvsFactory;
	}
}
