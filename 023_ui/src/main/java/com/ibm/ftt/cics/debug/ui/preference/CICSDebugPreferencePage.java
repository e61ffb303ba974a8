/*
 * Builds a workbench preference page that keeps a debug tool version, a delete-profile flag and a
 * table of region names with server ports in the plug-in's preference store. When the page's
 * contents are built, loadTable asks the connectable registered under a fixed id for the regions
 * of every plex it returns and pairs each region with its stored port. The table is saved as one
 * XML preference string: a table root holding cicsregion and serverport children in alternating
 * pairs matched by index. performOk writes the edited rows and re-appends stored rows whose
 * regions are absent from the current table, so their ports are not lost.
 */
package com.ibm.ftt.cics.debug.ui.preference;

import com.ibm.cics.core.connections.ConnectionsPlugin;
import com.ibm.cics.core.connections.IConnectionService;
import com.ibm.cics.core.model.CICSTypes;
import com.ibm.cics.core.model.Context;
import com.ibm.cics.core.model.ICPSM;
import com.ibm.cics.model.ICICSObject;
import com.ibm.cics.model.ICICSplex;
import com.ibm.ftt.cics.debug.Activator;
import com.ibm.ftt.cics.debug.CICSDebugTrace;
import com.ibm.ftt.cics.debug.ui.Messages;
import com.ibm.ftt.cics.debug.ui.util.CICSRegionAndServerPortTable;
import com.ibm.ftt.cics.debug.ui.util.CICSRegionServerPortData;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.measured.improvement.ui.preferences.WidgetUtil;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Iterator;
import java.util.Vector;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.ui.IMemento;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.WorkbenchException;
import org.eclipse.ui.XMLMemento;

/**
 * Preference page to set CICS debug related properties
 *
 */

public class CICSDebugPreferencePage extends PreferencePage implements IWorkbenchPreferencePage
{
    
    public static final String COPY_RIGHT = "  Licensed Materials - Property of Examplesoft, 5724-T07, Copyright Examplesoft Corp. 2010 All rights reserved. " + //$NON-NLS-1$
    " US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft Corp."; //$NON-NLS-1$


    /**
     * Index of 12.1 in the version combo, used when the stored version is not among the listed
     * entries and by performDefaults.
     */
    private static final int DEFAULT_VERSION_IDX = 1;
    private CICSRegionAndServerPortTable regionAndServerPortTable;
    private Combo debugToolVersion;
    private Button deleteProfile;
    /**
     * Fetched once when the page is constructed and shared by every method; the launch tab's
     * initializeFrom reads the version key written here.
     */
    private IPreferenceStore store = Activator.getDefault().getPreferenceStore();

    protected Control createContents(Composite parent) {
        Composite composite = WidgetUtil.createComposite(parent, 1, false);
        Composite generalComposite = WidgetUtil.createComposite (composite, 2, false);

        debugToolVersion = WidgetUtil.createCombo(generalComposite, Messages.CICSDebugPreferencePage_3);
        debugToolVersion.setToolTipText(Messages.CICSDebugPreferencePage_3_tooltip); //$NON-NLS-1$
        debugToolVersion.add("11.1"); //$NON-NLS-1$
        debugToolVersion.add("12.1"); //$NON-NLS-1$
        debugToolVersion.add("13.1"); //$NON-NLS-1$

        // indexOf needs an exact match, so an empty or unlisted stored value such as 9.1 gives -1
        // and falls back to DEFAULT_VERSION_IDX.
        int idx = debugToolVersion.indexOf(store.getString("com.ibm.ftt.cics.debug.IBM_DEBUG_TOOL_VERSION")); //$NON-NLS-1$
        if (idx == -1) {
            idx = DEFAULT_VERSION_IDX;
        }
        debugToolVersion.select(idx);

        Composite regionTableComposite = WidgetUtil.createComposite (composite, 1, false);

        WidgetUtil.createLabel(regionTableComposite, Messages.CICSDebugPreferencePage_0);

        // loadTable runs while the page is being built, so the region lookup happens each time
        // these contents are created.
        regionAndServerPortTable = new CICSRegionAndServerPortTable(regionTableComposite, loadTable());

        Group profileGroup = WidgetUtil.createGroup (composite, 1, Messages.CICSDebugPreferencePage_1);
        Composite profileComposite = WidgetUtil.createComposite (profileGroup, 2, false);

        deleteProfile = WidgetUtil.createCheckBox(profileComposite, Messages.CICSDebugPreferencePage_2);
        deleteProfile.setSelection(store.getBoolean("com.ibm.ftt.cics.debug.DELETE_PROFILE")); //$NON-NLS-1$

        setHelpContextIds();

        return composite;
    }

