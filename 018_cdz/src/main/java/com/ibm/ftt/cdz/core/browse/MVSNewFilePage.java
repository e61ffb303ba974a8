package com.ibm.ftt.cdz.core.browse;

import com.ibm.tpf.connectionmgr.browse.BrowseAreaManager;
import com.ibm.tpf.connectionmgr.browse.BrowseValidator;
import com.ibm.tpf.menumanager.wizards.general.NewFilePage;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Text;

/**
 * Class for the main page of the MVS New File wizard.  This page consists of a file browser.
 * 
 */
public class MVSNewFilePage extends NewFilePage
{
	/**
	 * Host name of the connection being browsed, passed on to each validator this page creates.
	 */
	private String _hostName;

	/**
	 * Constructor
	 * @param pageName
	 * @param title
	 * @param image
	 * @param hostName
	 */
	protected MVSNewFilePage(String pageName, String title, ImageDescriptor image, String hostName) {
		super(pageName, title, image);
		_hostName = hostName;
	}

	/**
	 * Gets a validator for entering the new file name
	 */
    protected BrowseValidator getBrowseValidator() {
		// Mode 4 here differs from the import page's 1, so new-file names are validated
		// differently from import names.
		MVSBrowseValidator create_new_validator = new MVSBrowseValidator(
				4, true);
		
		// set the host name of the connection we're working with
		create_new_validator.setHostName(_hostName);
		
		return create_new_validator;
	}

	/**
	 * Gets an instance of the browse area manager that this wizard requires
	 */
    protected BrowseAreaManager getBrowseAreaManager(Text create_new_file_entry, Button browse_for_new_file, BrowseValidator create_new_validator)
	{
		// The page itself is passed so the manager can act on the page that owns these widgets.
		return new MVSBrowseAreaManager(create_new_file_entry, browse_for_new_file, create_new_validator, this);
		
	}

}
