/*
 * Mutable holder of five strings, each read and written by a plain getter and setter with no
 * checking or conversion; every value stays null until its setter runs, and DDStatement groups
 * several of these in an array.
 */
package com.ibm.ftt.common.team.integration;

public class DDElement {
	
	private String DSN;
	private String DISP;
	private String STORCLAS;
	private String SPACE;
	private String DCB;
	
	public DDElement() {
		
	}
	
	public String getDSN() {
		return DSN;
	}
	public void setDSN(String DSN) {
		this.DSN = DSN;
	}
	public String getDISP() {
		return DISP;
	}
	public void setDISP(String DISP) {
		this.DISP = DISP;
	}
	public String getSTORCLAS() {
		return STORCLAS;
	}
	public void setSTORCLAS(String STORCLAS) {	
		this.STORCLAS = STORCLAS;
	}
	public String getSPACE() {
		return SPACE;
	}
	public void setSPACE(String SPACE) {
		this.SPACE = SPACE;
	}
	public String getDCB() {
		return DCB;
	}
	public void setDCB(String DCB) {
		this.DCB = DCB;
	}
}
