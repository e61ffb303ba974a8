package com.ibm.ftt.resources.zos.configurations;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

import org.eclipse.osgi.util.NLS;
import org.osgi.framework.Version;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;
import org.xml.sax.helpers.XMLReaderFactory;

/**
 * Parser of an installation configuration file.
 * 
 */
public class InstallConfigParser extends DefaultHandler implements InstallConfigConstants
{
    public static final String COPY_RIGHT =
        "  Licensed Materials - Property of IBM,"
            + " 5724-T07, Copyright IBM Corp. 2010"
            + " All rights reserved.  US Government Users Restricted Rights -"
            + " Use, duplication or disclosure restricted by GSA ADP Schedule"
            + " Contract with IBM Corp.";

    private XMLReader xr;

    /**
     * Reset at every element start, so it only holds text read since the most recent opening tag.
     */
    private StringBuffer buffer = new StringBuffer();

    private InstallConfig installConfig;

    private InstallConfig.OfferingConfig offeringConfig;

    private Version minimumVersion, maximumVersion;

    /**
     * Describe the "install" element being read. clearInstall sets both inclusive flags back to
     * true.
     */
    private boolean minimumInclusive, maximumInclusive, isForcedInstall;

    private String responseFileName;

    /**
     * Creates a parser for installation configuration files. It uses the SAX
     * parser in the Java platform.
     * 
     * @throws SAXException If the SAX parser reports an error.
     */
    public InstallConfigParser() throws SAXException
    {
        xr = XMLReaderFactory.createXMLReader();
        // Do not resolve external entities in the configuration file
        try
        {
            // If the reader rejects either feature, the exception is swallowed and parsing goes on
            // with the reader's own entity handling.
            xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
            xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        }
        catch (SAXNotRecognizedException | SAXNotSupportedException e)
        {
            // the parser does not support these features
        }
        // With DefaultHandler as error handler, recoverable errors and warnings are ignored and
        // only fatal errors throw.
        xr.setContentHandler(this);
        xr.setErrorHandler(this);
    }

    /**
     * Starts parsing an installation configuration file at the given path.
     * 
     * @param filePathName The path of the file to be parsed.
     * @return The top level InstallConfig object.
     * @throws FileNotFoundException If the file is not found.
     * @throws IOException If unable to read the file.
     * @throws SAXException If the SAX parser reports an error.
     */
    public InstallConfig parse(String filePathName)
        throws FileNotFoundException, IOException, SAXException
    {
        installConfig = new InstallConfig();
        File file = new File(filePathName);
        // A missing file is not an error: the caller gets an InstallConfig with no offerings.
        if (file.exists())
        {
            // Range fields are reset because the same parser instance can be used for several
            // files.
            clearInstall();
            xr.parse(new InputSource(new FileReader(filePathName)));
        }
        return installConfig;
    }

    /**
     * Processes the data at the start of each element in the file.
     * 
     * @param uri The namespace of the element.
     * @param localName The name of the element without namespace prefix.
     * @param name The name of the element including the namespace prefix.
     * @param attributes The attributes of the element.
     */
    @Override
    public void startElement(
        String uri, String localName, String name, Attributes attributes)
            throws SAXException
    {
        buffer.setLength(0); // just start fresh
        // Tags match on the local name, ignoring case, so "INSTALL" and "install" are treated
        // alike.
        if (localName.equalsIgnoreCase("installedOffering"))
        {
            String installedOfferingId = attributes.getValue("id");
            if (installedOfferingId == null)
            {
                String msg = NLS.bind("Missing {0} in {1}", "id", // NLS
                    "installedOffering"); 
                throw new SAXException(msg);
            }
            // Held until the matching end tag, where it is added to installConfig.
            offeringConfig = installConfig.new OfferingConfig(installedOfferingId);
        }
        else if (localName.equalsIgnoreCase("install"))
        {
            // offeringConfig is non-null only between an installedOffering start tag and its end
            // tag, so a stray "install" is rejected here.
            if (offeringConfig == null)
            {
                String msg = NLS.bind("Missing {0} enclosing {1}", // NLS
                    "installedOffering", "install");
                throw new SAXException(msg);
            }
            // Resets values left by a previous install element, so bounds the new range omits stay
            // null and inclusive.
            clearInstall();
            String installedVersion = attributes.getValue("installedVersion");
            String forcedUpgradeVersion = attributes.getValue("forcedUpgradeVersion");
            if (installedVersion == null && forcedUpgradeVersion == null)
            {
                String msg = NLS.bind("Missing {0} enclosing {1}", // NLS
                    "installedOffering or forcedUpgradeVersion", // NLS
                    "install");
                throw new SAXException(msg);
            }
            // installedVersion wins when both attributes are given. The install is marked forced
            // only when installedVersion is absent, e.g. forcedUpgradeVersion="[1.0,2.0)" alone.
            String versionRange = installedVersion != null ?
                installedVersion :  forcedUpgradeVersion;
            isForcedInstall = installedVersion == null;
            try
            {
                // A badly formed version makes the OSGi Version constructor throw
                // IllegalArgumentException, which is wrapped here as a SAXException.
                parseVersionRange(versionRange);
            }
            catch (Exception e)
            {
                String msg = NLS.bind("Exception when parsing {0}=\"{1}\"", // NLS
                    "installedVersion", versionRange);
                throw new SAXException(msg, e);
            }
            // Optional attribute; stays null when absent.
            responseFileName = attributes.getValue("responseFile");
        }
    }

