package com.ibm.ftt.dataeditor.client;

import com.ibm.ftt.resource.utils.validators.PBMVSNameValidator;
import com.ibm.ftt.resources.zos.filesystem.MVSObject;
import com.ibm.ftt.resources.zos.filesystem.impl.MemberImpl;
import com.ibm.ftt.resources.zos.util.RSEClient;
import com.ibm.ftt.rse.mvs.util.FFSResponse;
import com.ibm.ftt.rse.mvs.util.IMVSConstants;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CharsetEncoder;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.dstore.core.model.DataElement;
import org.eclipse.rse.services.files.RemoteFileException;

/**
 * Static helpers that send File Manager requests through RSEClient. Every call first passes the
 * target through getObjectForMinerVersion, so a member is swapped for its partitioned data set on
 * newer miners.
 */
public class RSEClientWrapper implements IMVSConstants {

   
   /*
    * Default value for host code page is IBM-037
    */
   private static final String FM_CODEPAGE = "IBM-037";    //$NON-NLS-1$
   

   /**
    * RSEClient submits a request to a subsystem, waits for the reply, and
    * returns the response object. This is a blocking call.
    * 
    * @param mvsObj The object whose subsystem receives the request
    * @param cmdStr The command to execute on the subsystem
    * @return FFSResponse containing the results of the command execution from
    *         the subsystem
    */
   public static FFSResponse command(MVSObject mvsObj, String cmdStr, IProgressMonitor monitor) throws InterruptedException, RemoteFileException {
      // An empty argument array and a wait of 0 are passed, so only the command string reaches the
      // subsystem.
      return RSEClient.command(getObjectForMinerVersion(mvsObj), cmdStr, new DataElement[0], 0, monitor);
   }
   
   /**
    * RSEClient submits a request to a subsystem, waits for the reply,
    * and returns the response object.
    * 
    * @param mvsObj The object whose subsystem receives the request
    * @param cmdStr The command to execute on the subsystem
    * @param wait The wait value passed on to RSEClient
    * @return FFSResponse containing the results of the command execution from
    *         the subsystem
    */
   public static FFSResponse command(MVSObject mvsObj, String cmdStr, int wait, IProgressMonitor monitor) throws InterruptedException, RemoteFileException {
      return RSEClient.command(getObjectForMinerVersion(mvsObj), cmdStr, new DataElement[0], wait, monitor);
   }
   
   /**
    * RSEClient submits a request to a subsystem, waits for the reply,
    * and returns the response object.
    * 
    * @param mvsObj The object whose subsystem receives the request
    * @param cmdStr The command to execute on the subsystem
    * @param argStr The argument to run on the subsystem
    * @return FFSResponse containing the results of the command execution from
    *         the subsystem
    */
   public static FFSResponse command(MVSObject mvsObj, String cmdStr, String argStr, IProgressMonitor monitor) throws InterruptedException, RemoteFileException {
      // The argument is wrapped with argument(mvsObj, argStr), as in the overload that also takes
      // a wait value, so it is translated to the File Manager code page before sending.
      return RSEClient.command(getObjectForMinerVersion(mvsObj), cmdStr, argument(mvsObj, argStr), 0, monitor);
   }

   
   /**
    * RSEClient submits a request to a subsystem, waits for the reply,
    * and returns the response object.
    * 
    * @param mvsObj The object whose subsystem receives the request
    * @param cmdStr The command to execute on the subsystem
    * @param argStr The argument to run on the subsystem
    * @param wait The wait value passed on to RSEClient
    * @return FFSResponse containing the results of the command execution from
    *         the subsystem
    */
   public static FFSResponse command(MVSObject mvsObj, String cmdStr, String argStr, int wait, IProgressMonitor monitor) throws InterruptedException, RemoteFileException {
      // The argument is wrapped with argument(mvsObj, argStr), so it is translated to the File
      // Manager code page before sending.
      return RSEClient.command(getObjectForMinerVersion(mvsObj), cmdStr, argument(mvsObj, argStr), wait, monitor);
   }
   
   /**
    * RSEClient submits a request to a subsystem, waits for the reply, and
    * returns the response object. This is a blocking call.
    * 
    * @param mvsObj The object whose subsystem receives the request
    * @param cmdStr The command to execute on the subsystem
    * @param arg The argument to run on the subsystem
    * @return FFSResponse containing the results of the command execution from
    *         the subsystem
    */
   public static FFSResponse command(MVSObject mvsObj, String cmdStr, DataElement arg, IProgressMonitor monitor) throws InterruptedException, RemoteFileException {
      return RSEClient.command(getObjectForMinerVersion(mvsObj), cmdStr, arg, 0, monitor);
   }
   
