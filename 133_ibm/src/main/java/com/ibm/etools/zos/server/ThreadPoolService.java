/*
 * Runs submitted Runnable tasks on a fixed set of worker threads that the constructor creates and
 * starts. execute appends a task to a shared FIFO queue and wakes one waiting worker. Each worker
 * takes the oldest task, runs it outside the lock, and loops back for more. The queue list also
 * serves as the monitor that guards both the queue and the busy-worker counter.
 */
package com.ibm.etools.zos.server;

import java.util.LinkedList;

/**
 * thread pool implementation
 */
public class ThreadPoolService 
{
    private int _totalThreads;
    private int _activeThreads;
    /**
     * Shared FIFO of pending tasks. Its monitor also guards _activeThreads, so workers update the
     * counter only inside synchronized(_waitQueue).
     */
    private LinkedList _waitQueue;
    private WorkThread[] _threads;

    public ThreadPoolService(int totalThreads) 
    {
        _totalThreads = totalThreads;
        _activeThreads = 0;
        _waitQueue = new LinkedList();
        _threads = new WorkThread[_totalThreads];
        for (int i = 0; i < _totalThreads; i++) 
        {
            _threads[i] = new WorkThread(this);
            _threads[i].start();
        }
    }

    public void execute(Runnable runnable) 
    {
      synchronized (_waitQueue) 
      {
    	  // When every worker is busy the task stays queued until a worker finishes and takes it.
    	  _waitQueue.addLast(runnable);
    	  // notify wakes at most one waiting worker for the one task just added.
    	  if (_activeThreads < _totalThreads) 
    	  {
    		  _waitQueue.notify();
    	  }
      }
    }

    public int getNumberOfThreads() 
    {
        // Reports the workers currently running a task, not the pool size passed to the
        // constructor.
        return _activeThreads;
    }

    private static class WorkThread extends Thread 
    {
        boolean _keepRunning;
        final ThreadPoolService pool;

        private WorkThread(ThreadPoolService pool) 
        {
            this.pool = pool;
            _keepRunning = true;
        }

        public void run() 
        {
        	while(_keepRunning)
            {
        		Runnable runnable = null;
        		synchronized(pool._waitQueue) 
        		{
        			// The loop re-checks the queue after each wake-up because another worker may
        			// already have taken the task. Exceptions from wait are ignored and the wait
        			// resumes.
        			while (pool._waitQueue.isEmpty())
        			{
        				try
        				{
        					pool._waitQueue.wait();
        				}
        				catch(Throwable t){
        				}
        			}
        			runnable = (Runnable) pool._waitQueue.removeFirst();
                    pool._activeThreads++;
        		}
        		
        		try 
        		{
        			// The task runs without the queue lock, so execute and other workers are not
        			// blocked meanwhile. Anything it throws is swallowed so the worker keeps
        			// looping.
        			runnable.run();
        		} 
        		catch (Throwable t) 
        		{
        		}
        		
        		runnable = null;
        		synchronized(pool._waitQueue) 
                {
                    pool._activeThreads--;
                }
            }
       }
    }
}