    /**
     * Processes data at the end of an element.
     * 
     * @param uri The namespace of the element.
     * @param localName The name of the element without namespace prefix.
     * @param name The name of the element including the namespace prefix.
     */
    @Override
    public void endElement(String uri, String localName, String name)
        throws SAXException
    {
        if (localName.equalsIgnoreCase("installedOffering"))
        {
            // The offering is registered only once its end tag is reached, after all of its
            // install elements have been added.
            installConfig.addOfferingConfig(offeringConfig);
            offeringConfig = null;
        }
        else if (localName.equalsIgnoreCase("install"))
        {
            // offeringConfig cannot be null here, because the start of "install" throws when it
            // is.
            offeringConfig.addInstall(minimumVersion, minimumInclusive,
                maximumVersion, maximumInclusive, isForcedInstall, responseFileName);
            clearInstall();
        }
    }

    /**
     * Appends characters read from the file to the buffer.
     * 
     * @param ch The character array.
     * @param start The starting position of the first character.
     * @param length The number of characters.
     */
    @Override
    public void characters(char[] ch, int start, int length)
        throws SAXException
    {
        buffer.append(ch, start, length);
    }

    /**
     * Clears the data read from the file for an "install" element.
     */
    private void clearInstall()
    {
        minimumVersion = null;
        maximumVersion = null;
        minimumInclusive = true;
        maximumInclusive = true;
        responseFileName = null;
    }

    /**
     * Parses the string representation of a range of versions. The format is as
     * described in OSGi spec.
     * 
     * @param versionRange The string representation of a range of versions.
     * @throws Exception If there is any formatting error.
     */
    private void parseVersionRange(String versionRange) throws Exception
    {
        // A null or one-character value leaves the range unset (null bounds) and raises no error.
        // The length check is done before trimming.
        if (versionRange == null || versionRange.length() < 2) return;
        
        versionRange = versionRange.trim();
        int len = versionRange.length();
        String left = versionRange.substring(0, 1);
        if (left.equals("["))
        {
            minimumInclusive = true;
        }
        else if (left.equals("("))
        {
            minimumInclusive = false;
        }
        else
        {
            String msg = NLS.bind("{0} must begin with {1} or {2}", // NLS
                new Object[]{"installedVersion", "[", "("});
            throw new SAXException(msg);
        }
        String right = versionRange.substring(len-1);
        if (right.equals("]"))
        {
            maximumInclusive = true;
        }
        else if (right.equals(")"))
        {
            maximumInclusive = false;
        }
        else
        {
            String msg = NLS.bind("{0} must end with {1} or {2}", // NLS
                new Object[]{"installedVersion", "]", ")"});
            throw new SAXException(msg);
        }
        // Example: "[1.0, 2.0)" gives minimum 1.0 inclusive and maximum 2.0 exclusive. "[]" leaves
        // both bounds null.
        versionRange = versionRange.substring(1, len-1).trim();
        if (versionRange.length() == 0) return;
        
        int i = versionRange.indexOf(',');
        if (i == -1)
        {
            // A single version with no comma means exactly that version: "[1.0]" sets both bounds
            // to 1.0.
            minimumVersion = new Version(versionRange);
            maximumVersion = new Version(versionRange);
        }
        else
        {
            String s = versionRange.substring(0, i).trim();
            // An empty side leaves that bound null, e.g. "[,2.0]" sets only the maximum.
            if (s.length() > 0) minimumVersion = new Version(s);
            if (versionRange.length() > i+1)
            {
                s = versionRange.substring(i+1).trim();
                if (s.length() > 0) maximumVersion = new Version(s);
            }
        }
    }
}
