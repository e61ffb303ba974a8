/*
 * Singleton makefile document provider whose modifiability can be forced per element. setReadOnly
 * stores a flag in a static map, unsetReadOnly removes it, and isModifiable uses a stored flag
 * before falling back to the inherited rule.
 */
package com.ibm.ftt.cdz.core.editor.make;

import java.util.HashMap;

import org.eclipse.cdt.make.internal.ui.editor.MakefileDocumentProvider;

public class RemoteMakefileDocumentProvider extends MakefileDocumentProvider {
	// Read-only state per element, overriding the default modifiability
	private static HashMap readOnlyMap = new HashMap();
	
	private static final RemoteMakefileDocumentProvider _instance = new RemoteMakefileDocumentProvider();
	
	private RemoteMakefileDocumentProvider(){
		super();
	}
	
	public static RemoteMakefileDocumentProvider getInstance(){
		return _instance;
	}
	
	public void setReadOnly(Object object, boolean readOnly) {
		readOnlyMap.put(object, Boolean.valueOf(readOnly));
	}

	public void unsetReadOnly(Object object) {
		readOnlyMap.remove(object);
	}
	
	@Override
	public boolean isModifiable(Object element) {
		// Elements are matched by equals and hashCode; an element with no stored flag falls back
		// to the superclass.
		Boolean value = (Boolean) readOnlyMap.get(element);
		if (value != null){
			return !value.booleanValue();
		}
		return super.isModifiable(element);
	}
}
