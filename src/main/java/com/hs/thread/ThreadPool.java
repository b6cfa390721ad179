/*
 * Lazily created singleton that starts ten PoolThreads and keeps one shared vector of pending
 * tasks. Tasks are queued with addTask. dispatch pushes a given pending task to the first idle
 * thread. A thread that finishes calls assignTask to take the oldest pending task.
 */
package com.hs.thread;

import java.util.Vector;

import com.hs.log.Logger;

public class ThreadPool {
	private static Vector threads;
	private static Vector tasks;
	private static ThreadPool instance;
	final static Logger log = Logger.getLogger("ThreadPool");
	private static int size = 10;

	ThreadPool(int size){
		// The vectors are static but rebuilt by each constructor call; getInstance constructs only
		// once.
		tasks = new Vector();
		threads = new Vector(size);
		for (int i=0; i<size; i++){
			PoolThread th = new PoolThread(this, this);//创建了所有的线程。
			threads.addElement(th);
			th.start();
		}
	}

	//参数此处设成一个常数。
	static synchronized ThreadPool getInstance(){
		if(instance == null){
			instance = new ThreadPool(ThreadPool.size);
		}
		return instance;
	}

	void addTask(Task task){
		tasks.addElement(task);
		return;
	}

	synchronized void assignTask(PoolThread thread){
		synchronized (tasks) {
			// Locking on tasks as well as the pool keeps the size check, read and removal of
			// element 0 together.
			if (tasks.size() != 0){
				log.debug("runnables size == " + tasks.size());
				Task run = (Task)tasks.elementAt(0);
				tasks.removeElementAt(0);
				thread.push(run);
			}
			else {
				log.debug("thread Ready, but no thing to do.");
			}
		}
	}

	void dispatch(Task task){
		PoolThread[] pools = new PoolThread[threads.size()];
		threads.copyInto(pools);
		for (int i=0; i<pools.length; i++){//遍历线程池，所有线程检查是否空闲，空闲的话就执行任务
			PoolThread th = pools[i];
			if (th.getCurrentState() == th.STATE_IDLE){
				// A task is pushed only if still pending, so one already taken by assignTask is
				// not run twice. The loop stops at the first idle thread whether or not anything
				// was pushed.
				if (tasks.removeElement(task)){
					th.push(task);
				}
				break;
			}
		}
	}
}
