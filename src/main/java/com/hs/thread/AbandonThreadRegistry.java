/*
 * Lazily created singleton holding a list of threads treated as abandoned. Every method
 * synchronizes on the single instance. A PoolThread checks, on leaving its loop, whether its own
 * thread is listed and, if so, unregisters itself.
 */
package com.hs.thread;

import java.util.ArrayList;

import com.hs.log.Logger;

public class AbandonThreadRegistry {
	private static AbandonThreadRegistry instance;
	private static final Logger log = Logger.getLogger("AbandonThreads");
	ArrayList abandonThreads = new ArrayList();

	private AbandonThreadRegistry(){}

	public static synchronized AbandonThreadRegistry getInstance(){
		if (instance == null){
			instance = new AbandonThreadRegistry();
		}
		return instance;
	}


	//PoolThread调用unregister, 从注册表中删除线程.
	public synchronized void unregister(Thread thread){
		log.debug("unregisterAbandonThread " + thread);
		this.abandonThreads.remove(thread);
	}

	/**
	 * Compares by identity of Thread.currentThread(), so it answers only for the caller's own
	 * thread.
	 */
	public synchronized boolean isCurrentThreadAbandoned(){
		log.debug("abandonThreads size == " + this.abandonThreads.size());
		return this.abandonThreads.contains(Thread.currentThread());
	}
}