   /**
    * RSEClient submits a request to a subsystem, waits for the reply,
    * and returns the response object.
    * 
    * @param mvsObj The object whose subsystem receives the request
    * @param cmdStr The command to execute on the subsystem
    * @param arg The argument to run on the subsystem
    * @param wait The wait value passed on to RSEClient
    * @return FFSResponse containing the results of the command execution from
    *         the subsystem
    */
   public static FFSResponse command(MVSObject mvsObj, String cmdStr, DataElement arg, int wait, IProgressMonitor monitor) throws InterruptedException, RemoteFileException {
      return RSEClient.command(getObjectForMinerVersion(mvsObj), cmdStr, arg, wait, monitor);
   }

   /**
    * RSEClient submits a request to a subsystem, waits for the reply, and
    * returns the response object. This is a blocking call.
    * 
    * @param mvsObj The object whose subsystem receives the request
    * @param node The sub-subsystem to receive the request
    * @param cmdStr The command to execute on the subsystem
    * @param args The arguments to run on the subsystem
    * @return FFSResponse containing the results of the command execution from
    *         the subsystem
    */
   public static FFSResponse command(MVSObject mvsObj, String node, String cmdStr, DataElement[] args, IProgressMonitor monitor) throws InterruptedException, RemoteFileException {
      // The error handling flag is always false in this overload.
      return RSEClient.command(getObjectForMinerVersion(mvsObj), node, cmdStr, args, false, monitor);
   }

   /**
    * RSEClient submits a request to a subsystem, waits for the reply, and
    * returns the response object. This is a blocking call.
    * 
    * @param mvsObj The object whose subsystem receives the request
    * @param node The sub-subsystem to receive the request
    * @param cmdStr The command to execute on the subsystem
    * @param args The arguments to run on the subsystem
    * @param returnOnError The error handling flag passed on to RSEClient
    * @return FFSResponse containing the results of the command execution from
    *         the subsystem
    */
   public static FFSResponse command(MVSObject mvsObj, String node, String cmdStr, DataElement[] args, boolean returnOnError, IProgressMonitor monitor) throws InterruptedException, RemoteFileException {
      return RSEClient.command(getObjectForMinerVersion(mvsObj), node, cmdStr, args, returnOnError, monitor);
   }

   /**
    * RSEClient submits a request to a subsystem, waits for the reply, and
    * returns the response object. This is a blocking call.
    * 
    * @param mvsObj The object whose subsystem receives the request
    * @param cmdStr The command to execute on the subsystem
    * @param args The arguments to run on the subsystem
    * @return FFSResponse containing the results of the command execution from
    *         the subsystem
    */
   public static FFSResponse command(MVSObject mvsObj, String cmdStr, DataElement[] args, IProgressMonitor monitor) throws InterruptedException, RemoteFileException {
      return RSEClient.command(getObjectForMinerVersion(mvsObj), cmdStr, args, 0, monitor);
   }

   /**
    * RSEClient submits a request to a subsystem, waits for the reply,
    * and returns the response object.
    * 
    * @param mvsObj The object whose subsystem receives the request
    * @param cmdStr The command to execute on the subsystem
    * @param args The arguments to run on the subsystem
    * @param wait The wait value passed on to RSEClient
    * @return FFSResponse containing the results of the command execution from
    *         the subsystem
    */
   public static FFSResponse command(MVSObject mvsObj, String cmdStr, DataElement[] args, int wait, IProgressMonitor monitor) throws InterruptedException, RemoteFileException {
      // The error handling flag is always false in this overload.
      return RSEClient.command(getObjectForMinerVersion(mvsObj), cmdStr, args, wait, false, monitor);
   }

   /**
    * RSEClient submits a request to a subsystem, waits for the reply,
    * and returns the response object.
    * 
    * @param mvsObj The object whose subsystem receives the request
    * @param cmdStr The command to execute on the subsystem
    * @param args The arguments to run on the subsystem
    * @param wait The wait value passed on to RSEClient
    * @param returnOnError The error handling flag passed on to RSEClient
    * @return FFSResponse containing the results of the command execution from
    *         the subsystem
    */
   public static FFSResponse command(MVSObject mvsObj, String cmdStr, DataElement[] args, int wait, boolean returnOnError, IProgressMonitor monitor) throws InterruptedException, RemoteFileException {
      return RSEClient.command(getObjectForMinerVersion(mvsObj), cmdStr, args, wait, returnOnError, monitor);
   }
   
   /**
    * Create a string argument dataelement, translated to the File Manager
    * code page.
    * 
    * @param argStr
    * @return
    */
   public static DataElement argument(MVSObject mvsObj, String argStr) {
      // Translation is on by default; use the three-argument form with false to send the string
      // unchanged.
      return argument(mvsObj, argStr, true);
   }
   
