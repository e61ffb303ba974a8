package com.ibm.rjm;

import java.io.IOException;
import java.io.Serializable;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.rmi.server.RMIServerSocketFactory;

/**
 * Factory for creating the server-side sockets of JMConnectionImp.
 */
public class JMServerSocketFactory 
        implements RMIServerSocketFactory, Serializable {

    private final static String COPY_RIGHT = "  Licensed Materials - Property of Acme Systems, 5724-B67, (C) Copyright Acme Systems 1998-2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Systems.";

    public JMServerSocketFactory () {
        //simply relying on the super constructor
    }

    /**
     * Binds to the loopback address on any free port; the requested
     * port is not used.  Returns null after a fatal exception.
     */
    public ServerSocket createServerSocket(int port) 
	    throws IOException {
	if (Trace.isOn)
	    Trace.entry(3, this, "createServerSocket");
	ServerSocket socket = null;
	int i = 0;
	while (true) {
	    try {
	        // Port 0 with a backlog of 20 on the loopback address, so only local clients can reach
	        // the object, and the port RMI asked for is ignored.
	        socket = new ServerSocket(0, 20, InetAddress.getByName(null));
	        if (Trace.isOn) Trace.trace(3, this, "socket: "+ socket);
	        break;
	    } catch (ConnectException ec) {
		i++;
	        if (Trace.isOn) 
			Trace.trace(2, this, "new Server Socket ConnectException: "
			             + i + " " + ec);
	    } catch (Exception e) {
	        if (Trace.isOn) 
               Trace.trace(2, this, "new Server Socket fatal exception: "
                             + e);
	        // Any other exception ends the loop, and the method returns null instead of throwing.
	        break;
 	    }
	}
	if (Trace.isOn)
	    Trace.exit(3, this, "createServerSocket");
	return socket;
    }

}
