/*
 * Drives a line-based text protocol with a job monitor server over a TCP socket. connect opens the
 * socket, wraps its streams in sin and sout, and logs in. Each command method then writes one
 * command line through sout and reads reply lines from sin. A '-' in the fourth character marks a
 * continuation line, and the three-digit code at the start of the reply decides whether the method
 * returns text or throws JMException. All command methods are synchronized on the instance, so one
 * request and its reply finish before the next one starts on the shared streams; the two
 * getOutputSDS variants stream output data into a local file.
 */
package com.ibm.rjm;

import com.ibm.ftt.ui.views.navigator.PBPlugin;
import com.ibm.psk.Assert;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.net.InetAddress;
import java.net.Socket;
import java.util.StringTokenizer;

/**
 * Holds one connection's socket and streams. An instance must be connected before any command
 * method is called, since sin and sout stay null until connect assigns them.
 */
public class JMConnection{

  private static final String COPY_RIGHT =
		 "  Licensed Materials - Property of IBM, 5724-B67, "+
		 "(C) Copyright IBM Corp. 1998-2001, 2002"+
		 " All rights reserved.  US Government Users Restricted Rights - "+
		 "Use, duplication or disclosure restricted by GSA ADP "+
	     "Schedule Contract with IBM Corp.";

  // protected variables

  protected JMDataInputStream sin ;
  protected JMPrintStream sout;
  /**
   * Reassigned on each connect; quit and the getOutputSDS error paths close it.
   */
  protected Socket socket =null;
  /**
   * connect overwrites this from the login reply; the first getOutputSDS needs it in the form
   * x.y.z, with at least two dots.
   */
  protected String hostVersion = "1.1.0" ; // default when the server does not report a version
  protected String JESName = "JES2"   ;    // default when the server does not report a JES name
 
  /**
   * Static, so the local address picked by the first successful connect is reused by every later
   * connect in the JVM, on any instance.
   */
  static InetAddress goodInetAddress=null;
  /**
   * Chooses which editor batch file the two-argument getOutputSDS launches; any value other than
   * the one it tests selects the other file.
   */
  public static String parentProduct="COBOL";
  /**
   * Set by the three-argument getOutputSDS: false when the first reply is the end-of-data line,
   * true once data lines arrive.
   */
  public boolean flag = true;
  /**
   * Filled from buf at the end of the three-argument getOutputSDS and read back through
   * getJobOutput.
   */
  public String output = null;
  protected StringBuffer buf = null;

