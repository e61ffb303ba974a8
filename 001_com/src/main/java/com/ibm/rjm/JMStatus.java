package com.ibm.rjm;

import java.io.Serializable;
import java.util.StringTokenizer;

/** 
 * The status details of one job 
 */
public class JMStatus implements Serializable{

  private static final String COPY_RIGHT = "  Licensed Materials - Property of Acme Systems, 5724-B67, " +
                                           "(C) Copyright Acme Systems 1998-2001, 2002 All rights reserved." +
                                           "  US Government Users Restricted Rights - Use, duplication or disclosure " +
                                           "restricted by GSA ADP Schedule Contract with Acme Systems.";

  public String job_name;
  public String job_id;
  public String job_class;
  public String sysout_class;
  /**
   * the netname of the outputnode from which sysout can be requested
   */
  public String output_node;
  /**
   * the netname of the exec node
   */
  public String exec_node;
  public String job_owner;
  public String system_name;
  public String member_name;
  public String device_name;
  public String job_phase;
  public String hold_status;
  public String job_type;
  public String priority;
  public String return_code;
  public String return_code_S; // system completion code in hex
  public String return_code_U; // user completion code in hex
  public String return_status;
  public String return_info;
  public String job_key;
  public String data_token;
  public String spool_tracks;


  /**
  * Class constructor
  */
  public JMStatus() {
    if (Trace.isOn)
	Trace.entry(this, "JMStatus");

    if (Trace.isOn)
	Trace.exit(this, "JMStatus");
  }


