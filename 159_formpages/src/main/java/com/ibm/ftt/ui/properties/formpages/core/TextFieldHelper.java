/*
 * Binds Text widgets to property names of a category instance. register and registerUserChanges
 * record each field–property pair in both maps and attach this object as a Modify or KeyUp
 * listener. handleEvent then writes the field's text back through InstanceHelper, and initialize
 * pushes stored values into the fields. Registration must come before initialize, which only fills
 * fields already in propertiesToFields. Other methods add verify listeners that upper-case input,
 * with a PL/I variant, and focus-driven information decorations.
 */
package com.ibm.ftt.ui.properties.formpages.core;

import com.ibm.ftt.properties.ICategoryInstance;
import com.ibm.ftt.properties.IProperty;
import com.ibm.ftt.properties.impl.InstanceHelper;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.jface.fieldassist.ControlDecoration;
import org.eclipse.jface.fieldassist.FieldDecorationRegistry;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;

public class TextFieldHelper implements Listener
{
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2009 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	private ICategoryInstance instance;
	
	private Map<String, Text> propertiesToFields;
	
	private Map<Text, String> fieldsToProperties;
	
	private InstanceHelper instanceHelper;
	
	public TextFieldHelper(ICategoryInstance instance)
	{
		this.instance = instance;
		instanceHelper = new InstanceHelper(instance);
		
		propertiesToFields = new HashMap<String, Text>();
	}
	
	public void handleEvent(Event event)
	{
		if (event.widget != null)
		{
			// The cast assumes that only Text widgets are registered with this listener.
			Text text = (Text) event.widget;
			
			String property = fieldsToProperties.get(text);
			instanceHelper.setValue(property, text.getText());
		}
	}
	
	public void register(Text text, String property)
	{
		// A second registration for the same property replaces the field mapped to it, but both
		// fields keep writing to that property.
		propertiesToFields.put(property, text);
		if(fieldsToProperties == null)
		{
			fieldsToProperties = new HashMap<Text, String>();
		}
		fieldsToProperties.put(text, property);
		// Text.setText fires Modify, so initialize on a field registered here also writes the same
		// value straight back to the property.
		text.addListener(SWT.Modify, this);
	}
	
	/**
	 * Registers the field so that its value is saved when the user releases a key in it.
	 * @param text
	 * @param property
	 */
	public void registerUserChanges(Text text, String property)
	{
		propertiesToFields.put(property, text);
		if(fieldsToProperties == null)
		{
			fieldsToProperties = new HashMap<Text, String>();
		}
		fieldsToProperties.put(text, property);
		// KeyUp fires only for typed keys, so programmatic setText calls, including those from
		// initialize, are not written back.
		text.addListener(SWT.KeyUp, this);
	}
	
	/**
	 * Initializes fields based on what is currently saved 
	 * in persistence for this object.
	 */
	public void initialize()
	{
		for(IProperty property : instance.getProperties())
		{
			Text text = propertiesToFields.get(property.getName());
			if(text != null && property.getValue() != null)
			{
				text.setText(property.getValue());
			}
		}
	}
	
	/**
	 * Forces the contents of the given textField to UPPERCASE.
	 * @param textField
	 */
	public void forceUpperCase(Text textField)
	{
		textField.addVerifyListener(new VerifyListener() {

			// e.text is only the inserted piece. When trimming and upper-casing change it, the
			// result replaces it: pasting " abc " inserts "ABC". Otherwise the original is kept
			// untrimmed, so " ABC " or a typed space goes in unchanged.
			public void verifyText(final VerifyEvent e) {
				// Trim surrounding spaces.
				String text = e.text.trim();
				String textToUpperCase = text.toUpperCase();
				if (!textToUpperCase.equals(text)){
					e.text = textToUpperCase;
				}
			}
			
		});
	}
	
	/**
	 * Handles the types of PL/I compiler options including:
	 * Inputs:		Outputs:
	 * someopt		SOMEOPT
	 * SomeOpt		SOMEOPT
	 * sOmEoPt		SOMEOPT
	 * names(aS*)		NAMES(aS*)
	 * 
	 * @param textField
	 */
	public void handlePLICompileOptions(Text textField)
	{
		textField.addVerifyListener(new VerifyListener() {

			public void verifyText(final VerifyEvent e) {
				// Empty or whitespace-only inserts, such as a typed space, pass through untouched.
				if(e.text == null || "".equals(e.text.trim())){ //$NON-NLS-1$
					return;
				}
				
				// This is the field's text before the edit. The search for "NAMES" is
				// case-sensitive, so only an already upper-cased NAMES is found.
				final String fullText = ((Text) e.widget).getText();
				int namesStart = getNamesStart(fullText);
				int namesEnd = getNamesEnd(fullText, namesStart);
				
				// See if the current text area is just the NAMES options field.
				if(e.start > namesStart && e.end <= namesEnd){
					// Just return if yes.
					return;
				}
				
				
				
				// Trim surrounding spaces.
				String text = e.text.trim();
				
				String textToUpperCase = text.toUpperCase();

				// Positions here are relative to the inserted chunk, not the whole field.
				namesStart = getNamesStart(textToUpperCase);
				if(namesStart != -1){					
				
					namesEnd = getNamesEnd(textToUpperCase, namesStart);
					
					StringBuffer buffer = new StringBuffer();
					for(int i = 0; i < text.length(); i++){
						// Characters after the '(' through the ')' keep their original case. For
						// "names(aS*)" the upper-cased chunk gives namesStart 5 and namesEnd 9,
						// producing "NAMES(aS*)".
						if(i > namesStart && i <= namesEnd){
							buffer.append(text.charAt(i));
						}
						else{
							buffer.append(textToUpperCase.charAt(i));
						}
					}
					
					textToUpperCase = buffer.toString();
				}				
				
				if (!textToUpperCase.equals(text)){
					e.text = textToUpperCase;
				}
			}
			
			private int getNamesStart(String options)
			{
				int index;
				
				index = options.indexOf("NAMES"); //$NON-NLS-1$
				if(index == -1){
					return -1;
				}
				// Returns the index of the first '(' at or after "NAMES", or the string length if
				// there is none.
				for(; index < options.length(); index++){
					if(options.charAt(index) == '('){
						return index;
					}
				}
				
				return index;
			}
			
			private int getNamesEnd(String options, int start)
			{
				int index;
				if(start == -1){
					return start;
				}
				
				// Returns the index of the first ')' after start, or the string length if the
				// bracket is unclosed.
				for(index = start + 1; index < options.length(); index++){
					if(options.charAt(index) == ')'){
						return index;
					}
				}
				
				return index;
			}
			
			
			
		});
	}
	
	/**
	 * Shows information help beside the text field while it has focus
	 * @param textField
	 */
	public void setInfoHelp(Text textField, String help)
	{
		final ControlDecoration dec;
		
		// The information decoration is hidden until the field gains focus and hides again when it
		// loses focus.
		dec = new ControlDecoration(textField, SWT.LEFT | SWT.TOP);
		dec.setDescriptionText(help);
		dec.setImage(FieldDecorationRegistry.getDefault().getFieldDecoration(FieldDecorationRegistry.DEC_INFORMATION).getImage());
		dec.hide();
	
		Listener listener = new Listener()
		{
			public void handleEvent(Event event)
			{
				if (event.type == SWT.FocusIn)
				{
					dec.show();
				}
				if (event.type == SWT.FocusOut)
				{
					dec.hide();
				}
			}
		};
		textField.addListener(SWT.FocusIn, listener);
		textField.addListener(SWT.FocusOut, listener);
	}
}
