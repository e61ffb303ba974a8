package com.ibm.pb.mcm;

import com.ibm.ftt.ui.views.navigator.PBPlugin;

import java.util.ResourceBundle;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * SystemElement is a configuration element representing a System
 * within the configuration tree.
 *
 */

public class SystemElement extends BaseElement implements IFFSDefaults {

  // Common Copyright Statement
  private static final String COPY_RIGHT =
     "  Licensed Materials - Property of Example Corp, 5724-B67, "                              +
     "(C) Copyright Example Corp. 2000-2001, 2002 All rights reserved.  US Government Users "   +
     "Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule "       +
     "Contract with Example Corp.";

      /* resource bundle */
    private static ResourceBundle resConguide = ResourceBundle.getBundle("Conguide"); 


  // DirectoryElements and Mappings are instantiated
  // so they can be manipulated before they are saved.
  private Vector directories = new Vector();  // list of Qualifier elements
  private Vector mappings = new Vector();     // list of Mapping elements
  private Vector jobfilters = new Vector();    // list of JobFilter elements
  
      /**
     * The default job filter.
     */
    protected JobFilterElement fDefaultJobFilterElement;
    
    

	// The Default dataset attributes.
	private DSElement dsElement;

	private String name;
	private String user;
	private String password;
	private String hostname;
	private String webport;
	private String jobport;
	private String hostcp;
	private String localcp;
	private String transfer;
	private String preferred;

	private String connect;
	private String notSymbol;

	private int ixIndex = 0;
	private String status = resConguide.getString("Unknown"); 

	private int iStatus = 0;
	private boolean notificationEnabled = true;


	// TSO connect flag.
	protected boolean fTSOConnectFlag;

	// Job monitor connect flag.
	protected boolean fJMConnectFlag;



	/**
	 * SystemElement constructor
	 */
	public SystemElement(Object model,
					ConnectionsElement parent,
					String name) {
		// The base is built before dsElement and the three vectors are read, but field
		// initializers have already run, so the job filter vector is empty here and the default
		// job filter stays null until set explicitly.
		super(model, parent, "SYSTEM", name);

		// A DSElement always exists after construction, so save can call dsElement.save without a
		// null check.
		dsElement = new DSElement(model, this, "DSElement", "DSElement");

		

		// Get the job filter vector
		Vector jFilters = getJobFilters();
		

		// Set the fDefaultJobFilterElement field with the first JobFilter

		if ( (jFilters.size() > 0) && (jFilters.elementAt(0) != null) )
			fDefaultJobFilterElement =  (JobFilterElement) jFilters.elementAt(0);

	}


	/**
	 * Add DirectoryElement to this SystemElement
	 * @param de  DirectoryElement
	 * @return boolean return true if successful, false otherwise
	 */
	public boolean addDirectory(DirectoryElement de) {
		if(!inspectDe(this, de)) {
			return false;
		}
		directories.add(de);
		return true;
	}


	/**
	 * Add DirectoryElement to this SystemElement
	 * @param String dirName
	 * @return boolean return true if successful, false otherwise
	 */
	public boolean addDirectory(String dirName) {
		Vector dirs = getDirectories();
		// The loop bound is the directories field while elements come from dirs; both are the same
		// vector here because getDirectories returns the field itself.
		for (int i = 0; i < directories.size(); i++) {
			DirectoryElement e = (DirectoryElement)dirs.elementAt(i);
			// This match is case-sensitive, unlike inspectDe, so a name differing only in case
			// from an existing qualifier is still added.
			if (e.getQualifier().equals(dirName)) {
				return false;
			}
		}
		// The new DirectoryElement is built with a null model, unlike directories loaded through
		// the constructor's model.
		DirectoryElement de = new DirectoryElement(null, this, dirName);
		dirs.add(de);
		if (notificationEnabled) {
		}
		// dirs is the same vector as the field, so this call changes nothing beyond the add above.
		setDirectories(dirs);
		return true;
	}
	
		/**
	 * Add JobFilterElement to this SystemElement
	 * @param jfe  JobFilterElement
	 * @return boolean return true if successful, false otherwise
	 */
	public boolean addJobFilter(JobFilterElement jfe) {
		// Duplicate detection is by job filter name, ignoring case; a duplicate is dropped and
		// false returned.
		if(!inspectJFe(this, jfe)) {
			return false;
		}
		jobfilters.add(jfe);
		return true;
	}
	
