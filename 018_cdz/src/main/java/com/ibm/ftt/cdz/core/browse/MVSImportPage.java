package com.ibm.ftt.cdz.core.browse;

import com.ibm.tpf.connectionmgr.browse.BrowseAreaManager;
import com.ibm.tpf.connectionmgr.browse.BrowseValidator;
import com.ibm.tpf.menumanager.wizards.general.ImportPage;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Text;

/**
 * Main page of the MVS import wizard.  This page consists of a file browser.
 * 
 */
public class MVSImportPage extends ImportPage
{
    /**
     * Host name of the connection being browsed; it is only handed on to the validator.
     */
    private String _hostName;

	/**
	 * Constructor
	 * @param pageName
	 * @param title
	 * @param titleImage
	 * @param hostName
	 */
	public MVSImportPage(String pageName, String title, ImageDescriptor titleImage, String hostName)
	{
		super(pageName, title, titleImage);
		_hostName = hostName;
	}

	/**
	 * Gets a validator for entering the import file
	 */
    protected BrowseValidator getBrowseValidator() 
	{
		// The first constructor argument is an unexplained mode number; the import page passes 1
		// where the new-file page passes 4, so the two pages validate input differently.
		MVSBrowseValidator import_validator = new MVSBrowseValidator(
				1, true);
		
		// set the host name of the connection we're working with
		import_validator.setHostName(_hostName);
		// A new validator is built on every call, each carrying the host name given to this page's
		// constructor.
		return import_validator;
	}

	/**
	 * Gets an instance of the browse area manager that this wizard requires
	 */
    protected BrowseAreaManager getBrowseAreaManager(Text importedFileEntry, Button browseForImport, BrowseValidator importExistingValidator)
	{
		// Passing this page lets the browse area manager act on the page that owns the entry field
		// and browse button.
		return new MVSBrowseAreaManager(importedFileEntry, browseForImport, importExistingValidator, this) ;
	}
}
