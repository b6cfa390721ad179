/*
 * Pairs a Runnable with a stop flag that PoolThread checks before and after running it.
 */
package com.hs.thread;

class Task {
	boolean stop = false;
	Runnable runnable;
	Task(Runnable runnable){
		this.runnable = runnable;
	}

}