  // constructor

public JMConnection(){

  if (Trace.isOn) {Trace.trace(3,this,"JMConnection()");}
}

public synchronized String connect(String host, String port, String userid, String password)
                                                          throws JMException{
  if (Trace.isOn) {Trace.entry(this,"connect");}
  // This default is replaced by the parsed port argument. A non-numeric port throws
  // NumberFormatException, which is unchecked, so it leaves connect unwrapped rather than going
  // through the IOException handler below.
  int port_number = 6715;
  
  String mesg =new String("");
  try{
	  if (Trace.isOn) {Trace.trace(3,this,"Enter Try block");}
	  if (Trace.isOn) { Trace.trace(3,this,"port:" + port);}
	  try{
		  int portIn = Integer.parseInt( port );
		  port_number = portIn;
	  } catch(NumberFormatException e){
		  Trace.trace(1,this,"Exception: port " + port + " is invalid. " + e);
		  throw e;
	  }  
	  InetAddress[] inetAddresses = null;
	  // Address selection runs only while the static address is still unset.
	  if (goodInetAddress == null)
	  {
		  // Lists every address bound to this machine's host name.
		  inetAddresses = InetAddress.getAllByName(InetAddress.getLocalHost().getHostName());
		  // With exactly two addresses, the one that does not end in the excluded suffix is taken
		  // without opening a test socket. If neither ends in it, the probe loop below runs.
		  if (inetAddresses.length == 2)
		  {
			  if (Trace.isOn) { Trace.trace(3,this,"exactly 2 adapters");}
			  if (inetAddresses[0].toString().endsWith("192.168.2.1"))
			  {
				  if (Trace.isOn) { Trace.trace(3,this,"Loop back is first adapter, assume adapter 2 is good");}
				  goodInetAddress = inetAddresses[1];
			  }
			  else if (inetAddresses[1].toString().endsWith("192.168.2.1"))
			  {
				  if (Trace.isOn) { Trace.trace(3,this,"Loop back is 2nd adapter, assume adapter 1 is good");}
				  goodInetAddress = inetAddresses[0];
			  }
		  }
		  if (goodInetAddress == null)
		  {
			  // try each local adapter until a socket to the host can be opened
			  for (int i = 0; i < inetAddresses.length; i++)
			  {
				  try
				  {
					  if (Trace.isOn) { Trace.trace(3,this,"Try address: " + inetAddresses[i]);}
					  if (inetAddresses[i].toString().endsWith("192.168.2.1"))
					  {
						  if (Trace.isOn) { Trace.trace(3,this,"Loopback adapter");}
					  }
					  else
					  {
						  // Binds the outgoing socket to this local adapter with port 0, which
						  // lets the system pick the local port; the local address actually used
						  // is cached.
						  socket = new Socket(host, port_number, inetAddresses[i], 0);
						  goodInetAddress = socket.getLocalAddress();
						  if (Trace.isOn) { Trace.trace(3,this,"goodInetAddress: " + goodInetAddress);}
						  break;
					  }
				  } // end  try
				  catch (IOException socketError)
				  {
					  // Only a failure on the last adapter is rethrown; earlier failures move on
					  // to the next address.
					  if (i+1 == inetAddresses.length)
					  {
						  if (Trace.isOn) { Trace.trace(2,this,"Rethrow socket exception");}
						  throw socketError;
					  }
					  if (Trace.isOn) { Trace.trace(2,this,"Failure to create socket, try again: " + socketError);}
				  }
		      } // end for
		  } // end  if
      } // end if
      Assert.assert_(goodInetAddress != null); 
      try
      {
    	  // The socket is opened again from the chosen address, so both the cached path and the
    	  // freshly probed path end here. This replaces any socket opened in the probe loop.
    	  socket = new java.net.Socket(host, port_number, goodInetAddress, 0);
      }
      catch (IOException connectError)
      {
    	  if (Trace.isOn) { Trace.trace(2,this,"Failure to create socket, try again: " + connectError);}
    	  throw connectError;
      }
	  
	  sin = new JMDataInputStream(socket.getInputStream());
	  sout= new JMPrintStream(socket.getOutputStream());
	  
	  // The reply to this first line is read only to check that the server answered; its content
	  // is traced, not parsed.
	  sout.println("CONNECT01 garbage");
	  String getinfo=sin.readLine();
	  if (getinfo ==null){
		  if (Trace.isOn){Trace.trace(3,this,"input ==null, throw connection closed by server");} 
		  throw new JMException("Connection closed by Server");
	  }
	  if (Trace.isOn){Trace.trace(3,this,"CONNECT01 response: " + getinfo);} 
	  // Logs in with the user id and the password passed through Base64.basicEncoding.
	  sout.println("HELLO "+userid+" "+Base64.basicEncoding(password)); 
	  getinfo=sin.readLine();
	  if (Trace.isOn) {Trace.trace(3,this,"check input");}
	  if (getinfo ==null){
		  if (Trace.isOn){Trace.trace(3,this,"input ==null, throw connection closed by server");} 
		  throw new JMException("Connection closed by Server");
	  }
	  // Continuation lines are joined with no separator, so the code of the first line ends up at
	  // the start of mesg.
	  while(getinfo.charAt(3) == '-'){
		  mesg+=getinfo;
		  if (Trace.isOn){Trace.trace(3,this,"getinfo" + getinfo);}  
		  getinfo=sin.readLine(); 
	  }
	  mesg+=getinfo;
	  if (mesg.substring(0,3).compareTo("102")!= 0 )
	  {
		  throw new JMException(mesg);
		
	  }else {
		  if (Trace.isOn) {Trace.trace(3,this,"102 connection message");}
		  java.util.StringTokenizer st = new java.util.StringTokenizer(mesg);
		  if(st.hasMoreTokens()){
		   String tokenValue = st.nextToken();  // get parm1 (102)
		   if (Trace.isOn){Trace.trace(3,this,"token 1: " + tokenValue);} 
		   tokenValue = st.nextToken();         // get parm2
		   if (Trace.isOn){Trace.trace(3,this,"token 2: " + tokenValue);} 
		    // A second token other than Version restores both defaults, so values from an earlier
		    // connect on this instance do not carry over.
		    if(tokenValue.compareTo("Version")==0) // check if Version key String is found
		    {
			   if (Trace.isOn) {Trace.trace(3,this,"Version keyword found");}
			   tokenValue =st.nextToken();  //hostVersion
			   if (Trace.isOn){Trace.trace(3,this,"token 3: " + tokenValue);} 
		       hostVersion=tokenValue;
			   tokenValue =st.nextToken();  //JESName
			   if (Trace.isOn){Trace.trace(3,this,"token 4: " + tokenValue);} 
			   JESName=tokenValue;
		    } // if (tokenValue.compareTo("Version")==0) 
		    else
		    {
			  hostVersion="1.1.0";
			  JESName="JES2";
		    } // if (token.compareTo("Version")==0)
		  }//if st.hasMoreTokens()
		  
          } //if (mesg.substring(0,3).compareTo("102")!= 0)
  
	  // On success the return value is this fixed text, not the server reply.
	  mesg= "Connection correct!!";
	  if (Trace.isOn) {Trace.trace(3,this,"JESName = "+ JESName);} 
 } //end try
 catch(IOException e){ 
	 if (Trace.isOn) { Trace.trace(2,this,"catch IO exception: " + e);  }
	 // Socket and stream failures are reported with a message looked up through
	 // PBPlugin.getResource instead of the original exception text.
	 throw new JMException(PBPlugin.getResource("%PB-Msg_JobMonitorServer_Not_Connected"));     
 } 
 if (Trace.isOn) {Trace.exit(this,"connect");}
 return mesg;
  
} // end connect()



public synchronized String cancel(String jobid) 
                             throws JMException{
  if (Trace.isOn) {Trace.entry(this,"cancel");}

  if (Trace.isOn) {Trace.exit(this,"cancel");}

  String sendinfo=new String();
  String mesg=new String();

  // Sends CANCEL with the job id; the reply must carry code 117.
  sendinfo= "CANCEL "+jobid;

  try{
	sout.println(sendinfo);
    String getinfo=sin.readLine();
    if (getinfo ==null) throw
		  new JMException("Connection closed by Server");

    // Continuation lines are kept whole, each followed by a newline. Only the first four
    // characters of the joined text, the first line's code and its separator, are removed from the
    // result.
    while (getinfo.charAt(3) == '-'){
	    mesg+=getinfo+"\n";
		getinfo=sin.readLine();
	}
	mesg+=getinfo;
	// Example: the replies 117-first and then 117 done give mesg 117-first\n117 done, and the
	// method returns first\n117 done.
	if(mesg.substring(0,3).compareTo("117")!= 0) {
		throw new JMException(mesg.substring(4,mesg.length()));
	}else {
		mesg=mesg.substring(4,mesg.length());
	}
  } catch(IOException e){
	throw new JMException(e.getMessage());
  }

  if (Trace.isOn) {Trace.exit(this,"cancel");}
  return mesg;

} // end cancel()

/**
 * Fetches a job's output data sets into a file in the temporary directory, then registers the file
 * and starts an editor batch file on it. Returns an empty string, or sysout error when the host
 * reports an error line; other failures are thrown.
 */
public synchronized String getOutputSDS(String jobName,String dsn)
                             throws Exception{
							 
  if (Trace.isOn) {Trace.entry(this,"getOutputSDS");}
  
  OutputStreamWriter jobFileOut=null ;
  String sendinfo=new String();
  String mesg=new String();
  if (Trace.isOn)   Trace.trace(3,this,"set sysout cutoff linit");			
  // Line limit taken from JMServerUtil. It bounds the download only for hosts below version 112,
  // and it is sent along in the command to newer hosts.
  int cutoff = JMServerUtil.getSysoutLimit();
  Integer hostVersionInt;
  if (Trace.isOn)   Trace.trace(3,this,"cutoff = "+cutoff); 
  int count = 0 ;
  String jobNameOut = jobName + ".out" ;
  String dsnName =dsn;
  // Example: dsn A.B.C?2 names the file A.B.C.out, while a dsn starting with ALL keeps the name
  // jobName.out.
  if (!dsn.startsWith("ALL"))  // single data set: name the output file after it
  {
  	// jobNameOut is the DSN without the '?' suffix
  	int index = dsn.indexOf('?');
  	if (index >= 0)
  	{
  		dsnName = dsn.substring(0,index);
  	}
  	jobNameOut = dsnName + ".out" ;
  }
  File tempDir = JMUtil.getTempDir ();
  if (Trace.isOn) { Trace.trace(3,this,"directory: "+tempDir.getName());}
 
  File  jobFile     = new File (tempDir,jobNameOut);
  if (Trace.isOn) { Trace.trace(3,this,"jobFileName: "+jobFile.getName());}
  if (Trace.isOn) { Trace.trace(3,this,"jobFileName path: "+jobFile.getPath());}

  // version "x.y.z" becomes the number xyz
  String hostVersionN= hostVersion.substring(0,hostVersion.indexOf('.')) + hostVersion.substring(hostVersion.indexOf('.')+1,hostVersion.lastIndexOf('.')) + hostVersion.substring(hostVersion.lastIndexOf('.')+1);
  if (Trace.isOn)   Trace.trace(3,this,"HostVersion level = "+ hostVersionN);
  hostVersionInt = new Integer(hostVersionN);
  // Example: 1.1.2 becomes 112 and selects GETSDSC with the cutoff appended; 1.1.0 becomes 110 and
  // selects GETSDS.
  if (hostVersionInt.intValue() >= 112)
  {
  	  sendinfo=  "GETSDSC "+jobName+" "+dsn+" "+cutoff;	
  }
  else
  {
  	  sendinfo=  "GETSDS "+jobName+" "+dsn;
  }
  if (Trace.isOn)   Trace.trace(3,this,"sentinfo: "+sendinfo);

  try{
	sout.println(sendinfo);
    // Appending a newline to each line read keeps the line breaks in the written file.
    String getinfo= sin.readLine() +"\n";
    if (Trace.isOn)   Trace.trace(3,this,"getinfo: "+getinfo);  
      
    // The file is created or truncated before the first reply line is examined.
    jobFileOut = new OutputStreamWriter( new FileOutputStream(jobFile) );
    int mod = 10;
    int modCount = 0;
    // Progress text that gains one dot per progress step counted in the data loop below.
    StringBuffer jobMessage = new StringBuffer( JMUtil.cat.getMessage("Retreiving") + " " + jobName + " " );  // NLS
    
    while( true  )
    {    	
        if (getinfo==null) {
           if (Trace.isOn) { Trace.trace(3,this,"Expecting: 167 End of SYSOUT DATA but received null instead ");}
      	   if (Trace.isOn)   Trace.trace(3,this,"getinfo: ==null");
		   jobFileOut.close();
		   break;
		}
		// Code 132 aborts the download and uses the rest of the line as the message.
		if( getinfo.startsWith( "132" ) )
		{
			if (Trace.isOn)   Trace.trace(3,this,"getinfo.indexOf(132) == 1");  
        	throw new JMException(getinfo.substring(4, getinfo.length()));
		}
	    // This host-error line is tested before the general 133 case. It closes the file and the
	    // whole connection, so the instance needs a new connect afterwards.
	    if (getinfo.startsWith( "133- message is" ) )
	    {
	    	if (Trace.isOn)   Trace.trace(3,this,"Host error detected ");
	    	jobFileOut.close();
	    	sin.close();
            sout.close();
            socket.close();
			return "sysout error";
	    }
	    
	    if (getinfo.startsWith( "133" ) )
	    {
	        // Writes each data line without its four-character prefix. Hosts at 112 and above are
	        // not limited here; older hosts stop once count passes cutoff, so with a cutoff of 500
	        // up to 501 lines are written.
	        while( (getinfo.startsWith( "133")) && (hostVersionInt.intValue() >= 112 || count <= cutoff) )
	        {
			    jobFileOut.write(getinfo.substring(4));
				count++;
				getinfo= sin.readLine() +"\n";
				// Progress steps: mod starts at 10, and every tenth step, beginning with the
				// first, multiplies it by 10. Dots therefore come at count 10, at each multiple of
				// 100 up to 1000, and at wider intervals after that.
				if ((count % mod) == 0)
				{
					if ( (modCount++ % 10) == 0)
					{
						mod *= 10;
					}
					jobMessage.append(".");
				}
	        }//end while 133 lines
	        
	        if (Trace.isOn)   Trace.trace(3,this,"getinfo" + count+ ": "+getinfo);
	        // An older host over the limit closes the connection, still opens the partial file in
	        // the editor, and then throws Sysout exceeded.
	        if ((hostVersionInt.intValue() <112) && (count > cutoff) )
	        {
		       if (Trace.isOn)   Trace.trace(3,this,
		             "count >= " +  cutoff + " close output");
			   jobFileOut.close();
               sin.close();
               sout.close();
               socket.close();
               if( Trace.isOn ) Trace.trace(3 ,this, "Start lpex" );
			   if( Trace.isOn ) Trace.trace(3 ,this, "jobFile.getPath() = " + jobFile.getPath() );
			  
               JMServerUtil.addFile( jobFile.getPath() );
               if(parentProduct.equals("PLI") )
                 Runtime.getRuntime().exec("pliiedit.bat \"" + jobFile.getPath() + "\" /instance Output" );
               else
                 Runtime.getRuntime().exec("cobiedit.bat \"" + jobFile.getPath() + "\" /instance Output" );
               throw new JMException("Sysout exceeded");
	        }//  if ((hostVersionInt.intValue() <112) && (count > cutoff))
	    }//if (getinfo.startsWith( "133" ))

	    
	    // Any line containing the end marker ends the download, including the line that stopped
	    // the data loop.
	    if( getinfo.indexOf("167 End of SYSOUT DATA") >-1 )
	    {
	       if (Trace.isOn)   Trace.trace(3,this,"end of file, close output");
		   jobFileOut.close();
		   break;
	    } // end if() found end of SYSOUT data
     }// end while( true )
     
     if( Trace.isOn ) Trace.trace(3 ,this, "Start lpex" );
	 if( Trace.isOn ) Trace.trace(3 ,this, "jobFile.getPath() = " + jobFile.getPath() );
	 // The finished file is registered through JMServerUtil.addFile before the batch file is
	 // started with the quoted path; Runtime.exec returns without waiting for the editor.
	 JMServerUtil.addFile( jobFile.getPath() );
	 if(parentProduct.equals("PLI") )
	 Runtime.getRuntime().exec("pliiedit.bat \"" + jobFile.getPath() + "\" /instance Output" );
     else
     Runtime.getRuntime().exec("cobiedit.bat \"" + jobFile.getPath() + "\" /instance Output" );
   
   
  }   //try

  catch(IOException e){ 
 	if (Trace.isOn) { Trace.trace(2,this, "getsds IOException: "+e);}
    // An IOException from the socket, the file or exec is rewrapped with its message.
    throw new JMException(e.getMessage()); 
  }
  if (Trace.isOn) {Trace.exit(this,"getOutputSDS");}
  return mesg;
  
} // end getOutputSDS


/**
 * Variant that writes into the given directory and always sends plain GETSDS. It keeps a copy of
 * the data in buf and output, records in flag whether any data arrived, and launches no editor.
 */
public synchronized String getOutputSDS(String jobName,String dsn ,String directory )
                             throws Exception{
							 
  if (Trace.isOn) {Trace.entry(this,"getOutputSDS");}
  
  // buf is reset on each call, so output holds only the latest download.
  buf = new StringBuffer();
  OutputStreamWriter jobFileOut=null ;
  String sendinfo=new String();
  String mesg=new String();
  if (Trace.isOn)   Trace.trace(3,this,"set sysout cutoff linit");			
  int cutoff = JMServerUtil.getSysoutLimit();
  if (Trace.isOn)   Trace.trace(3,this,"cutoff = "+cutoff); 
  int count = 0 ;
  String jobNameOut = jobName + ".out" ;
  String dsnName =dsn;
  if (!dsn.startsWith("ALL"))  // single data set: name the output file after it
  {
  	// jobNameOut is the DSN without the '?' suffix
  	int index = dsn.indexOf('?');
  	if (index >= 0)
  	{
  		dsnName = dsn.substring(0,index);
  	}
  	jobNameOut = dsnName + ".out" ;
  }

  // A backslash is appended to the directory text before it is used as the parent of the output
  // file.
  File tempDir = new File(directory+"\\");
  if (Trace.isOn) { Trace.trace(3,this,"directory: "+tempDir.getName());}
 
  File  jobFile     = new File (tempDir,jobNameOut);
  if (Trace.isOn) { Trace.trace(3,this,"jobFileName: "+jobFile.getName());}
  if (Trace.isOn) { Trace.trace(3,this,"jobFileName path: "+jobFile.getPath());}
  
  sendinfo=  "GETSDS "+jobName+" "+dsn;

  if (Trace.isOn)   Trace.trace(3,this,"sentinfo: "+sendinfo);

  try{
	sout.println(sendinfo);
    String getinfo= sin.readLine() +"\n";
    if (Trace.isOn)   Trace.trace(3,this,"getinfo: "+getinfo);  
      
    jobFileOut = new OutputStreamWriter( new FileOutputStream(jobFile) );
    int mod = 10;
    int modCount = 0;
    
    StringBuffer jobMessage = new StringBuffer( "Retreiving " + jobName + " " ); 
    
    while( true  )
    {    	
        if (getinfo==null) {
           if (Trace.isOn) { Trace.trace(3,this,"Expecting: 167 End of SYSOUT DATA but received null instead ");}
      	   if (Trace.isOn)   Trace.trace(3,this,"getinfo: ==null");
		   jobFileOut.close();
		}
		else
		{
		if( getinfo.startsWith( "132" ) )
		{
			if (Trace.isOn)   Trace.trace(3,this,"getinfo.indexOf(132) == 1");  
        	throw new JMException(getinfo.substring(4, getinfo.length()));
		}
		// An end-of-data first line means there is no data: flag goes false and the loop exits
		// with output empty.
		if (getinfo.startsWith( "167" ) )
		{
			setJobComplete(false);
	    }
	    else 
	    {
	    	if (getinfo.startsWith( "133- message is" ) )
	    	{
	    		if (Trace.isOn)   Trace.trace(3,this,"Host error detected ");
	    		jobFileOut.close();
	    		sin.close();
            	sout.close();
            	socket.close();
				return "sysout error";
	    	}
		    else if (getinfo.startsWith( "133" ) )
		    {
			    setJobComplete(true);
	            // cutoff is a hard limit here: the loop stops after cutoff lines, and reaching
	            // that count closes everything and throws Sysout exceeded. Example: with a cutoff
	            // of 3 and five data lines, three lines are written and then the exception is
	            // thrown.
	            while( (getinfo.startsWith( "133")) && (count < cutoff) )
	            {
				    jobFileOut.write(getinfo.substring(4));
					// The copy gets the same text as the line just written.
					buf.append(getinfo.substring(4));   // copy of sysout file
					count++;
					getinfo= sin.readLine() +"\n";
					// The end marker is tested right after each read, so it leaves the loop before
					// the 133 condition is checked.
					if (getinfo.indexOf( "167 End of SYSOUT DATA")>-1)
					{
						break;
					}
					if ((count % mod) == 0)
					{
						if ( (modCount++ % 10) == 0)
						{
							mod *= 10;
						}
						jobMessage.append(".");
					}
		       }//end while 133 lines
	            
	            if (Trace.isOn)   Trace.trace(3,this,"getinfo" + count+ ": "+getinfo);
	            if (count >= cutoff)
	            {
			       if (Trace.isOn)   Trace.trace(3,this,
			             "count >= " +  cutoff + " close output");
				   jobFileOut.close();
	               sin.close();
	               sout.close();
	               socket.close();
	               throw new JMException("Sysout exceeded");
		        }//  if (count >= cutoff)
			    else
			    {
					if( getinfo.indexOf("167 End of SYSOUT DATA") >-1 )
					{
	       				if (Trace.isOn)   Trace.trace(3,this,"end of file, close output");
						jobFileOut.close();
	    			} 
	    			else
	    			{
	    				// A line that is neither data nor the end marker goes back to the top of
	    				// the loop to be checked against the reply codes.
	    				continue;
	    			}
			    }
		    }//if (getinfo.startsWith( "133" ))
	    }//else 167 was not found
		}
	    // Reached after end of data, end of stream or the no-data case; the collected text is
	    // published and the loop ends.
	    output = buf.toString();
	    break;
    } //end while true
  
}   //try

  catch(IOException e){
 	if (Trace.isOn) { Trace.trace(3,this,"getsds IOException: "+e);}
    throw new JMException(e.getMessage()); 
  }
  if (Trace.isOn) {Trace.exit(this,"getOutputSDS");}
  return mesg;
  	
}// public synchronized String getOutputSDS(String jobName,String dsn ,String directory)
  
 

public synchronized String hold(String  jobid) 
                             throws JMException{
   String sendinfo=new String();
   String mesg=new String();

   // Returns the joined reply without its first four characters when the code is 165; any other
   // code becomes the exception text.
   sendinfo= "HOLD "+jobid;

   try{
	   sout.println(sendinfo);
       String getinfo = sin.readLine();
       if(getinfo ==null) throw new JMException("Connection closed by Server");
       
       while(getinfo.charAt(3) == '-'){
           mesg+=getinfo+"\n";
           getinfo = sin.readLine(); 
        }                                                     
       mesg +=getinfo;
       if (mesg.substring(0,3).compareTo("165") == 0) { 
          mesg =mesg.substring(4,mesg.length()); 
          return mesg;
       }else {
          throw new JMException(mesg.substring(4,mesg.length()));
       }
       
   }//try

   catch(IOException e){  
       throw new JMException(e.getMessage());
   } 

}// end hold()

public synchronized String kill(String sessionid)
                             throws JMException{
   String sendinfo=new String();
   String mesg=new String();

   sendinfo= "KILL "+sessionid;

   try{
	   
	   sout.println(sendinfo);
       String getinfo = sin.readLine();
       if(getinfo ==null) throw new JMException("Connection closed by Server");
       
	   
	   if (getinfo.substring(0,3).compareTo("104") == 0) {         
          while(getinfo.charAt(3) == '-'){
         	 mesg+=getinfo.substring(4,getinfo.length())+"\n";
             getinfo = sin.readLine();
          }                                                   
          mesg += getinfo.substring(4,getinfo.length());
          return mesg;
       }else {
          throw new JMException(getinfo.substring(4,getinfo.length()));
       }
   }//try

   catch(IOException e){
       throw new JMException(e.getMessage());
   } 

}// end kill()


public synchronized String purge(String jobid) 
                             throws JMException{
   String sendinfo=new String();
   String mesg=new String();

   // Same reply handling as hold, but with success code 119.
   sendinfo= "PURGE "+jobid;

   try{
	  sout.println(sendinfo);
      String getinfo = sin.readLine();
      if(getinfo ==null) throw new JMException("Connection closed by Server");
       
      while(getinfo.charAt(3) == '-'){
    	  mesg+=getinfo+"\n";
		  getinfo = sin.readLine(); 
       }                                                      
       mesg+=getinfo;
       if (mesg.substring(0,3).compareTo("119") == 0) { 
          mesg =mesg.substring(4,mesg.length());
          return mesg;
       }else {
          throw new JMException(mesg.substring(4,mesg.length()));
       }
   }//try

   catch(IOException e){
       throw new JMException(e.getMessage());
   } 

}// end purge()



public synchronized String quit() 
                             throws JMException{

   String mesg = new String();
   String sendinfo = "QUIT";
   // The QUIT reply lines are collected and joined without separators.
   sout.println(sendinfo);
   {
      try{
         String getinfo=sin.readLine();
         if(getinfo ==null) throw
			 new JMException("Connection closed by Server");

         while(true){
            if (getinfo.charAt(3) == '-'){
               mesg +=getinfo;
               getinfo =sin.readLine();
             }else {
               mesg +=getinfo;
               break;
             }
         }//end while

	 }//try

     catch(IOException e){throw new JMException(e.getMessage());} 

     finally{
	     try{
            // The socket is closed whether or not reading succeeded, and before the reply code is
            // checked.
            if(socket!=null) socket.close();
	     }catch(IOException e){
		    throw new JMException(e.getMessage());
	     }
     }//finally

	 
	 // Code 105 replaces the reply with a fixed text; any other code is thrown after the socket
	 // has already been closed.
	 if(mesg.substring(0,3).compareTo("105")== 0) {

		try{
	       mesg="105 Successful Closing!!";
	       if(socket!=null) socket.close();
		 }catch(IOException e){
		   throw new JMException(e.getMessage());
	     }
		
	  }else {throw new JMException(mesg.substring(4,mesg.length()));}
      
   }
   
   return mesg;

}// end quit() 

public synchronized String release(String  jobid) 
                             throws JMException{
  String sendinfo=new String();
  String mesg=new String();

  // Same reply handling as hold, with the RELE command and success code 118.
  sendinfo= "RELE "+jobid;

  try{
	  sout.println(sendinfo);
      String getinfo = sin.readLine();
      if(getinfo ==null) throw new JMException("Connection closed by Server");
      
      while(getinfo.charAt(3) == '-'){
    	  mesg+=getinfo+"\n";
          getinfo = sin.readLine(); 
	   }                                                      
	   mesg+=getinfo;
	   if(mesg.substring(0,3).compareTo("118")== 0) {
          mesg =mesg.substring(4,mesg.length());
	      return mesg;
	   }else {
          throw new JMException(mesg.substring(4,mesg.length()));
	   }
	   
  }//try

  catch(IOException e){
	 throw new JMException(e.getMessage());
  } 

}// end release()



public synchronized String search(String prefix,String owner,
                                String status,String clas, String outputclass) 
                             throws JMException{
	
   if(Trace.isOn){Trace.entry(this,"search");}
   String sendinfo=new String();
   String mesg=new String();
   sendinfo= "SEARCH "+prefix+" "+owner+" "+status+" "
                                     +clas+" "+ outputclass;
   
   try{
	  sout.println(sendinfo);
      String getinfo = sin.readLine();
      if(getinfo ==null) throw
		        new JMException("Connection closed by Server");

	  // The first line must carry code 160. The result holds the continuation lines, stripped of
	  // their prefixes and joined with newlines, and leaves out the final line.
	  if (getinfo.substring(0,3).compareTo("160") != 0) {
	 	 throw new JMException(getinfo);
	  }

	  while(getinfo.charAt(3) == '-'){
    	mesg += getinfo.substring(4,getinfo.length())+"\n";
        getinfo = sin.readLine(); 
	  }
	  
   }catch(IOException e){
	   // IOException is only traced, so the text gathered so far is returned.
	   if(Trace.isOn){Trace.trace(2,this,"Exception: "+e);} 
   }
   
   if(Trace.isOn){Trace.exit(this,"search");}
   
   return mesg;

}// end search()


public synchronized String searchPlus(String prefix,String owner,
                                       String status,String clas, String outputclass) 
                             throws JMException{
	
   if(Trace.isOn){Trace.entry(this,"searchPlus");}
   String sendinfo=new String();
   String mesg=new String();
    
   sendinfo= "SEARCHPLUS "+prefix+" "+owner+" "+status+" "
                                     +clas+" "+ outputclass;
   
   try{
	  sout.println(sendinfo);
      String getinfo = sin.readLine();
     if(getinfo ==null) throw
		   new JMException("Connection closed by Server");
         
	  // A first line starting with 162 means no matches. It also fails the 160/155 test of the
	  // loop below, so an empty string is returned.
	  if (getinfo.startsWith("162") )
	  {
	      mesg = "";
	  }
	  else if (!getinfo.startsWith("160-")) {
			if(Trace.isOn){Trace.trace(3,this,"Expecting 160 or 155 data strings");}
			throw new JMException(getinfo);
	  }
	  // If it returns data it should only be in the format of "160-" or 155" or "160[A "]" 
	 
	  // These format is important and returned exclusively from the searchPlus stack
	  while(getinfo.startsWith("160") || getinfo.startsWith("155")){
		mesg+=getinfo+"\n";
		if (getinfo.startsWith("160 "))
		{
    	  break;
    	}
       getinfo = sin.readLine();
	  }
	  
	 // here  no more data strings will be received

    } //try
   catch(IOException e){
	   if(Trace.isOn){Trace.trace(2,this,"Exception: "+e);} 
   }
   if(Trace.isOn){Trace.exit(this,"searchPlus");}
   return mesg;

}//public synchronized String searchPlus(String prefix,String owner,       String status,String clas,String outputclass) throws JMException



public synchronized String getStatus(String jobid)
               throws JMException{
   if(Trace.isOn){Trace.entry(this,"getStatus");}
   String mesg=new String();

   String sendinfo = "STAT "+jobid;

   try{
      sout.println(sendinfo);
      String getinfo=sin.readLine();
      if(Trace.isOn){Trace.trace(3,this,"host.readLine: "+getinfo);}
      if(getinfo ==null) throw
		   new JMException("Connection closed by Server");
      
      while(getinfo.charAt(3) == '-'){
         mesg+=getinfo +"\n";
         getinfo = sin.readLine();
       }                                                   
      mesg +=getinfo;
      // Accepts code 155 or 123 and returns the whole reply with its codes and newlines; any other
      // code is thrown without its prefix.
      if (mesg.substring(0,3).compareTo("155") == 0) { 
          return mesg;
      }else if (mesg.substring(0,3).compareTo("123") == 0) {
          return mesg;
      }
      else{
         throw new JMException(mesg.substring(4,mesg.length()));
      }
   }//try

    catch(IOException e){
         throw new JMException(e.getMessage());
    } 
  
}// end getStatus()

public synchronized JMStatus stat(String jobid) 
                        throws JMException{

   if(Trace.isOn){Trace.entry(this,"stat");}                    
   String sendinfo = new String();
   String mesg = new String();
   JMStatus jms = new JMStatus();

   sendinfo= "STAT "+jobid;
   

   try{
      sout.println(sendinfo);
      String getinfo = sin.readLine();
      if(getinfo ==null) throw new JMException("Connection closed by Server");
    
      while(getinfo.charAt(3) == '-'){
   	     mesg += getinfo+"\n";
         if (Trace.isOn){ Trace.trace(3,this,"Stat mesg: "+getinfo);} 
         getinfo=sin.readLine(); 
      }
      mesg += getinfo;

      if(mesg.substring(0,3).compareTo("155") != 0) {
    	 throw new JMException(mesg.substring(4,mesg.length()));
      }else {
      	// The whole reply, codes and newlines included, is handed to JMStatus.setStatus for
      	// parsing.
      	jms.setStatus(mesg);
      }
   }//try
   
   catch(IOException e){
       throw new JMException(e.getMessage());
   } 
   
   if(Trace.isOn){Trace.exit(this,"stat");}  
   return jms;
  
}//end stat() 



public synchronized String submitDs(String MVSJCLFileName) 
                             throws JMException{
   if(Trace.isOn){Trace.entry(this,"submitDS");}
   if(Trace.isOn){Trace.trace(3,this, "MVSJCLFileName = "+MVSJCLFileName);} 
   String mesg=new String();

   try{
	   sout.println("SUBMITDS "+MVSJCLFileName);
       // Concatenating with an empty string turns a null read into the text null, which the next
       // check catches.
       mesg=mesg+sin.readLine();
       if(mesg==null || mesg.equalsIgnoreCase("null")) throw
                         new JMException("Connection closed by Server");
       if (Trace.isOn) {Trace.trace(3,this, "return MVS MSG = "+mesg);}
       if(mesg.substring(0,3).compareTo("115")!= 0) {
    	   throw new JMException(mesg.substring(4));
       }else {
    	   mesg=mesg.substring(4);  
       }
   }
   catch(IOException e){
       throw new JMException(e.getMessage());
   }
   // After the earlier substring(4), this keeps characters 4 to 11 of the remainder, eight
   // characters in all. Example: the reply 115 ABC DEFGHIJK rest becomes ABC DEFGHIJK rest and
   // then DEFGHIJK; a remainder shorter than 12 characters makes substring throw.
   mesg=mesg.substring(4,12);
   
   if(Trace.isOn){Trace.exit(this,"submitDS");} 
   return mesg;

}// end submitDs()


public synchronized String submit(String  JCL) 
                             throws JMException{
   if(Trace.isOn){Trace.entry(this,"submit");}
   FileReader f_reader;
   try{
   f_reader = new FileReader(JCL);
   } catch (FileNotFoundException e)
    {
    	throw new JMException(e.getMessage());
    }

   BufferedReader f = new BufferedReader(f_reader);
   String sendinfo=new String();
   String mesg=new String();
   String tmp=new String();

   sendinfo="SUBMIT";
   try{
      
	  sout.println(sendinfo);
      String getinfo = sin.readLine();
      if(getinfo ==null) throw
			  new JMException("Connection closed by Server");
      
      while(getinfo.charAt(3) == '-'){
         mesg=mesg+getinfo+"\n";
         getinfo = sin.readLine(); 
      }                                                       
       mesg=mesg+getinfo;
      if(mesg.substring(0,3).compareTo("116")!= 0) {
         throw new JMException(mesg.substring(4,mesg.length()));
      }else {
         mesg= "Allow for file to transfer!!";
      }
       tmp= f.readLine();
       while(tmp !=null){
          sout.println(tmp);
          tmp= f.readLine();
       }
       sout.println("/*EOF");
       getinfo = sin.readLine();
       // The handshake text is discarded, so mesg holds only the final reply; the result is that
       // reply without its first four characters.
       mesg= "";
       if(getinfo ==null) throw
			   new JMException("Connection closed by Server");
       
       while(getinfo.charAt(3) == '-'){
          mesg+=getinfo+"\n";
          getinfo = sin.readLine(); 
       }
       mesg+=getinfo;
       if(mesg.substring(0,3).compareTo("115")!= 0) {
          throw new JMException(mesg.substring(4,mesg.length()));
       }else {
       	mesg=mesg.substring(4,mesg.length());
		f.close();
       }
	   
     
  }//try

  catch(IOException e){
       throw new JMException(e.getMessage());
  } 
  if(Trace.isOn){Trace.exit(this,"submit");}
  return mesg;

}// end submit(String JCL) 


/**
 * The same exchange as submit(String), with the JCL read from a File.
 */
public synchronized String submit( File  JCL) 
                             throws JMException{
   if(Trace.isOn){Trace.entry(this,"submit");}
   FileReader f_reader;
   try{
   f_reader = new FileReader(JCL);
   } catch (FileNotFoundException e)
    {
    	throw new JMException(e.getMessage());
    }
   BufferedReader f = new BufferedReader(f_reader);
   String sendinfo=new String();
   String mesg=new String();
   String tmp=new String();

   sendinfo="SUBMIT";
   try{
      
	  sout.println(sendinfo);
      String getinfo = sin.readLine();
      if(getinfo ==null) throw
			  new JMException("Connection closed by Server");
      
      while(getinfo.charAt(3) == '-'){
         mesg=mesg+getinfo+"\n";
         getinfo = sin.readLine(); 
      }                                                       
       mesg=mesg+getinfo;
      if(mesg.substring(0,3).compareTo("116")!= 0) {
         throw new JMException(mesg.substring(4,mesg.length()));
      }else {
         mesg= "Allow for file to transfer!!";
      }
       tmp= f.readLine();
       while(tmp !=null){
          sout.println(tmp);
          tmp= f.readLine();
       }
       sout.println("/*EOF");
       getinfo = sin.readLine();
       mesg= "";
       if(getinfo ==null) throw
			   new JMException("Connection closed by Server");
       
       while(getinfo.charAt(3) == '-'){
          mesg+=getinfo+"\n";
          getinfo = sin.readLine(); 
       }
       mesg+=getinfo;
       if(mesg.substring(0,3).compareTo("115")!= 0) {
          throw new JMException(mesg.substring(4,mesg.length()));
       }else {
       	mesg=mesg.substring(4,mesg.length());
		f.close();
       }
	   
     
  }//try

  catch(IOException e){
       throw new JMException(e.getMessage());
  } 
  if(Trace.isOn){Trace.exit(this,"submit");}
  return mesg;

}// end submit(File JCL) 


public synchronized String sysout(String jobid) 
                         throws JMException{
   if(Trace.isOn){Trace.entry(this,"sysout");}
   String sendinfo=new String();
   String mesg=new String();

   sendinfo= "SYSOUT "+jobid ;

   try{
	   sout.println(sendinfo);
       String getinfo = sin.readLine();
       if(getinfo ==null) throw
		  new JMException("Connection closed by Server");
         
       // The first line must carry code 145. Continuation lines are kept whole, only the final
       // line loses its four-character prefix, and the result is also printed to standard output.
       if(getinfo.substring(0,3).compareTo("145")!= 0) {
		  if(Trace.isOn){Trace.trace(3,this,"145 not found");} 
		  throw new JMException(getinfo.substring(4,getinfo.length()));
	   }
       
	   while(getinfo.charAt(3) == '-'){
		  mesg +=getinfo+"\n";
          getinfo = sin.readLine(); 
       }                                                       
       mesg +=getinfo.substring(4,getinfo.length());

   }//try

   catch(IOException e){
       throw new JMException(e.getMessage());
    } 

    System.out.println(mesg);
	if(Trace.isOn){Trace.exit(this,"sysout");}
	return mesg;

}// end sysout()


/**
 * gets the full response message for a return code
 */
private String returnMessage(String m) {

  String message;
  int i = 0;
  // Non-numeric input prints the parse error and leaves i at 0, so it gets the same text as 0. A
  // value of 1 maps to the usage text, and every other number maps to okay.
  try {
    i = Integer.parseInt(m);
  }
  catch(NumberFormatException e) {
    System.err.println(e.getMessage());
  }
  switch(i) {
    case 0:
      message = "Commad not implemented";
      break;
    case 1:
      message = "Usage error";
      break;
    default:
      message = "okay";
      break;
  }
  return message;
}

/**
 * Writes the flag read by getJobComplete; the three-argument getOutputSDS calls this during a
 * download.
 */
public void setJobComplete(boolean complete)
{
	flag = complete;
}

/**
 * Returns the text of the last three-argument getOutputSDS download, or null before any such call.
 */
public String getJobOutput()
{
	return output;
}

public boolean getJobComplete()
{
	return flag;
}

}///End public Class JMConnection
