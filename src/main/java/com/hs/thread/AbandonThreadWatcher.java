/*
 * On construction, queues a Task wrapping this object in the shared pool. register dispatches that
 * task to an idle pool thread, first creating and queueing a new Task if the field is null. run
 * does nothing.
 */
package com.hs.thread;

public class AbandonThreadWatcher implements Runnable {
	ThreadPool pool = ThreadPool.getInstance();
	private Task task = new Task(this);//注意这里的this，表明task并不是这类函数的一个动作，或说task去调用了this类中的run方法。

	//构造函数创建了一个只有初始化任务的任务，把这个任务传递给了线程池pool。
	public AbandonThreadWatcher() {
		pool.addTask(task);
	}

	//线程池中只要有空闲的线程，把task的引用拿走，dispatch把task体送到该线程的queue里。
	public synchronized void register() {
		if (task == null) {
			task = new Task(this);
			pool.addTask(task);
		}
		pool.dispatch(task);
	}

	public void run() {
	}
}
