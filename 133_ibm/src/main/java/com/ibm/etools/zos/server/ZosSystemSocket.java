package com.ibm.etools.zos.server;

import com.ibm.etools.zos.server.ssl.SslResourceBundle;

import java.io.IOException;

/**
 * Wraps native socket calls made through CoreJNI: one listening daemon socket plus the most
 * recently accepted client socket. Each accept overwrites _newSocket, so the read, write and close
 * methods always act on the latest client.
 */
public class ZosSystemSocket extends AbstractSocketImpl implements IDaemonConstants
{
  public static final String COPY_RIGHT =
  "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005" +
  " All rights reserved.  US Government Users Restricted Rights - Use," +
  " duplication or disclosure restricted by GSA ADP Schedule Contract" +
  " with IBM Corp.";
  private String classname = "ZosSystemSocket";
  /**
   * Both flags are static and are only ever set to true. Once any instance sees the property,
   * every later socket uses it too.
   */
  private static boolean _poe = false;
  private static boolean _ipv6 = false;
  private int _daemonSocket;
  private int _newSocket;
  private boolean _firstData;
  private boolean _certificateMode;
  private boolean _openClient;
  private boolean _active;
  private boolean _sslEnable;
  private byte[] _certificate;
  private AbstractCertificateValidator _certValidator;

  /*
   * Constructor
   * @param AbstractCertificateValidator certificate validator 
   */
  public ZosSystemSocket(AbstractCertificateValidator certValidator)
  {

    // Read SSL setting property file to determine whether to enable SSL or not
    SslResourceBundle ssl = SslResourceBundle.getBundle("ssl"); 
    String sslSetting = ssl.getString("enable_ssl");
    // Only the exact lowercase value "true" enables SSL. The system properties below ignore case.
    if (sslSetting.equals("true"))
      _sslEnable = true;
    
    // Read IPV6 System Property
    String ipv6Str = System.getProperty("ipv6");
    if (ipv6Str != null && ipv6Str.equalsIgnoreCase("true"))
    {
      _ipv6 = true;
    }

    // Read Port-of-Entry System Property
    String poeStr = System.getProperty("enable.port.of.entry");
    if (poeStr != null && poeStr.equalsIgnoreCase("true"))
    {
      _poe = true;
    }

    _certValidator = certValidator;
  }

  /*
   * Create Daemon socket
   * @param int port number
   * @return int return code
   */
  public int createSocket(int port)
  {
    int rc = 0;
    // A result of -1 is the only failure value. Callers get 0 or -1, never the descriptor.
    _daemonSocket = CoreJNI.createSocket(port, _ipv6, _poe);
    if (_daemonSocket == -1)
    {
      rc = -1;
    }
    return rc;
  }

  /*
   * Wrapper for native call to accept socket
   * @return int socket identifier
   */
  public int acceptSocket()throws Exception
  {
    int[] fdSet = new int[2];
    int[] resultSet = new int[3];
    int rc = 0;
    _newSocket = CoreJNI.acceptSocket(_daemonSocket);
    if (_newSocket == -1)
    {
      RseLogger.logError("RseDaemon","Error accepting on a daemon socket",null);
      return -1;
    }

    if (_sslEnable)
    {
      fdSet[0] = _newSocket;
      fdSet[1] = 0;
      // With SSL, wait up to 10 for the client's first bytes before starting the handshake. If no
      // descriptor is ready, the accepted socket is closed.
      resultSet = select(fdSet, 3, 10);
      if (resultSet[0] <= 0)
      {
        RseLogger.logError("RseDaemon","No Data Received",null);
        closeSocket();
        return -1;
      }

      String sslAlgorithm = System.getProperty("DSTORE_SSL_ALGORITHM");
      if (sslAlgorithm != null)
      {
        sslAlgorithm = sslAlgorithm.toUpperCase();
      }
      else
      {
        // If the property is unset the protocol name defaults to "SSL". A supplied name is
        // uppercased first.
        sslAlgorithm = "SSL";
      }
      rc = CoreJNI.initializeSSL(_newSocket, sslAlgorithm);
      if (rc < 0)
      {
        RseLogger.logError("RseDaemon","Error initializing SSL environments",null);
        return -1;
      }
    }
    _active = true;
    // This makes the next readString decide between certificate mode and normal mode.
    _firstData = true;
    return _newSocket;
  }

