/*
 * Keeps one HLAsmModel per source path and serializes building, updating, removing and querying
 * those models by locking on one shared map. generateModel must run for a path before any find
 * method for that path, because each find reads the stored model directly. The status element is
 * read only by generateModel, to reach the server logger.
 */
package com.ibm.cdz.remote.search.miners.hlasm;

import java.util.HashMap;

import org.eclipse.dstore.core.model.DataElement;
import org.eclipse.dstore.core.server.IServerLogger;

public class HLAsmModelFactory {


	// asynchronous info maps
	HashMap _threads = new HashMap();
	
	/**
	 * Models keyed by source path. Every access in this class happens while synchronized on
	 * _threads.
	 */
	HashMap _models = new HashMap();
	
	 public HLAsmModelFactory()
   {
   }
	
   /**
    * An existing model is updated in place, which reloads its cached items only when the search
    * path changed. Otherwise a new model is built and stored.
    */
   public void generateModel(DataElement status, 
                   String path, String copyList, String macroList, 
                   String searchPath, IHLAsmCodeReaderFactory factory)
   {
                synchronized(_threads)                             
                {
                     IServerLogger logger = status.getDataStore().getClient().getLogger();
                     HLAsmModel model = (HLAsmModel)_models.get(path);
                     if (model != null){
						model.updateModel(copyList, macroList, searchPath, factory);
                     } else {
						model = new HLAsmModel(path, copyList, macroList, searchPath, factory, logger);
						_models.put(path, model);
                     }
                	
		}                              
	}

    /**
     * After this call, find methods for the path need generateModel to run again first.
     */
    public void cleanupModel(DataElement status, String path) {
                synchronized(_threads)                             
                {
			_models.remove(path);
                     _threads.remove(path);
                        }
   }
   
   /**
    * The status argument is not read by this method or by the other find methods.
    */
   public HLAsmMacro findMacro (DataElement status,  String path, String macro){
           synchronized(_threads)                             
           {
                   HLAsmModel model = (HLAsmModel)_models.get(path);
                   return model.findMacro(macro);
           }
   }

   public HLAsmDSECT findUsingDrop (DataElement status, String path, String label){
           synchronized(_threads)                             
           {
				HLAsmModel model = (HLAsmModel)_models.get(path);
				return model.findDsect(label);
           }
   }

   public HLAsmLabel findParameter (DataElement status, String path, String parameter, String usingDomains){
           synchronized(_threads)                             
           {
			HLAsmModel model = (HLAsmModel)_models.get(path);
			return model.findLabel(parameter, usingDomains);
		}
	}

   public HLAsmCopy findCopy (DataElement status, String path, String copy){
           synchronized(_threads)                             
           {
			HLAsmModel model = (HLAsmModel)_models.get(path);
			return model.findCopy(copy);
		}
	}
}
