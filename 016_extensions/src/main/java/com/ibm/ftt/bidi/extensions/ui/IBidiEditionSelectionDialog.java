package com.ibm.ftt.bidi.extensions.ui;

import org.eclipse.compare.CompareConfiguration;
import org.eclipse.compare.ITypedElement;
import org.eclipse.swt.graphics.Image;

/**
 * Marks a dialog that picks one edition from an array of candidates. It returns the chosen
 * ITypedElement and takes an untyped model object alongside the editions.
 */
public interface IBidiEditionSelectionDialog {
	
	/**
	 * Sets the <code>Editor</code> mode
	 * @param compareMode 
	 */
	public void setCompareMode(boolean compareMode);
	
	
	/**
	 * Sets the submit button text.
	 * @param EditionTitleArgument
	 */
	public void setEditionTitleArgument(String EditionTitleArgument);

	/**
	 * Sets the right container's top image.
	 * @param EditionTitleImage
	 */
	public void setEditionTitleImage(Image EditionTitleImage);
	
	/**
	 * Sets the contextID.
	 * @param helpContextId
	 */
	public void setHelpContextId(String helpContextId);
	
	
	/**
	 * Returns The CompareConfiguration object. 
	 * @return CompareConfiguration
	 */
	public CompareConfiguration getCompareConfiguration();
	
	
	/**
	 * Opens the dialog with the specified previous editions
	 * @param ancestor the common ancestor edition
	 * @param editions the input for the dialog
	 * @return the selected edition
	 */
	public ITypedElement selectPreviousEdition(ITypedElement ancestor, ITypedElement[] editions, Object model);
	
	/**
	 * Opens the dialog with the specified alternative
	 * @param LeftEdition the left edition for comparing(local)
	 * @param RightEdition the right editions for comparing(host)
	 * @return the selected edition
	 */
	public ITypedElement selectEdition(ITypedElement LeftEdition, ITypedElement[] RightEdition, Object model);
	
	
	
}
