/*
 * Builds a titled group with two read-only combo boxes, one for the host code page and one for the
 * local code page, each preceded by its label in a two-column grid. Each constructor ends in
 * createContent, which lays out this composite and the group and fills both combos from
 * MappingUIUtil. Callers seed the selections through initializeValues and read them back as text
 * through getHostCodePage and getLocalCodePage. An optional MappingUIContentValidator can be
 * attached and runs only through validateContent.
 */
package com.ibm.ftt.rse.mvs.client.ui.util;

import com.ibm.ftt.rse.mvs.client.ui.MVSClientUIResources;

import org.eclipse.rse.ui.SystemWidgetHelpers;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;

/**
 * Registers itself as selection listener on both combos, but its listener methods are empty, so
 * picking an item only changes the combo text.
 */
public class SimpleCodePagesGroup extends Composite implements SelectionListener, IBidiCodePagesGroup {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Northwind Labs, 5724-T07, Copyright Northwind Labs 2001, 2005 All rights reserved."
		+ "  US Government Users Restricted Rights - "
		+ "Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Labs.";
	
	private static final String GROUP_LABEL = MVSClientUIResources.CodePagesGroup_0; 
  private static final int INPUT_AREA_INDENT = 15;
  
  // Widgets
  private Group fGroup;
  private Label fHostCodePageLabel;
  private Label fLocalCodePageLabel;  
  private Combo fHostCodePageCombo;
  private Combo fLocalCodePageCombo;
  
  MappingUIContentValidator fContentValidator;
  /**
   * Chooses the host item list through MappingUIUtil.getItemsForHostCodePage; the items are loaded
   * once, so this flag has to be set before createContent runs.
   */
  private boolean ebcdic;

  public SimpleCodePagesGroup(Composite parent, int style, boolean ebcdic) {
    super(parent, style);
    this.ebcdic = ebcdic;
    createContent();
  }
  public SimpleCodePagesGroup(Composite parent) {
    this (parent,false);
  }
  public SimpleCodePagesGroup(Composite parent, boolean ebcdic){
    this (parent, SWT.NONE, ebcdic);
  }
  
  private void createContent() {
  	
  	// Keep this Composite's own margins minimal and leave the dialog's margins to the client.
    GridLayout layout = new GridLayout();
    layout.numColumns = 1;
    layout.marginHeight = 1;
    layout.marginWidth = 1;
    layout.horizontalSpacing = 1;
    layout.verticalSpacing = 1;
    setLayout(layout);
    
    GridData gd = new GridData();
    gd.horizontalSpan = 1;
    gd.horizontalAlignment = SWT.FILL;
    gd.grabExcessHorizontalSpace = true;
    gd.verticalAlignment = SWT.FILL;
    gd.grabExcessVerticalSpace = false;
    setLayoutData(gd);
    
    
    fGroup = SystemWidgetHelpers.createGroupComposite(this, 1, "");
    // Reuses the GridLayout that the helper installed on the group and widens its margins and
    // spacing beyond the outer composite's 1-pixel values; the cast expects createGroupComposite
    // to have set a GridLayout.
    layout = (GridLayout) fGroup.getLayout();
    layout.marginHeight = 4;
    layout.marginWidth = 8;
    layout.horizontalSpacing = 2;
    layout.verticalSpacing = 2;
    fGroup.setLayout(layout);
    
    fGroup.setText(GROUP_LABEL);
    createCodePageArea(fGroup);
  }

  private void createCodePageArea(Composite parent) { 
    // Composite to hold code page area
    Composite composite = SystemWidgetHelpers.createComposite(parent, 2);
    GridData gd = (GridData) composite.getLayoutData();
    composite.setLayoutData(gd);
    
    // Widgets
    // Host Code Page handling
    fHostCodePageLabel = SystemWidgetHelpers.createLabel(composite, MVSClientUIResources.SystemMappingPropertyPage_4); 
    fHostCodePageCombo = SystemWidgetHelpers.createReadonlyCombo(composite, null);
    gd = (GridData) fHostCodePageCombo.getLayoutData();
    gd.horizontalAlignment = GridData.FILL;
    gd.grabExcessHorizontalSpace = true;
    fHostCodePageCombo.setLayoutData(gd);
    fHostCodePageCombo.setItems(MappingUIUtil.getItemsForHostCodePage(ebcdic));
    fHostCodePageCombo.addSelectionListener(this);

    // Local Code Page handling
    fLocalCodePageLabel = SystemWidgetHelpers.createLabel(composite, MVSClientUIResources.SystemMappingPropertyPage_5); 
    fLocalCodePageCombo = SystemWidgetHelpers.createReadonlyCombo(composite, null);
    gd = (GridData) fLocalCodePageCombo.getLayoutData();
    gd.horizontalAlignment = GridData.FILL;
    gd.grabExcessHorizontalSpace = true;
    fLocalCodePageCombo.setLayoutData(gd);
    fLocalCodePageCombo.setItems(MappingUIUtil.getItemsForLocalCodePage());
    fLocalCodePageCombo.addSelectionListener(this);
    
  }

  /**
   * Host value first, then local; either value becomes selectable even when it is absent from the
   * preloaded item list.
   */
  public void initializeValues(String hostCodePage, String localCodePage) {
    setOrAddItemToCombo(fHostCodePageCombo, hostCodePage);
    setOrAddItemToCombo(fLocalCodePageCombo, localCodePage);
  }
  /**
  * @see IBidiCodePagesGroup#setOrAddItemToCombo(org.eclipse.swt.widgets.Combo, java.lang.String)
  */
  @Override
  public void setOrAddItemToCombo(Combo combo, String item) {
    // A read-only SWT combo shows only text that matches one of its items, so a missing value is
    // appended first; items [A, B] with value C become [A, B, C] with C shown. indexOf compares
    // exactly, so a value that differs only in case is added as a new item.
    if (combo.indexOf(item) == -1)
      combo.add(item);
    combo.setText(item);
  }  

  // Implement Selection Listener
  public void widgetDefaultSelected(SelectionEvent e) {
  }
  
  /**
   * @see SelectionListener#widgetSelected(SelectionEvent)
   */
  public void widgetSelected(SelectionEvent e) {
  }

  /**
   * Returns the text the combo shows, which is the picked item or the value from initializeValues,
   * or an empty string if neither happened.
   */
  public String getHostCodePage() {
    return fHostCodePageCombo.getText();
  }

  public String getLocalCodePage() {
    return fLocalCodePageCombo.getText();
  }
  /**
   * @see IBidiCodePagesGroup#isValid()
   */
  @Override
  public boolean isValid() {
  	// Always reports valid, because this group makes no checks of its own.
  	return true;
  }

  @Override
  public void setContentValidator(MappingUIContentValidator validator) {
  	fContentValidator = validator;
  }
  
  /**
   * Calls the attached validator and does nothing when none is set.
   */
  void validateContent() {
  	if (fContentValidator != null) {
  		fContentValidator.validate();
  	}
  }

  /**
   * @return the host code page combo box
   */
  @Override
  public Combo getHostCodePageCombo() {
  	return fHostCodePageCombo;
  }

  /**
   * @return the local code page combo box
   */
  @Override
  public Combo getLocalCodePageCombo() {
	return fLocalCodePageCombo;
  }

}