	/**
	 * Add JobFilterElement to this SystemElement
	 * @param String jobFilterName
	 * @return boolean return true if successful, false otherwise
	 */
	public boolean addJobFilter(String name) {
		Vector jobFilters = getJobFilters();
		for (int i = 0; i < jobFilters.size(); i++) {
			JobFilterElement e = (JobFilterElement)jobFilters.elementAt(i);
			// Match ignores case, the same rule inspectJFe applies when loading.
			if (e.getName().equalsIgnoreCase(name)) {
				return false;
			}
		}
		JobFilterElement jfe = new JobFilterElement(null, this, name);
		jobFilters.add(jfe);
		if (notificationEnabled) {
		}
		setJobFilters(jobFilters);
		return true;
	}


	/**
	 * Add MappingElement to this SystemElement
	 * @param me  MappingElement
	 * @return boolean return true if successful, false otherwise
	 */
	public boolean addMapping(MappingElement me) {
		// Mappings are never checked for duplicates here; inspectMe exists but is not consulted,
		// so a repeated host mapping is kept.
		mappings.add(me);
		if (notificationEnabled) {
		}
		return true;
	}


	/**
	 * Get this SystemElement's connect property
	 * @return String
	 */
	public String getConnect() {
		return connect;
	}


	/**
	 * Get this SystemElement's JobFilterElement property
	 * @return JobFilterElement
	 */
	public JobFilterElement getDefaultJobFilter() {
		return fDefaultJobFilterElement;
	}


	/**
	 * Get this SystemElement's directory Vector
	 * @return Vector of DirectoryElements
	 */
	public Vector getDirectories() {
		// The live vector is returned, not a copy, so callers that add or remove change this
		// element directly.
		return directories;
	}


	/**
	 * Get this SystemElement's DSElement
	 * @return DSElement
	 */
	public DSElement getDSElement() {
		return dsElement;
	}


	/**
	 * Get this SystemElement's hostcp
	 * @return String
	 */
	public String getHostcp() {
		return hostcp;
	}


	/**
	 * Get this SystemElement's hostname property
	 * @return String
	 */
	public String getHostname() {
		return hostname;
	}


	/**
	 * Get this SystemElement's JMConnect property
	 * @return boolean
	 */
	public boolean getJMConnect() {
		return fJMConnectFlag;
	}


	/**
	 * Get this SystemElement's JobFilterElement Vector
	 * @return Vector of JobFilterElements
	 */
	public Vector getJobFilters() {
		return jobfilters;
	}


	/**
	 * Get SystemElement's job port
	 * @return String
	 */
	public String getJobport() {
		return jobport;
	}


	/**
	 * Get SystemElement's localcp
	 * @return String
	 */
	public String getLocalcp() {
		return localcp;
	}


	/**
	 * Get this SystemElement's mapping vector property
	 * @return Vector of MappingElements
	 */
	public Vector getMappings() {
		return mappings;
	}

	/**
	 * Get this SystemElement's name
	 * @return String
	 */
	public String getName() {
		return name;
	}


	/**
	 * Get this SystemElement's password
	 * @return String
	 */
	public synchronized String getPassword() {
	  // An empty or null cached password is replaced by the value from SystemAccess, and that
	  // value is cached in the field; synchronized keeps lookup and caching together.
	  return (password == null || password.equals("")) ? 
			password = SystemAccess.getFFSPassword(name,user) 
			: password;
	}


	/**
	 * Get this SystemElement's password true if it exists and
	 * is not null
	 * @return boolean
	 */
	public boolean getPasswordStatus() {
	  // Reports only the cached field; it does not trigger the lookup getPassword performs, so it
	  // may be false even when a stored password exists.
	  return (password == null || password.equals("")) ? false : true;
	}

	/**
	 * return this object's pop-up menu contributions
	 * @returns null always for SystemElement
	 */
	public Object getPopupContribution() {
		return null;
	}

	/**
	 * Get this SystemElement's preferred drive
	 * @return String
	 */
	public String getPreferred() {
		return preferred;
	}