    private void setHelpContextIds() {
        PlatformUI.getWorkbench().getHelpSystem().setHelp(
            getControl(), "com.ibm.etools.zoside.infopop.cdbg0001");
    }


    private Vector<CICSRegionServerPortData> loadTable()  {
        Vector<CICSRegionServerPortData> data = new Vector<CICSRegionServerPortData>();
        //make a call to CPSM to retrieve the regions
        IConnectionService connectionService = ConnectionsPlugin.getDefault().getConnectionService();
        // The cast requires the connectable registered under this id to be an ICPSM; getConnection
        // is called before the plex and definition queries.
        ICPSM cpsm = (ICPSM)connectionService.getConnectable("com.ibm.cics.sm.connection"); //$NON-NLS-1$
        cpsm.getConnection();
        String[] regions = null;
        ICICSplex[] splex = cpsm.getCICSplexes();
        Vector<String> regionsVector = new Vector<String>();
        // Regions from all plexes go into one list in plex order; a name returned by two plexes
        // gets two rows.
        for (int i = 0; i < splex.length; i++) {
            ICICSObject[] cicsObjects = cpsm.getDefinitions(CICSTypes.Region, new Context(splex[i].getName()));
            for (int j = 0; j < cicsObjects.length; j++) {
                regionsVector.add(cicsObjects[j].getName());
            }
        }

        regions = new String[regionsVector.size()];
        regions = regionsVector.toArray(regions);


        // the stored region/port table is read from the preference store
        String regionportinfo = store.getString("com.ibm.ftt.cics.debug.REGION_PORT_INFO"); //$NON-NLS-1$

        CICSDebugTrace.trace(this, Trace.FINE, "store regionportinfo = " + regionportinfo); //$NON-NLS-1$
        // With nothing stored, every region gets an empty port.
        if (regionportinfo == null || regionportinfo.equalsIgnoreCase("")) { //$NON-NLS-1$
            for (int i = 0; i < regions.length; i++) {
                data.add(new CICSRegionServerPortData(regions[i], "")); //$NON-NLS-1$
            }
            return data; 
        }
        StringReader reader= new StringReader(regionportinfo);
        try {
            // get the the children for cicsregion and serverport tags
            XMLMemento tableMemento = XMLMemento.createReadRoot(reader);
            // The arrays are read in parallel, so the j-th serverport belongs to the j-th
            // cicsregion, the order in which performOk writes them.
            IMemento[] cicsregions = tableMemento.getChildren("cicsregion"); //$NON-NLS-1$
            IMemento[] serverports = tableMemento.getChildren("serverport"); //$NON-NLS-1$
            // Stored regions the connection did not return produce no row; performOk keeps them by
            // copying them back from the store.
            for (int i = 0; i < regions.length; i++) {
                String serverport = ""; //$NON-NLS-1$
                for (int j = 0; j < cicsregions.length; j++) {
                    // The match ignores case and takes the first stored entry: a stored R1 with
                    // port 9000 gives a live region r1 the port 9000, and a region with no stored
                    // entry keeps an empty port.
                    if (cicsregions[j].getTextData().equalsIgnoreCase(regions[i])) {
                        serverport = serverports[j].getTextData();
                        break;
                    }
                }
                // A serverport element without text yields null from getTextData, which becomes an
                // empty string.
                serverport = serverport == null ? "" : serverport; //$NON-NLS-1$
                data.add(new CICSRegionServerPortData(regions[i], serverport));
            }
        } catch (WorkbenchException e) {
            e.printStackTrace();
            
        }

        return data;
    }

    /*
     * @see IWorkbenchPreferencePage#init(IWorkbench)
     */
    public void init(IWorkbench workbench) {
    }

    /**
     * Resets only the version and delete-profile widgets; the region table rows are left
     * unchanged.
     */
    protected void performDefaults() {
        debugToolVersion.select(DEFAULT_VERSION_IDX);
        deleteProfile.setSelection(store.getDefaultBoolean("com.ibm.ftt.cics.debug.DELETE_PROFILE")); //$NON-NLS-1$
    }