  /**
  * Set the fields of the object from a status listing string
  */
  public void setStatus(String details) {
    if (Trace.isOn)
      Trace.trace(3, this, "JobString:\n"+details);

    // Tokenize the details string
    StringTokenizer jobString = new StringTokenizer(details);
    // Spin through it, check for separators and set the proper attributes
    while (jobString.hasMoreTokens()) {
      String detail = jobString.nextToken(); // grab next token

      // Now check for specific fields and extract the substring we want...
      if (detail.startsWith("155-Job.Name=")) {
	  // Every value is the text after the first '=' in a whitespace-separated token, so a value
	  // containing spaces is cut at the first space.
	  job_name = detail.substring(detail.indexOf("=") + 1, detail.length());
      } 
      else if (detail.startsWith("155-Job.ID=")) {
 	  job_id = detail.substring(detail.indexOf("=") + 1, detail.length());
      }
      else if (detail.startsWith("155-Job.Class=")) {
	job_class = detail.substring(detail.indexOf("=") + 1, detail.length());
      }
      else if (detail.startsWith("155-SYSOUT.Class=")) {
	sysout_class = detail.substring(detail.indexOf("=") + 1, detail.length());
      }
      else if (detail.startsWith("155-Output.Node=")) {
	  output_node = detail.substring(detail.indexOf("=") + 1, detail.length());
      }
      else if (detail.startsWith("155-Exec.Node=")) {
	  exec_node = detail.substring(detail.indexOf("=") + 1, detail.length());
      }
      else if (detail.startsWith("155-Job.Owner=")) {
	  job_owner = detail.substring(detail.indexOf("=") + 1, detail.length());
      }
      else if (detail.startsWith("155-System.Name=")) {
	  system_name = detail.substring(detail.indexOf("=") + 1, detail.length());
      }
      else if (detail.startsWith("155-Member.Name=")) {
	  member_name = detail.substring(detail.indexOf("=") + 1, detail.length());
      }
      else if (detail.startsWith("155-Device.Name=")) {
	  device_name = detail.substring(detail.indexOf("=") + 1, detail.length());
      }
      else if (detail.startsWith("155-Job.Phase=")) {
	  job_phase = detail.substring(detail.indexOf("=") + 1, detail.length());
      }
      else if (detail.startsWith("155-Hold.Status=")) {
	  String holdstatus = detail.substring(detail.indexOf("=") + 1, detail.length());
	  // Only "1", "2" and "3" change the hold status; any other value leaves the field as it was.
	  if(holdstatus.compareTo("1") == 0) {
	      hold_status = "";
	  }
	  if(holdstatus.compareTo("2") == 0) {
	      hold_status = JMUtil.cat.getMessage("HOLD");
	      // A held job also gets its return status set to HOLD, though a later Return.Code token
	      // overwrites it.
	      return_status = JMUtil.cat.getMessage("HOLD");
	  }
	  if(holdstatus.compareTo("3") == 0) {
	      hold_status = JMUtil.cat.getMessage("DUPLICATE");
	  }  
      }
      else if (detail.startsWith("155-Job.Type=")) {
	  String jobtype = detail.substring(detail.indexOf("=") + 1, detail.length());
          System.out.println("JobType: "+jobtype);
	  // Numeric job type codes map to fixed labels; anything else becomes "unknown".
	  if(jobtype.compareTo("1") == 0) {
	     job_type = "STC";
	  }
          else if(jobtype.compareTo("2") == 0) {
             job_type = "TSU";
	  }
          else if(jobtype.compareTo("3") == 0) {
             job_type = "JOB";
	  }
          else if(jobtype.compareTo("4") == 0) {
             job_type = "APPC";
	  }
	  else {
	      job_type = "unknown";
	  }

      }
      else if (detail.startsWith("155-Priority=")) {
	  priority = detail.substring(detail.indexOf("=") + 1, detail.length());
      }
      else if (detail.startsWith("155-Return.Code=")) {
	  // the return code value is packed at fixed positions: status, info, S code, U code
	  String partone = detail.substring(18, 19);
          System.out.println("partone"+partone);
	  if(partone.compareTo("8") == 0) {
	      return_status = JMUtil.cat.getMessage("ABEND");
	  }
	  else if (partone.compareTo("4") == 0) {
	      return_status = JMUtil.cat.getMessage("COMPLETION");
	  }
	  else { // unknown status code
	      if (Trace.isOn)
	          Trace.trace(3, this, "Return Status: "+partone);
	      return_status = ""; // don't know it...
	  }
	  String parttwo = detail.substring(19, 20);
          System.out.println("parttwo"+parttwo);
	  // Values outside "0" to "8" leave return_info unchanged.
	  if(parttwo.compareTo("0") == 0) {
	      return_info = JMUtil.cat.getMessage("NOINFO");
	  }
	  else if(parttwo.compareTo("1") == 0) {
	      return_info = JMUtil.cat.getMessage("NORMAL");
	  }
	  else if(parttwo.compareTo("2") == 0) {
	      return_info = JMUtil.cat.getMessage("CC");
	  }
	  else if(parttwo.compareTo("3") == 0) {
	      return_info = JMUtil.cat.getMessage("JCLERROR");
	  }
	  else if(parttwo.compareTo("4") == 0) {
	      return_info = JMUtil.cat.getMessage("CANCELLED");
	  }
	  else if(parttwo.compareTo("5") == 0) {
	      return_info = JMUtil.cat.getMessage("ABENDed");
	  }
	  else if(parttwo.compareTo("6") == 0) {
	      return_info = JMUtil.cat.getMessage("ConverterABENDed");
	  }
	  else if(parttwo.compareTo("7") == 0) {
	      return_info = JMUtil.cat.getMessage("SECURITYERROR");
	  }
	  else if(parttwo.compareTo("8") == 0) {
	      return_info = JMUtil.cat.getMessage("EOMFailure");
	  }
	  // the return code substring is in hex, we must convert the string to an integer
	  // then we convert the integer to a hex string 

	  return_code_S = detail.substring(20, 23); // gets the hex
	  // A non-zero system code wins over the user code. Example: "0C4" parses to 196 and is shown
	  // as "S0C4"; a non-hex value throws NumberFormatException.
	  if(!return_code_S.equals("000")) { //S return code not 0
	     Integer decVal = Integer.valueOf(return_code_S,16);
	     int decValu = decVal.intValue();
             String rcS = Integer.toHexString(decValu).toUpperCase(); // hex in uppercase
	     while(rcS.length() < 3) { //pad it out to be 3 nibbles long
                rcS = "0" + rcS;
	     }
	     return_code = "S" + rcS;
          }
	  else { // take the U code
	     // Only read when the S code is "000", so return_code_U stays as it was otherwise.
	     return_code_U = detail.substring(23, 26);
	     Integer decVal = Integer.valueOf(return_code_U,16);
	     // the U code is shown in decimal, padded to 4 digits
             String rcU = String.valueOf(decVal);
	     // Example: U code "00A" is 10, shown as "U0010".
	     while(rcU.length() < 4) {
                rcU = "0" + rcU;
	     }
	     return_code = "U" + rcU;
	  }
      }
      else if (detail.startsWith("155-Job.Key=")) {
	  job_key = detail.substring(detail.indexOf("=") + 1, detail.length());
      }
      else if (detail.startsWith("155-Data")) {
	  // ignored; the value follows in the "Token=" token
      }
      else if (detail.startsWith("Token=")) { 
	  data_token = detail.substring(detail.indexOf("=") + 1, detail.length());
      }
      else if (detail.startsWith("155-Spool.Tracks")) { 
	  spool_tracks = detail.substring(detail.indexOf("=") + 1, detail.length());
	  // Parsing stops here, so any tokens after the spool tracks are never read.
	  break; // we are all done with the status
      }
      else if (detail.startsWith("155 End of status listing for job")) { 
          System.out.println("End of status for job: "+job_name);
      }	
      else {
	  System.out.println("Unrecognized token: "+detail);
      }
    } // end while more tokens
  }

  /**
   * Give the state of the fields of status so they can be made into a suitable string
   */
  public String giveStatus() {
    // Fields never set by setStatus print as "null".
    String s = "";
    s += "Job.Name="      + job_name      + "\n";
    s += "Job.ID="        + job_id        + "\n";
    s += "Job.Class="     + job_class     + "\n";
    s += "Sysout.Class="  + sysout_class  + "\n";
    s += "Output.Node="   + output_node   + "\n";
    s += "Exec.Node="     + exec_node     + "\n";
    s += "Job.Owner="     + job_owner     + "\n";
    s += "System.Name="   + system_name   + "\n";
    s += "Member.Name="   + member_name   + "\n";
    s += "Device.Name="   + device_name   + "\n";
    s += "Job.Phase="     + job_phase     + "\n";
    s += "Hold.Status="   + hold_status   + "\n";
    s += "Job.Type="      + job_type      + "\n";
    s += "Priority="      + priority      + "\n";
    s += "Return.Code="   + return_code   + "\n";
    s += "Return.Status=" + return_status + "\n";
    s += "Return.Info="   + return_info   + "\n";
    s += "Job.Key="       + job_key       + "\n";
    s += "Data.Token="    + data_token    + "\n";
    s += "Spool.Tracks="  + spool_tracks  + "\n";
    return s;
  }
    
} // end JMStatus
