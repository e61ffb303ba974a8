/*
 * Named argument with a source position; its Argument base receives 0 as first value.
 */
package com.ibm.ftt.rse.cobol.scan.model;

public class DummyArgument extends Argument {
	
	private String _name;
	
	public DummyArgument(String name, int line, int start, int end) {
		super(0,line,start,end);
		_name = name;
	}
	
	public String getName() {return _name;}


}