   /**
    * Create a string argument dataelement.
    * 
    * @param argStr
    * @param translateCodePage true: the argument is translated to the File
    *           Manager code page first
    *           false: the argument is used as given
    *            
    * @return
    */
   public static DataElement argument(MVSObject mvsObj, String argStr, boolean translateCodePage) {
      String newStrCmd;
      if (translateCodePage) {
         // The host code page is looked up for each call, and IBM-037 is used if the lookup fails.
         newStrCmd = translateToFMCodePage(argStr,getHostCodePage(mvsObj));
      } else {
         newStrCmd = argStr;
      }
      // The data element is built against the object for the miner version, the same object the
      // command overloads send to.
      return RSEClient.argument(getObjectForMinerVersion(mvsObj), newStrCmd);
   }
   
   /**
    * Create an argument dataelement with the given type, name and source.
    * 
    * @param type
    * @param name
    * @param source
    * @return
    */
   public static DataElement argument(MVSObject mvsObj, String type, String name, String source) {
      return RSEClient.argument(getObjectForMinerVersion(mvsObj), type, name, source);
   }
   
   /**
    * for Miner 7.6.1 and above change MVSObject 'memberImpl' to 'partionedDataSetImpl'
    */
   public static MVSObject getObjectForMinerVersion(MVSObject mvsObj){
      // Any object other than a MemberImpl, and a member on a miner older than 7.6.1, is returned
      // unchanged.
      Object o = mvsObj;
      if( mvsObj instanceof MemberImpl){
         if( mvsObj.isMinerSince("7.6.1")) { //$NON-NLS-1$
            // On miner 7.6.1 and later, requests for a member go to its partitioned data set.
            o = ((MemberImpl)mvsObj).getPartitionedDataSet();
         }
      }  
      return (MVSObject) o;
   }
   
   /**
    * Returns the code page configured for the system alias of the object, or IBM-037 when anything
    * goes wrong.
    */
   private static String getHostCodePage(MVSObject mvsObj){
      String hostCodePage = FM_CODEPAGE;
      // Every Throwable is caught, including a null object or file system, so callers always get a
      // code page name back.
      try {
           String systemName = mvsObj.getMVSFileSystem().getAliasName();
           PBMVSNameValidator myValidator = PBMVSNameValidator.getSingleton();
           // The validator result is returned as is; if it is null, translateToFMCodePage will
           // fail in Charset.forName.
           hostCodePage = myValidator.getHostCodePage(systemName);
      } catch (Throwable e) {
           //not much we can do
      }
      return hostCodePage;
   }
   
   /**
    * Use this method to translate any string args or command strings that will 
    * be sent to the File Manager server.  Unless the host code page is already
    * the File Manager API code page, the string is encoded in the host's code
    * page and decoded again in the File Manager API code page.
    * @param commandString
    * @return
    */
   private static String translateToFMCodePage(String commandString, String hostCodePage) {
      //No need to translate if file manager API is already set up for the host code page
      if (FM_CODEPAGE.equals(hostCodePage)){
         // When the host already uses IBM-037, the bytes on both sides match and no re-mapping is
         // needed.
         return commandString;
      }
      
      //if command string is null, return it
      if (commandString == null){
         return commandString;
      }
      
      //Re-map the string so that its File Manager API code page bytes are the host code page bytes
      String translatedString = null;
      try {
         // Charset.forName throws unchecked exceptions for an unknown or illegal name, and these
         // are not caught by the handler below.
         Charset fmCharset = Charset.forName(FM_CODEPAGE);
         Charset hostCharset = Charset.forName(hostCodePage);
         CharBuffer commandBuffer = CharBuffer.wrap(commandString);
         CharsetEncoder hostEncoder = hostCharset.newEncoder();
         // Each character is turned into its host code page byte, and those bytes are then read as
         // IBM-037, so the server sees the intended host bytes. For example, a character at a
         // different position in the host page ends up as the IBM-037 character with that same
         // byte.
         ByteBuffer hostBytes = hostEncoder.encode(commandBuffer);
         CharsetDecoder fmDecoder = fmCharset.newDecoder();
         // The default decoder reports unmappable bytes as errors rather than replacing them, so
         // any such byte ends in the catch below.
         CharBuffer fmBuffer = fmDecoder.decode(hostBytes);
         translatedString = fmBuffer.toString();
      } catch (CharacterCodingException e) {
         // On failure the string is logged and sent untranslated.
         DETrace.trace(RSEClientWrapper.class, DETrace.LEVEL_FINER, "An error occurred while translating the following command string to " + FM_CODEPAGE + " from host code page " + hostCodePage + ": " + commandString, e);     
         //Command string could not be translated using the host code page
         translatedString = commandString;
      }
      
      return translatedString;
   }
}
