package com.ibm.etools.zos.server.miners;

import com.ibm.etools.zos.server.IDaemonConstants;
import com.ibm.etools.zos.server.ThreadPoolProcess;

import java.util.Hashtable;
import java.util.StringTokenizer;

import javax.naming.Context;
import javax.naming.NameNotFoundException;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;

/**
 * Holds one JNDI directory context per instance, opened in the constructor against the server
 * named by system properties.
 */
public class LDAPServerAccess implements IDaemonConstants
{
    public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07," +
        " Copyright IBM Corp. 2010, 2011 All rights reserved.  US Government Users Restricted Rights" +
        " - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; 
    
    private static String className = "LDAPAccess";

    // userid to be authenticated with LDAP group name
    private String userid;

	// LDAP context object
	private DirContext ldapContext;

	// LDAP group name suffix
	private String ldapGroupNameSuffix;

	public LDAPServerAccess(String userid)
	{
		// Upper-cased once here so the member comparison in isGroupDefined, which upper-cases both
		// sides, matches case-insensitively.
		this.userid = userid.toUpperCase();
		// The default address for LDAP server is Daemon's address.
		String ldapServerAddress = System.getProperty("ldap.server.address");
		if ( (ldapServerAddress==null) || (ldapServerAddress.length()==0) )
		  ldapServerAddress = "localhost";
		String ldapServerPort = System.getProperty("ldap.server.port");
		if ( (ldapServerPort==null) || (ldapServerPort.length()==0) )
		  ldapServerPort = "389";
		ldapGroupNameSuffix = System.getProperty("ldap.ptc.group.name.suffix");
		if ( (ldapGroupNameSuffix==null) || (ldapGroupNameSuffix.length()==0) )
		  ldapGroupNameSuffix = "O=PTC,C=DeveloperForZ";
		Hashtable env = new Hashtable();
		env.put(Context.INITIAL_CONTEXT_FACTORY,"com.sun.jndi.ldap.LdapCtxFactory");
		env.put(Context.PROVIDER_URL,new StringBuffer("ldap://").append(ldapServerAddress).
		append(":").append(ldapServerPort).toString());
		try
		{
		    ldapContext = new InitialDirContext(env);
		}
		catch (Throwable e)
		{
		    ThreadPoolProcess.sendStackTrace(new StringBuffer("Process: ").
		    		append(ThreadPoolProcess.getProcessId()).append(": ").
		    		append(className).toString(), e);
		}
	}

	/**
	 * Check if a LDAP group is defined and if the user is ahtorized to the group.
	 * @exception none
	 * @param String group name
	 * @return boolean true if ldap profile is defined and the user is defined as member
	 *                        false if ldap profile is not defined and the user is not defined as member
	 */
	public boolean isGroupDefined(String groupName)
	{
		try
		{
			// Group entry DN is cn=<groupName>,<suffix>, e.g. cn=ADMINS,O=PTC,C=DeveloperForZ with
			// the default suffix.
			Attributes ldapAttributes = ldapContext.getAttributes(
				new StringBuffer("cn=").append(groupName).append(",").
				append(ldapGroupNameSuffix).toString());
			NamingEnumeration attributeIds = ldapAttributes.getIDs();
			while (attributeIds.hasMore())
			{
			    String id = (String)attributeIds.next();
				// Both member attribute spellings are accepted, compared without case.
				if ( (id.equalsIgnoreCase("uniquemember")) ||
					 (id.equalsIgnoreCase("member")) )
				{
					Attribute attribute = ldapAttributes.get(id);
					NamingEnumeration values = attribute.getAll();
					while (values.hasMore())
					{
					    String value = values.next().toString().toUpperCase();
					    // Each member value is a DN such as UID=JOE,OU=X; only the first
					    // comma-separated part, the member's own RDN, is checked.
					    StringTokenizer tokenizer = new java.util.StringTokenizer(value,",");
					    if (tokenizer.hasMoreTokens())
						{
						    if ((getValue(tokenizer.nextToken())).toUpperCase().equals(userid))
    							return true;
						}
					}
				}
			}
		}
		catch (NameNotFoundException e)
		{
			sendTrace(new StringBuffer("cn=").append(groupName).append(",").append(ldapGroupNameSuffix).
				append(" is not defined as LDAP group").toString());
		}
		catch (Throwable e)
		{
		    ThreadPoolProcess.sendStackTrace(new StringBuffer("Process: ").
		    		append(ThreadPoolProcess.getProcessId()).append(": ").
		    		append(className).toString(), e);
		}
		return false;
	}

	/**
	 * Get description for a LDAP group
	 * @exception none
	 * @param String group name
	 * @return String description attribure of the LDAP group. If the group does
	 * not have description attribute, the return value will be "" not null.
	 */
	public String getGroupDescription(String groupName)
	{
		// Returns "" when the entry or its description is missing, since a null attribute throws
		// and lands in a catch.
		String descriptionString = null;
		try
		{
			Attributes ldapAttributes = ldapContext.getAttributes(
				new StringBuffer("cn=").append(groupName).append(",").
				append(ldapGroupNameSuffix).toString());
			Attribute description = ldapAttributes.get("description");
			descriptionString = (String) description.get();
			return descriptionString;
		} catch (NamingException ne)
		{
			return "";
		} 		
		catch (Throwable e)
		{
		    ThreadPoolProcess.sendStackTrace(new StringBuffer("Process: ").
		    		append(ThreadPoolProcess.getProcessId()).append(": ").
		    		append(className).toString(), e);
		}
		return "";
	}

	/**
	 * Verify the property is name-value format
	 * @exception none
	 * @return String value
	 */
	private String getValue(String property)
	{
	    // Requires '=' after the first character; a token starting with '=' or lacking one is
	    // returned whole.
	    int startPos = property.indexOf("=");
	    if (startPos > 0)
	    	return property.substring(startPos + 1);
	    else
	    	return property;
	}
	
	/** debug trace */
	public static void sendTrace(String data)
	{
	  	ThreadPoolProcess.sendTrace(data, "D");
	}
}
