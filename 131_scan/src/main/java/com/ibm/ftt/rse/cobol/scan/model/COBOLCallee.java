/*
 * Abstract base for something that can be called, holding its name, source line, start and end
 * offsets, file and a usage list of strings. COBOLProgramInfo overrides setUsage to reorder its
 * parameters by that list.
 */
package com.ibm.ftt.rse.cobol.scan.model;

import org.eclipse.core.resources.IFile;

public abstract class COBOLCallee implements ILocatableConstruct {

	private String _name;
	private int _line;
	private int _start;
	private int _end;
	/**
	 * Starts as an empty list; setUsage replaces the list reference rather than copying into it.
	 */
	private java.util.List<String> _programUsage = new java.util.ArrayList<String>();
	private IFile _file;
	
	
	public COBOLCallee(String name, int line, int start, int end, IFile file) {
		_name = name;
		_line = line;
		_start = start;
		_end = end;
		_file = file;
	}
	
	public String getName() {return _name;}
	
	public int getLine(){return _line;}
	
	public int getStartOffset(){return _start;}
	
	public int getEndOffset(){return _end;}
	
	public IFile getFile() {return _file;}
	
	public void setUsage(java.util.List<String> parms) {_programUsage = parms;}
	
	public java.util.List<String> getUsage() {return _programUsage;}
	
}