	/**
	 * Get this SystemElement's preferred drive letter as an index (A = 0)
	 * @return int
	 */
	public int getPreferredIndex() {
  	  if (preferred != null) {
	      // The first letter is upper-cased and offset from 'A', e.g. "c:" gives 2 and "Z" gives
	      // 25. An empty string throws here, and a non-letter yields a value outside 0..25.
	      int index = (int)preferred.toUpperCase().charAt(0) - (int)'A';
	      return index;
	  } else {
	      return -1;
	  }
	}


	/**
	 * @param String propertyName
	 * @return Object
	 */
	public Object getProperty(String propertyName) {
	  // Keys are matched case-sensitively; an unknown key returns null. "password" returns the
	  // cached field without the lookup getPassword does.
	  if (propertyName.equals("sysname")) return name;
	  if (propertyName.equals("user")) return user;
	  if (propertyName.equals("password")) return password;
	  if (propertyName.equals("hostname")) return hostname;
	  if (propertyName.equals("webport")) return webport;
	  if (propertyName.equals("jobport")) return jobport;
	  if (propertyName.equals("notsymbol")) return notSymbol;
	  if (propertyName.equals("status")) return status;
	  if (propertyName.equals("hostcp")) return hostcp;
	  if (propertyName.equals("localcp")) return localcp;
	  if (propertyName.equals("transfer")) return transfer;
	  if (propertyName.equals("preferred")) return preferred;
	  if (propertyName.equals("connect")) return connect;

	  return null;
	}


	/**
	 * Get this SystemElement's sysName
	 * @return String this.name
	 */
	public String getSysName() {
		return name;
	}


	/**
	 * Get this SystemElement's transfer mode index
	 * @return int
	 */
	public int getTransferIndex() {
		return ixIndex;
	}


	/**
	 * Get this SystemElement's TSOConnect property
	 * @return boolean
	 */
	public boolean getTSOConnect() {
		return fTSOConnectFlag;
	}


	/**
	 * Get this SystemElement's user name
	 * @return String
	 */
	public String getUser() {
		return user;
	}


	/**
	 * Get this SystemElement's web port
	 * @return String
	 */
	public String getWebport() {
		return webport;
	}


	/**
	 * Check if DirectoryElement can be added to SystemElement
	 * @param SystemElement se, DirectoryElement de
	 * @return boolean return true if successful, false otherwise
	 */
	public boolean inspectDe(SystemElement se, DirectoryElement de) {
		Vector dirs = se.getDirectories();
		for (int i = 0; i < dirs.size(); i++) {
			DirectoryElement e = (DirectoryElement)dirs.elementAt(i);
			if (e.getQualifier().equalsIgnoreCase(de.getQualifier())) {
				return false;
			}
		}
		return true;
	}


	/**
	 * Check if DirectoryElement can be added to SystemElement
	 * @param SystemElement se, String qualifier
	 * @return boolean return true if successful, false otherwise
	 */
	public boolean inspectDe(SystemElement se, String name) {
		Vector dirs = se.getDirectories();
		for (int i = 0; i < dirs.size(); i++) {
			DirectoryElement e = (DirectoryElement)dirs.elementAt(i);
			if (e.getQualifier().equalsIgnoreCase(name)) {
				return false;
			}
		}
		return true;
	}


	/**
	 * Check if JobFilterElement can be added to SystemElement
	 * @param SystemElement se, JobFilterElement jfe
	 * @return boolean return true if successful, false otherwise
	 */
	public boolean inspectJFe(SystemElement se, JobFilterElement jfe) {
		Vector jobFilters = se.getJobFilters();
		for (int i = 0; i < jobFilters.size(); i++) {
			JobFilterElement e = (JobFilterElement)jobFilters.elementAt(i);
			if (e.getName().equalsIgnoreCase(jfe.getName())) {
				return false;
			}
		}
		return true;
	}


	/**
	 * Check if MappingElement can be added to SystemElement
	 * @param SystemElement se, MappingElement me
	 * @return boolean return true if successful, false otherwise
	 */
	public boolean inspectMe(SystemElement se, MappingElement me) {
		Vector maps = se.getMappings();
		for (int i = 0; i < maps.size(); i++) {
			MappingElement e = (MappingElement)maps.elementAt(i);
			if (e.getHostmap().equalsIgnoreCase(me.getHostmap())) {
				return false;
			}
		}
		return true;
	}


