/*
 * Entry point inside a program; it borrows the owning program's file and keeps a link back to it.
 */
package com.ibm.ftt.rse.cobol.scan.model;

public class COBOLEntry extends COBOLCallee {
	
	private COBOLProgramInfo _program;
	
	public COBOLEntry(COBOLProgramInfo program, String name, int line, int start, int end){
		super(name,line,start,end, program.getFile());
		_program = program;
	}
	
	public COBOLProgramInfo getProgram() {return _program;}

}
