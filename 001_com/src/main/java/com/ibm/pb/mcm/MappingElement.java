package com.ibm.pb.mcm;

import com.ibm.ftt.core.model.ZOSResourceIdentifier;
import com.ibm.ftt.ui.views.navigator.PBPlugin;
import com.ibm.ftt.util.general.CompositeStringTokenizer;

import java.util.NoSuchElementException;
import java.util.ResourceBundle;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Maps a local file extension to a host name pattern, with a data transfer mode, and reads and
 * writes the three values as XML child elements.
 */
public class MappingElement extends BaseElement implements IFFSDefaults {

    private static final String COPY_RIGHT =
        "  Licensed Materials - Property of IBM, 5724-B67, "
            + "(C) Copyright IBM Corp. 2000-2001, 2002 All rights reserved. "
            + " US Government Users Restricted Rights - "
            + "Use, duplication or disclosure restricted by GSA ADP Schedule "
            + "Contract with IBM Corp.";
    private static ResourceBundle resConguide =
        ResourceBundle.getBundle("Conguide");
    private String local; // Local file extension
    private String host; // Host file extension
    private String transfer; // Data transfer mode
    /**
     * Kept in step with transfer: 0 when the mode is the first transport (text), 1 for any other
     * mode.
     */
    private int ixIndex = 0; // Data transfer index

    /**
     * Creates a mapping element.
     * @param model the model
     * @param parent com.ibm.pb.mcm.SystemElement
     * @param name java.lang.String
     */
    public MappingElement(Object model, SystemElement parent, String name) {
        super(model, parent, "MAPPING", name);
    }

    /** Gets hostmap. */
    public String getHostmap() {
        return host;
    }
    /** Gets localmap. */
    public String getLocalmap() {
        return local;
    }
    /** 
     * Inherited method<br>
     * No menu is associated with this object.
     */
    public Object getPopupContribution() {
        return null;
    }

    /** Inherited method<br> */
    public Object getProperty(String propertyName) {

        // Unknown property names yield null rather than an exception.
        if (propertyName.equals("local"))
            return local;
        else if (propertyName.equals("host"))
            return host;
        else if (propertyName.equals("transfer"))
            return transfer;
        else
            return null;
    }
    /** Gets transfer. */
    public String getTransfer() {
        return transfer;
    }
    /** Gets trans index. */
    public int getTransferIndex() {
        return (ixIndex);
    }
    /** Loads values from 'node'. */
    public void load(Node node) {

        int type;
        String nodeName;
        int len;
        NodeList children = node.getChildNodes();

        // A node without children leaves every field unchanged.
        if (children == null)
            return;

        len = children.getLength();
        for (int i = 0; i < len; i++) {
            type = children.item(i).getNodeType();

            // Only element children count; text and whitespace nodes between elements are skipped.
            if (type == Node.ELEMENT_NODE) {
                nodeName = children.item(i).getNodeName();

                // Unknown element names are ignored, and a repeated element overwrites the earlier
                // value.
                if (nodeName.equals("host-name"))
                    setHostmap(xmlText(children.item(i)));
                else if (nodeName.equals("local-ext"))
                    setLocalmap(xmlText(children.item(i)));
                else if (nodeName.equals("transfer")) {
                    setTransfer(xmlText(children.item(i)));
                    // Recomputes the index from the literal "text" after setTransfer has already
                    // set it, so this result is the one kept.
                    if (transfer.equals("text")) {
                        ixIndex = 0;
                    }
                    else {
                        ixIndex = 1;
                    }
                }

            }
        }
    }
    /** Save values in Document parent txParent in document txDoc. */
    public void save(Document txDoc, Element txParent) {

        // Writes the elements in the order local-ext, host-name, transfer; load accepts any order.
        Element txEllocal = txDoc.createElement("local-ext");
        txEllocal.appendChild(txDoc.createTextNode(local));
        txParent.appendChild(txEllocal);

        Element txElname = txDoc.createElement("host-name");
        txElname.appendChild(txDoc.createTextNode(host));
        txParent.appendChild(txElname);

        Element txEltransfer = txDoc.createElement("transfer");
        txEltransfer.appendChild(txDoc.createTextNode(transfer));
        txParent.appendChild(txEltransfer);
    }
    /** Sets the hostmap. */
    public void setHostmap(String value) {

        host = value;
    }
    /** Sets the localmap. */
    public void setLocalmap(String value) {

        local = value;
    }
    /** Sets the transfer. */
    public void setTransfer(int value) {

        // The value indexes FFS_TRANSPORTS directly, so an index outside that array throws
        // ArrayIndexOutOfBoundsException.
        transfer = FFS_TRANSPORTS[value];
        ixIndex = value;
    }
    /** Sets the transfer. */
    public void setTransfer(String value) {

        transfer = value;
        // Any string other than the first transport maps to index 1, including values not in
        // FFS_TRANSPORTS.
        if (value.equals(FFS_TRANSPORTS[0])) {
            ixIndex = 0;
        }
        else {
            ixIndex = 1;
        }
    }

