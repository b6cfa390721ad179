/*
 * Pool worker with its own MessageQueue. push marks the thread busy and enqueues a task. run
 * loops: it takes a task and runs it unless stopped, and leaves the loop on stop. Otherwise it
 * goes idle and asks the pool for the oldest pending task. Any Throwable from a task is logged and
 * the loop continues.
 */
package com.hs.thread;

import com.hs.util.MessageQueue;

/*package*/class PoolThread extends Thread{
	Task task;
	final ThreadPool owner;

	final int STATE_BUSY = 1;
	final int STATE_SUSPENDED = 2;
	final int STATE_STOPPED = 3;
	final int STATE_IDLE = 4;
	/**
	 * Starts idle, so dispatch can use a thread before it runs its first task.
	 */
	private int state = STATE_IDLE;
	ThreadPool pool;
	PoolThread self;
	private MessageQueue queue;

	PoolThread(ThreadPool owner, ThreadPool pool){
		super();
		this.owner = owner;
		this.pool = pool;
		this.self = this;
		this.queue = new MessageQueue("InnerThread");
	}
	int getCurrentState(){
		return this.state;

	}
	void setCurrentState(int state){
		this.state = state;
	}

	void push(Task task){
		ThreadPool.log.debug("push == " + task + "; queue.size == " + queue.size());
		setCurrentState(this.STATE_BUSY);//线程设置成忙碌状态
		queue.put(task);//task引用被送到放到了线程对应的queue中。
	}

	public void run(){//从代码中可以看到，自己做的run方法主要作为线程的流程控制，实际的工作都在task的内部run方法，
		while(getCurrentState() != STATE_STOPPED){
			// take can return null after a wait that found nothing; reading stop on null then
			// throws inside the try, which is logged as a failure and the loop goes on.
			this.task = (Task)queue.take();//task引用的get动作，取回了刚才加入纳出入队列的任务体。
			ThreadPool.log.debug("InnerThread class == " + this + "; deQueue == " + this.task);
			try{
				if (!this.task.stop){
					this.task.runnable.run();//task体执行run方法，这里不是简单的run方法，而是task体内部被重载的一个run方法。
				}
				// Checked after running, so a task flagged stop during its own run still ends this
				// thread.
				if (this.task.stop){
					break;
				}
			}
			catch(Throwable t){
				ThreadPool.log.error("Inner thread execute failed: " + t.getMessage());
			}
			if (getCurrentState() != STATE_STOPPED){
		        setCurrentState(STATE_IDLE);
			    // If the pool has no pending task, nothing is pushed and the thread stays idle,
			    // waiting for dispatch.
			    this.pool.assignTask(this);//若dispatch时线程忙碌，没有被分配任务，那么本线程就由这里被分配任务。
			}
		}

		// Reached only after the loop ends via stop or the STATE_STOPPED state; it removes this
		// thread from the abandoned list if listed.
		if (AbandonThreadRegistry.getInstance().isCurrentThreadAbandoned()){
			AbandonThreadRegistry.getInstance().unregister(currentThread());
		}
	}
}