	/**
	 * Load this SystemElement
	 * @param node  Node
	 */
	public void load(Node node) {
		int i;
		Node work;
		NodeList children = node.getChildNodes();
		if (children != null) {
			int len = children.getLength();
			for (i = 0; i < len; i++) {
				int type = children.item(i).getNodeType();
				if (type == Node.ELEMENT_NODE) {
					String nodeName = children.item(i).getNodeName();
					// Unrecognised child element names are ignored, and a repeated element
					// overwrites the earlier value.
					if (nodeName.equals("system-name")) {
						setName(xmlText(children.item(i)));
					} else if (nodeName.equals("host")) {
						setHostname(xmlText(children.item(i)));
					} else if (nodeName.equals("user")) {
						setUser(xmlText(children.item(i)));
					} else if (nodeName.equals("pass")) {
						// setPassword also stores the password through SystemAccess when name and
						// user are already set, so "system-name" and "user" must precede "pass" in
						// the XML for that to happen.
						setPassword(xmlText(children.item(i)));
					} else if (nodeName.equals("web-port")) {
						setWebport(xmlText(children.item(i)));
					} else if (nodeName.equals("job-port")) {
						setJobport(xmlText(children.item(i)));
					} else if (nodeName.equals("not-symbol")) {
						setNotSymbol(xmlText(children.item(i)));
					} else if (nodeName.equals("default-local-codepage")) {
						setLocalcp(xmlText(children.item(i)));
					} else if (nodeName.equals("default-host-codepage")) {
						setHostcp(xmlText(children.item(i)));
					} else if (nodeName.equals("preferred-drive")) {
						setPreferred(xmlText(children.item(i)));
					} else if (nodeName.equals("transfer")) {
						setTransfer(xmlText(children.item(i)));
						// Only the exact text "text" selects index 0; any other value, including a
						// differently cased one, selects 1.
						if (transfer.equals("text")) {
							ixIndex = 0;
						} else {
							ixIndex = 1;
						}
					} else if (nodeName.equals("connect")) {
						// A "connect" element sets the flag to "y" unless its text is "n".
						setConnect(!"n".equals(xmlText(children.item(i))));
					} else if (nodeName.equals("default-dataset-attr")) {
						// A null check is needed because setDSElement can only replace it, never
						// clear it; the fallback uses a null model.
						if (dsElement == null)
							dsElement = new DSElement(null, this, "DSElement", "DSElement");
						dsElement.load(children.item(i));
					} else if (nodeName.equals("qualifier-list")) {
						work = children.item(i);
                                              NodeList dirs = work.getChildNodes(); 
						if (dirs != null) {
							DirectoryElement de = null;
							int dirlen = dirs.getLength();
							for (int j = 0; j < dirlen; j++) {
								if (dirs.item(j).getNodeName().equals("qualifier")) {
									de = new DirectoryElement(null, this, "");
									de.load(dirs.item(j));
									// A qualifier whose name matches an existing one, ignoring
									// case, is silently dropped.
									addDirectory(de);
								}
							}
						}
					} else if (nodeName.equals("mapping-list")) {
						work = children.item(i);
						NodeList maps = work.getChildNodes();
						if (maps != null) {
							MappingElement me = null;
							int maplen = maps.getLength();
							for (int j = 0; j < maplen; j++) {
								if (maps.item(j).getNodeName().equals("mapping")) {
									me = new MappingElement(null, this, "");
									me.load(maps.item(j));
									addMapping(me);
								}
							}
						}
					} // This is end if comparing nodeName with "mapping-list" elmnt
					
				// This is a separate if, not part of the else-if chain; it still runs only for
				// element nodes because it sits inside that check.
				if (nodeName.equals("jobfilter-list")) {
						work = children.item(i);
						NodeList jobFilters = work.getChildNodes();
						if (jobFilters != null) {
							JobFilterElement jfe = null;
							int jobfilterlen = jobFilters.getLength();
							for (int j = 0; j < jobfilterlen; j++) {
								if (jobFilters.item(j).getNodeName().equals("jobfilter")) {
									jfe = new JobFilterElement(null, this, "");
									jfe.load(jobFilters.item(j));
									// Duplicate job filter names are dropped, and the default job
									// filter is not updated from the loaded list.
									addJobFilter(jfe);
								}
							}
						}
					} // This is end if comparing nodeName with "jobfilter-list" elmnt
					
				} // This is end if comparing with Node.ELEMENT_NODE type
			} // This is end for loop
		} // This is end if children != null
	}

