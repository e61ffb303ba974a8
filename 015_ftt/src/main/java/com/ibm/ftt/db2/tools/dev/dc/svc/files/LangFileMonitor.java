package com.ibm.ftt.db2.tools.dev.dc.svc.files;

import com.ibm.db2.tools.dev.dc.cm.util.ObjectID;
import com.ibm.db2.tools.dev.dc.util.message.ServiceMsgUtil;
import com.ibm.ftt.db2.tools.dev.dc.cm.LangComponentMgr;
import com.ibm.ftt.db2.tools.dev.dc.svc.LangService;

import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * This class is used to monitor a file by comparing the timestamp on the file
 * with a previously set timestamp for change.
 * When a change is found it sends a message through ServiceMsgUtil.
 * It maintains a list of files.  This list can be added to using addMonitor and 
 * removed from using removeMonitor.
 *
 */
public class LangFileMonitor extends LangService implements Runnable {
  private Hashtable myFileList;
  private Vector files;
  private Enumeration fileNumerator;
  private String[] filenames = null;
  private long[] filetimes;
  private long timeStamp;
  private ObjectID[] locatorids;

  private class MyFileObject {
    File filename;
    long timestamp;
    ObjectID locatorid; 
  
    public MyFileObject(File filename, long timestamp, ObjectID locatorid) {
      this.filename = filename;
      this.timestamp = timestamp;
      this.locatorid = locatorid;
    }
  }

  /**
   * LangFileMonitor Constructor
   * Creates a LangFileMonitor object which is a thread
   * that will poll the files in a specified file list every 1 second.
   */
  public LangFileMonitor(LangComponentMgr cm) {
    super(cm);
    myFileList = new Hashtable();
    fileNumerator = null;
    // The polling thread starts inside the constructor, so checkFile can run before a subclass
    // constructor has finished; files added later are picked up on the next one-second tick.
    Thread t = new Thread(this);
    t.start();
  }

  /**
   * run
   * starts the thread 
   * Every 1 second it will check the files list
   */
  public void run() {
   
    // The loop ends when running is cleared elsewhere or when the sleep is interrupted; an
    // interrupt stops monitoring for good.
    while(super.running) {
      try {
        Thread.sleep(1000);
        checkFile();
      } catch (InterruptedException ie) {
        System.out.println(". . . In FMy - interrupted. .");
        super.running = false;
      }
    }
  }

  /**
   * addMonitor
   * In order to make sure we don't get a concurrent modification of the filelist
   * while it is enumerated in checkFile, we are placing this method in a synchronized
   * block
   *
   * @param filename is the filename to monitor
   * @param timestamp is the timestamp on the file when it is first started
   * @param locatorID is the locatorid of the build object for the file list monitored
   */
  public void addMonitor(String filename, long timestamp, ObjectID locatorID) {
    // Entries are keyed by locator ID, so adding a second file under the same ID replaces the
    // earlier entry rather than monitoring both.
    synchronized(myFileList) {
      myFileList.put(locatorID, new MyFileObject(new File(filename), timestamp, locatorID));
    }
  }

  /**
   * removeMonitor
   * In order to make sure we don't get a concurrent modification of the filelist
   * while it is enumerated in checkFile, we are placing this method in a synchronized
   * block
   *
   * @param locatorID is the locatorid of the build object to remove from the file list
   * that is being monitored
   */
  public void removeMonitor(ObjectID locatorID) {
    // Removing an ID that is not present leaves the table unchanged. The lock makes the removal
    // wait until any checkFile pass in progress has finished.
    synchronized(myFileList) { 
      myFileList.remove(locatorID);
    }
  }

  /**
   * checkFile
   * This is the method that compares the original timestamp with the timestamp on the file
   * In order to make sure we don't get a concurrent modification of the filelist
   * while it is enumerated, we are placing this method in the same synchronized
   * block as add and remove.
   * If a change is found, it will send a message through ServiceMsgUtil
   */
  void checkFile(){
    // Add, remove and check all lock the same table, so no entry can be added or removed while
    // this enumeration is running.
    synchronized(myFileList) {
      for(fileNumerator = myFileList.elements(); fileNumerator.hasMoreElements(); ) {
        MyFileObject element = (MyFileObject)fileNumerator.nextElement();
        timeStamp = element.filename.lastModified();
        ObjectID id = element.locatorid;
       
        // Any difference counts as a change, including an older time. A file that is deleted makes
        // File.lastModified return 0, so the deletion is reported once, as a change.
        if (timeStamp != element.timestamp) {
          // The message carries the previously recorded time, not the new one. Storing the new
          // time afterwards means each change is reported only once.
          ServiceMsgUtil.putMessage((String)element.filename.getAbsolutePath(), 
            element.timestamp);
          ((MyFileObject)myFileList.get(id)).timestamp = timeStamp;
        }
      }
    }
  }
}
