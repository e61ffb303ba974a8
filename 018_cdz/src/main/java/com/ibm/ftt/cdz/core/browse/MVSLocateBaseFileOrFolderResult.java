package com.ibm.ftt.cdz.core.browse;

import com.ibm.tpf.connectionmgr.core.ConnectionPath;
import com.ibm.tpf.connectionmgr.core.LocateBaseFileOrFolderResult;

/**
 * Extension of LocateBaseFileOrFolderResult that creates the MVS-specific kind of base item
 * 
 */
public class MVSLocateBaseFileOrFolderResult extends LocateBaseFileOrFolderResult 
{
	public MVSLocateBaseFileOrFolderResult(ConnectionPath original_information)
	{
		// The path is wrapped in an MVSBaseItem before the superclass sees it, so callers get the
		// MVS kind of base item.
		super( new MVSBaseItem(original_information) );
	}
	
}