  public synchronized boolean PEBBLEconnectDrive(boolean bConnect) {
      return false;       
    }

	/**
	 * Remove a DirectoryElement from SystemElement
	 * @param de  DirectoryElement
	 */
	public void removeDirectory(DirectoryElement de) {


		Vector dirs = getDirectories();

		dirs.removeElement(de);
	}


	/**
	 * Remove a DirectoryElement from SystemElement
	 * @param name
	 */
	public void removeDirectory(String name) {
		Vector dirs = getDirectories();
		for (int i = 0; i < dirs.size(); i++) {
			if (((DirectoryElement)dirs.get(i)).getQualifier().equalsIgnoreCase(name)) {
				// Only the first case-insensitive match is removed; the break also avoids
				// iterating a vector that just shrank.
				removeDirectory((DirectoryElement)dirs.get(i));
				break;
			}
		}
	}


	/**
	 * Remove a JobFilterElement from SystemElement
	 * @param jfe  JobFilterElement
	 */
	public void removeJobFilter(JobFilterElement jfe) {


		Vector jobfilters = getJobFilters();

		jobfilters.removeElement(jfe);
	}


	/**
	 * Remove a JobFilterElement from SystemElement
	 * @param name
	 */
	public void removeJobFilter(String name) {
		Vector jobfilters = getJobFilters();
		for (int i = 0; i < jobfilters.size(); i++) {
			if (((JobFilterElement)jobfilters.get(i)).getName().equalsIgnoreCase(name)) {
				removeJobFilter((JobFilterElement)jobfilters.get(i));
				break;
			}
		}
	}
	
	/**
	 * Remove a MappingElement from SystemElement
	 * @param me  MappingElement
	 */
	public void removeMapping(MappingElement me) {
		Vector maps = getMappings();
		maps.removeElement(me);
	}


	/**
	 * Remove a MappingElement from SystemElement
	 * @param name
	 */
	public void removeMapping(String name) {
		Vector maps = getMappings();
		for (int i = 0; i < maps.size(); i++) {
			if (((MappingElement)maps.get(i)).getHostmap().equalsIgnoreCase(name)) {
				removeMapping((MappingElement)maps.get(i));
				break;
			}
		}
	}