    @Override
    public boolean performOk() {
        store.setValue("com.ibm.ftt.cics.debug.IBM_DEBUG_TOOL_VERSION", debugToolVersion.getText()); //$NON-NLS-1$
        store.setValue("com.ibm.ftt.cics.debug.DELETE_PROFILE", deleteProfile.getSelection()); //$NON-NLS-1$

        Iterator<CICSRegionServerPortData> iterator = regionAndServerPortTable.getTableList().iterator();
        // With no rows, the stored region and port string is left untouched, keeping whatever was
        // saved before.
        if (!iterator.hasNext()) {
            return super.performOk();
        }
        StringWriter writer = new StringWriter();
        // Each row becomes a cicsregion child followed by a serverport child, keeping the index
        // pairing that loadTable relies on.
        XMLMemento tableMemento = XMLMemento.createWriteRoot("table");  //$NON-NLS-1$

        XMLMemento cicsRegionMemento = null;
        XMLMemento serverportMemento = null;
        while (iterator.hasNext()) {
            CICSRegionServerPortData data = iterator.next();
            cicsRegionMemento = (XMLMemento) tableMemento.createChild("cicsregion"); //$NON-NLS-1$
            cicsRegionMemento.putTextData(data.getCICSRegionName());
            serverportMemento = (XMLMemento) tableMemento.createChild("serverport"); //$NON-NLS-1$
            serverportMemento.putTextData(data.getServerPort());
        }
        // before we save, add the stored entries whose regions are not in the current table
        StringReader reader = null;
        try {
            String regionportinfo = store.getString("com.ibm.ftt.cics.debug.REGION_PORT_INFO"); //$NON-NLS-1$

            CICSDebugTrace.trace(this, Trace.FINE, "<begin> store regionportinfo = " + regionportinfo); //$NON-NLS-1$
            if (regionportinfo != null && !regionportinfo.equalsIgnoreCase("")) { //$NON-NLS-1$
                reader = new StringReader(regionportinfo);

                XMLMemento initTableMemento = XMLMemento.createReadRoot(reader);

                IMemento[] initCICSregions = initTableMemento.getChildren("cicsregion"); //$NON-NLS-1$
                IMemento[] initServerports = initTableMemento.getChildren("serverport"); //$NON-NLS-1$

                // get the cicsregions from the table
                IMemento[] cicsRegions = tableMemento.getChildren("cicsregion"); //$NON-NLS-1$

                // Merge example: stored R1:9000 and R2:9001 with a current table holding only
                // R1:9100 gives R1:9100 followed by a copy of R2:9001, so the current port wins
                // and R2 is kept.
                for (int i = 0; i < initCICSregions.length; i++) {
                    // if initCICSregions[i] is not in cicsRegions
                    boolean cicsRegionExists = false;

                    IMemento initCICSRegion = null;    
                    IMemento initServerport = null; 
                    // The current table has at least one row on this path, so the inner loop
                    // always records the stored pair for index i before comparing it
                    // case-insensitively with each current region.
                    for (int j = 0; j < cicsRegions.length; j++) {
                        // an existing region keeps the server port from the current table
                        initCICSRegion = initCICSregions[i];
                        initServerport = initServerports[i];
                        if (initCICSRegion.getTextData().equalsIgnoreCase(cicsRegions[j].getTextData())) {
                            cicsRegionExists = true;
                            break;
                        }
                    }
                    if (cicsRegionExists)
                        continue;
                    // stored region is not in the current table, add it
                    if (initCICSRegion != null)
                        tableMemento.copyChild(initCICSRegion);
                    if (initServerport != null)
                        tableMemento.copyChild(initServerport);
                }
            }
            tableMemento.save(writer);

            CICSDebugTrace.trace(this, Trace.FINE, "<end> store regionportinfo = " + writer.toString()); //$NON-NLS-1$
        } catch (IOException e) {
            e.printStackTrace();
        } catch (WorkbenchException e) {
            e.printStackTrace();
        }
        
        // The writer's text is stored even when reading the old value or saving failed, in which
        // case it holds whatever was written before the failure, possibly nothing.
        store.setValue("com.ibm.ftt.cics.debug.REGION_PORT_INFO", writer.toString()); //$NON-NLS-1$

        return super.performOk();
    }

}