  /*
   * Read from the socket
   * @return String data read from the socket
   */
  public String readString() throws java.io.IOException
  {
    int[] fdSet = new int[2];
    int[] resultSet = new int[3];
    String result = null;

    // Without SSL, read only after select reports data within the timeout. With SSL the read goes
    // straight to the native call.
    if (!_sslEnable)
    {
      fdSet[0] = _newSocket;
      fdSet[1] = 0;
      resultSet = select(fdSet, 3, 10);
      if (resultSet[0] <= 0)
      {
        return null;
      }
    }

    byte[] data = readSocket(_newSocket);
    if (data == null)
    {
      return null;
    }

    result = new String(data, "UTF-8");

    // A trailing newline marks an open client. Replies then end with the line separator instead of
    // a zero byte, and the newline is not returned.
    if (result.length() > 0 && result.charAt(result.length() - 1) == '\n')
    {
      _openClient = true;
      result = result.substring(0, result.length() - 1);
    }
    else {
      _openClient = false;
    }
    // A lone "*" turns on certificate mode at any time and is echoed back. Otherwise only the
    // first message decides, and it turns the mode off.
    if (result.equals("*"))
    {
      _certificateMode = true;
      _firstData = false;
      writeString("*");
    }
    else if (_firstData)
    {
      _certificateMode = false;
      _firstData = false;
    }

    return result;
  }

  /*
   * Write data to the socket
   * @param String data to write to the socket
   */
  public void writeString(String data) throws java.io.IOException
  {
    // Replies are framed the same way the client framed its last message: either line-terminated,
    // or followed by a single zero byte.
    if (_openClient)
    {
      String outData = data + System.getProperty("line.separator");
      writeSocket(_newSocket, outData.getBytes("UTF-8"));
    }
    else {
      writeSocket(_newSocket, data.getBytes("UTF-8"));
      writeSocket(_newSocket, new byte[1]);
    }

  }

  /*
   * Close the socket
   */
  public int closeSocket()
  {
    _active = false;
    return CoreJNI.closeSocket(_newSocket);
  }

  /*
   * Close Daemon socket
   */
  public void closeDaemonSocket()
  {
    CoreJNI.closeSocket(_daemonSocket);
  }

  /*
   * Is this an open client
   * @return true if open client
   */
  public boolean isOpenClient()
  {
    return _openClient;
  }

  /*
   * Is connection active
   * @return true if connection is active
   */
  public boolean isActive()
  {
    return _active;
  }

  /*
   * get received socket file identifier
   * @return int socket id
   */
  public int getFd()
  {
    return _newSocket;
  }

  /*
   * Has certificate been received on the socket
   * @return true if certificate exists
   */
  public boolean isCertificateReceived()
  {
    int[] fdSet = new int[2];
    int[] resultSet = new int[3];
    try
    {
      // Without SSL no certificate is ever reported. In certificate mode the "*" prompt is still
      // sent, with a 30 ms pause.
      if (!_sslEnable)
      {
        if (_certificateMode)
        {
          writeString("*");
          Thread.sleep(30);
        }
        return false;
      }
      // A value of 0 means the native layer holds no certificate yet. In certificate mode, wait up
      // to 20 for data, then fetch the certificate and acknowledge it with "*".
      if (CoreJNI.isCertificateReceived() == 0)
      {
        if (_certificateMode)
        {
          fdSet[0] = _newSocket;
          fdSet[1] = 0;
          resultSet = select(fdSet, 3, 20);
          _certificate = CoreJNI.getCertificate();
          writeString("*");
          return true;
        }
        return false;
      }
      _certificate = CoreJNI.getCertificate();
      return true;
    }
    catch (Throwable e)
    {
      RseLogger.logError("ZosSystemSocket"," ",e);
      return false;
    }
  }

  /*
  * Check the received certificate with the certificate validator
  * @return int result of the check
  */
  public int checkCertificate(String hostIdMappingOID)
  {
    return _certValidator.checkCertificate(hostIdMappingOID, _certificate, _certificateMode);
  }

  /*
  * Get Certificate userid
  * @return String certificate userid
  */
  public String getUserIdInCertificate()
  {
    return _certValidator.getUserIdInCertificate();
  }

  /*
  * Wrapper for native read socket call
  * @return byte[] of characters
  */
  protected static byte[] readSocket(int fd)
  {
    return CoreJNI.readSocket(fd);
  }

  /*
  * Wrapper for native write socket call
  * @return int return code
  */
  protected static int writeSocket(int fd, byte[] data)
  {
    return CoreJNI.writeSocket(fd, data);
  }


  private int[] select(int[] fdSet, int MaxResults, int timeout)
  {
    int[] resultSet = CoreJNI.select(fdSet, MaxResults, timeout);
    // When select returns -1 with error code 113, the whole process exits instead of returning.
    if ((resultSet[0] == -1) && (resultSet[1] == 113)) {
      RseLogger.logInfo(classname, "Bad file descriptor in select: ");
      System.exit(-1);
    }
    return resultSet;
  }




}