	// toggle connect
	public boolean runConnect(Object model, boolean connect) {
		return false;
    }

  
	/**
	 * Every text node is written even when its field is null; createTextNode then receives null,
	 * so all of these fields should be set before saving.
	 */
	public void save(Document txDoc, Element txParent) {
		
		Element txElname = txDoc.createElement("system-name"); 
		txElname.appendChild(txDoc.createTextNode(name));
		txParent.appendChild(txElname);


		// THESE LINES CREATE THE SMB MAPPING KEYS
	    SystemAccess.writeKey( "SOFTWARE\\IBM\\sash\\smb"
    		,name
    		, "A:\\" + name + "={96D9A7A5-C1F8-11d2-8528-00203515101D}");


		Element txElhost = txDoc.createElement("host"); 
		txElhost.appendChild(txDoc.createTextNode(hostname));
		txParent.appendChild(txElhost);


		Element txEluser = txDoc.createElement("user"); 
		txEluser.appendChild(txDoc.createTextNode(user));
		txParent.appendChild(txEluser);


		Element txEljobport = txDoc.createElement("job-port"); 
		txEljobport.appendChild(txDoc.createTextNode(jobport));
		txParent.appendChild(txEljobport);

		Element txElwebport = txDoc.createElement("web-port"); 
		txElwebport.appendChild(txDoc.createTextNode(webport));
		txParent.appendChild(txElwebport);


		Element txElhostcp = txDoc.createElement("default-host-codepage"); 
		txElhostcp.appendChild(txDoc.createTextNode(hostcp));
		txParent.appendChild(txElhostcp);


		Element txEllocalcp = txDoc.createElement("default-local-codepage"); 
		txEllocalcp.appendChild(txDoc.createTextNode(localcp));
		txParent.appendChild(txEllocalcp);


		Element txEltransfer = txDoc.createElement("transfer"); 
		txEltransfer.appendChild(txDoc.createTextNode(transfer));
		txParent.appendChild(txEltransfer);


		Element txElpreferred = txDoc.createElement("preferred-drive"); 
		txElpreferred.appendChild(txDoc.createTextNode(preferred));
		txParent.appendChild(txElpreferred);


			Element txElconnect = txDoc.createElement("connect"); 
      	txElconnect.appendChild(txDoc.createTextNode(connect));
      	txParent.appendChild(txElconnect);


    Element txElnotSymbol = txDoc.createElement("not-symbol"); 
    txElnotSymbol.appendChild(txDoc.createTextNode(notSymbol));
    txParent.appendChild(txElnotSymbol);

    
    Element txElDSAttr = txDoc.createElement("default-dataset-attr");
		// dsElement writes its content under the new element before it is attached to the parent.
		dsElement.save(txDoc,txElDSAttr);
    txParent.appendChild(txElDSAttr);

    
		Vector dirs = getDirectories();
		
		// An empty list writes no list element at all, which load treats the same as an empty
		// list.
		if (dirs.size() != 0) 
		{
			Element txElQuaList = txDoc.createElement("qualifier-list");
			
    	Element txElQual = null;
		for (int i = 0; i < dirs.size(); i++) 
		{
    	    DirectoryElement e = (DirectoryElement)dirs.elementAt(i);

			txElQual = txDoc.createElement("qualifier");

  	        e.save(txDoc, txElQual);
  	        
      	    txElQuaList.appendChild(txElQual);
			
       	}
        txParent.appendChild(txElQuaList);
  	}
        Vector maps = getMappings();
        if (maps.size() != 0) {
			Element txElMapList = txDoc.createElement("mapping-list");
			Element txElMap = null;
    		for (int i = 0; i < maps.size(); i++) {
    	 	   MappingElement e = (MappingElement)maps.elementAt(i);

			txElMap = txDoc.createElement("mapping");

  	        e.save(txDoc, txElMap);
  	        
      	    txElMapList.appendChild(txElMap);
       	}
        txParent.appendChild(txElMapList);
  	}
		Vector jobFilters = getJobFilters();
        if (jobFilters.size() != 0) {
			Element txElJobFilterList = txDoc.createElement("jobfilter-list");
			Element txElJobFilter = null;
    		for (int i = 0; i < jobFilters.size(); i++) {
    	 	   JobFilterElement e = (JobFilterElement)jobFilters.elementAt(i);

			txElJobFilter = txDoc.createElement("jobfilter");

  	        e.save(txDoc, txElJobFilter);
  	        
      	    txElJobFilterList.appendChild(txElJobFilter);
       	}
        txParent.appendChild(txElJobFilterList);
  	}

    }


	/**
	 * Set the connect statement
	 *
	 * @param String
	 */
	public void setConnect(String value) {
		connect = value;
	}


	/**
	 * Set the connect statement
	 *
	 * @param boolean
	 */
	public void setConnect(boolean value) {
		if(value) {
			connect = "y";
		} else {
			connect = "n";
		}
	}


	/**
	 * Set the "Default" JobFilterElement
	 *
	 * @param JobFilterElement
	 */
	public void setDefaultJobFilter(JobFilterElement jobFilterElement) {
		fDefaultJobFilterElement = jobFilterElement;
	}


	/**
	 * Set this SystemElement's Vector of DirectoryElements
	 *
	 * @param Vector
	 */
	public void setDirectories(Vector dirs) {
		directories = dirs;
	}


	/**
	 * Set this SystemElement's default DSElement
	 *
	 * @param DSElement
	 */
	public void setDSElement(DSElement dsEl) {
		if (dsEl !=  null) 
			dsElement = dsEl;
	}
	  

	/**
	 * Set SystemElement's hostcp property
	 *
	 * @param String
	 */
	public void setHostcp(String value) {
		hostcp = value;
	}


	/**
	 * Set SystemElement's hostname property
	 *
	 * @param String
	 */
	public void setHostname(String value) {
		hostname = value;
	}

	/**
	 * Set this SystemElement's JMConnect property
	 *
	 * @param boolean
	 */
	public void setJMConnect(boolean cFlag) {
		PBPlugin.writeMsg(7," SystemElement::setJMConnect() setting it to "+cFlag);
		fJMConnectFlag = cFlag;
	}