    /**
     * Does the specified host mapping match the specified host dataset name? 
     * Note: Host dataset name must be fully qualified.
     * @param      zIdentifier ZOSResourceIdentifier of host dataset
     * @param      hostMapping A leading "**" = one or more qualifiers
     * @return     true = a match; otherwise false.
     */
    public static boolean matchHostMapping(ZOSResourceIdentifier zIdentifier,
                                           String hostMapping) {

        PBPlugin.writeMsg(7,
                          "*** com.ibm.pb.mcm." + "MappingElement.matchHostMapping(ZOSResourceIdentifier" + ",String) begins ...");
        boolean retVal = true;
        // Both the name and the pattern are upper-cased, so matching ignores case.
        String name = zIdentifier.getDatasetName().toUpperCase();
        // The "**" delimiters come back as tokens, so a leading wildcard is seen as its own token.
        CompositeStringTokenizer tokens =
            new CompositeStringTokenizer(hostMapping.toUpperCase(), 
                                         "**", true);

        int ix = 0;
        boolean vMore = false;
        String str = null;
        // With a leading "**", the next token is the literal suffix that must end the name. For
        // example, "**COBOL" against "USER.SRC.COBOL" finds COBOL at 9, and 9 + 5 = 14 equals the
        // name length, so it matches.
        str = tokens.nextToken();
        if (str.equals("**")) {
            vMore = true;
            try {
                str = tokens.nextToken();
            }
            catch( NoSuchElementException e ) {
                // A pattern of only "**" has no second token; ix is set to the end of the name.
                ix = name.length(); // tail of name
            }
        }
        int ix2 = name.lastIndexOf(str);
        // Without a leading "**", the literal must start at position 0.
        if (!vMore && ix2 != ix)
            retVal = false;

        ix = ix2 + str.length();
        vMore = false; // final token must match
        // The literal must also end exactly at the end of the name, so a pattern without "**"
        // matches only the whole name.
        if (!vMore && ix != name.length())
            retVal = false;

        PBPlugin.writeMsg(7, 
                          "*** com.ibm.pb.mcm." + "MappingElement.matchHostMapping(ZOSResourceIdentifier" + ",String) ends.");
        return (retVal);

    } // matchHostMapping

    /**
     * Does the specified host mapping match the specified host dataset name? 
     * Note: Host dataset name must be fully qualified.
     * @param      ipath IPath of host dataset
     * @param      hostMapping A leading "**" = one or more qualifiers
     * @return     true = a match; otherwise false.
     */
    public static boolean matchHostMapping(IPath ipath, String hostMapping) {

        PBPlugin.writeMsg(7,
                          "*** com.ibm.pb.mcm." + "MappingElement.matchHostMapping(IPath,String) begins ...");
        boolean retVal = false;
        ZOSResourceIdentifier zIdentifier = null;

        // If the path cannot be resolved, the CoreException is logged and the method returns
        // false.
        try {
            zIdentifier = ZOSResourceIdentifier.getResourceIdentifier(ipath);
            retVal = matchHostMapping(zIdentifier, hostMapping);
        }
        catch (CoreException e) {
            PBPlugin.writeMsg(4,
                              "*** com.ibm.pb.mcm." + "MappingElement.matchHostMapping: exception",
                              e);
        }
        PBPlugin.writeMsg(7,
                          "*** com.ibm.pb.mcm." + "MappingElement.matchHostMapping(IPath,String) ends.");
        return (retVal);

    } // matchHostMapping

    /**
     * Checks whether string is a valid host format extension.
     * @param     hostMapping A leading "**" = one or more qualifiers.
     * @return    true = is valid, false = no.
     */
    public static boolean isValidHostMapping(String hostMapping) {

        // A valid mapping starts with "**" and has no further '*' and no '.'. "**COBOL" is valid,
        // while "**A.B" and "**C*" are not.
        boolean retVal = 
         hostMapping.startsWith("**") && hostMapping.indexOf(".") < 0
            && hostMapping.indexOf("*", 2) < 0;
        return (retVal);
    }

    /**
     * Formats a qualifier name for the host by 
     * pre-pending it with double star "**" (required). 
     * @param      name A qualifier name (required).
     * @return     Qualifier name formatted for host.
     */
    public static String prependStarStar(String name) {

        // Throws IllegalArgumentException when the name holds a '.' or a '*', because the result
        // would fail validation.
        String retVal = new StringBuffer().append("**").append(name).toString();

        if (!isValidHostMapping(retVal)) 
            throw (new IllegalArgumentException());
        return (retVal);
    }

    /**
     * Removes the leading "**" from a valid host mapping string.
     * @param      hostMapping formatted for host.
     * @return     Name formatted without "**"
     */
    public static String removeStarStar(String hostMapping) {

        String retVal = null;

        // Needs at least one character after "**", so a bare "**" is rejected along with null and
        // invalid mappings.
        if (hostMapping == null || hostMapping.length() < 3
            || !isValidHostMapping(hostMapping)) 
            throw (new IllegalArgumentException());
        else
            retVal = hostMapping.substring(2);
        return (retVal);
    }

}