	/**
	 * Set this SystemElement's Vector of JobFilterElements
	 *
	 * @param Vector
	 */
	public void setJobFilters(Vector jobFilters) {
		jobfilters = jobFilters;
	}


	/**
	 * Set SystemElement's jobport
	 *
	 * @param String
	 */
	public void setJobport(String value) {
		jobport = value;
	}


	/**
	 * Set SystemElement's localcp
	 *
	 * @param String
	 */
	public void setLocalcp(String value) {
		localcp = value;
	}


	/**
	 * Set SystemElement's mapping Vector
	 *
	 * @param Vector
	 */
	public void setMappings(Vector maps) {
		mappings = maps;
	}


    /**
	 * Set the name of this SystemElement
	 *
	 * @param String
	 */
	public void setName(String value) {
		name = value;
	}


    /**
	 * Set the password of this SystemElement
	 *
	 * @param String
	 */
	public synchronized void setPassword(String value) {
		password = value;
		// The password is persisted only when name, user and the value are all non-null; otherwise
		// it is only cached in memory.
		if(name != null && user != null && value != null) {
			SystemAccess.setFFSPassword(name,user,value);
		}
	}


	/**
	 * Set the preferred drive with an index in IFFSDefaults.FFS_PREFERRED
	 *
	 * @param int value
	 */
	public void setPreferred(int value) {
		// value must be a valid index into FFS_PREFERRED, otherwise an
		// ArrayIndexOutOfBoundsException is thrown.
		preferred = IFFSDefaults.FFS_PREFERRED[value];
	}


	/**
	 * Set the preferred drive of this SystemElement
	 *
	 * @param String
	 */
	public void setPreferred(String value) {
		preferred = value;
	}


	/**
	 * SystemAccess status codes 1, 2 and 3 map to message keys; any other code shows the "Unknown"
	 * text but is still returned unchanged.
	 */
	public int setStatus() {
		iStatus = SystemAccess.getConnectionStatus( preferred,
      		"\\\\" + ConnectionsUtil.sashServer + "\\" + name);
		switch (iStatus) {
    		case 1: setStatus(
    			resConguide.getString("NotConnected")); break; 
    		case 2: setStatus(
    			resConguide.getString("Connected")); break; 
    		case 3: setStatus(
    			resConguide.getString("Conflict")); break; 
    		default: setStatus(resConguide.getString("Unknown"));
		}
	    return iStatus;
	}


	public void setStatus(String value) {
		status = value;
	}


	/**
	 * Set the transfer mode index into IFFSDefaults.FFS_TRANSPORTS
	 *
	 * @param int value
	 */
	public void setTransfer(int value) {
		// Keeps ixIndex in step with the transfer name; the String overload does not update
		// ixIndex, only load does.
		transfer = IFFSDefaults.FFS_TRANSPORTS[value];
  		ixIndex = value;
    }


	/**
	 * Set the transfer mode of this SystemElement
	 *
	 * @param String
	 */
	public void setTransfer(String value) {
		transfer = value;
	}


	/**
	 * Set this SystemElement's TSOConnect property
	 *
	 * @param boolean
	 */
	public void setTSOConnect(boolean cFlag) {
		fTSOConnectFlag = cFlag;
	}


	/**
	 * Set the user name of this SystemElement
	 *
	 * @param String
	 */
	public void setUser(String value) {
		user = value;
	}


	/**
	 * Set the web port of this SystemElement
	 *
	 * @param String
	 */
	public void setWebport(String value) {
		webport = value;
	}


	/**
	 * Set the not symbol of this SystemElement
	 *
	 * @param String
	 */
  	public void setNotSymbol(String value) {
  		// Stored as a single blank when null or empty, so getNotSymbol can trim without a null
  		// check and save never writes an empty value.
  		notSymbol = oneBlank(value);
  	}


	/**
	 * Get the not symbol of this SystemElement,
	 * trimmed since it may be stored as a single blank
	 *
 	 * @return String
 	 */
	public String getNotSymbol() {
		// A blank stored for empty input comes back as "", so the caller sees empty rather than a
		// space.
		return oneBlank(notSymbol).trim();
	}


	/**
	 * Return a non-null string
	 *
 	 * @return String
 	 */
	private String oneBlank(String value) {
  		if ((value == null) || (value.equals(""))) {
  		// use a single blank for null or empty values
  			value = new String(" ");
  		}
  		return value;
  	}



}
