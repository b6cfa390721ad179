/*
 * Blocking FIFO: put appends and notifies one waiter, and take removes the oldest item. When
 * empty, take waits only once and then rechecks; if still empty, for example after an interrupt or
 * a wakeup with nothing queued, it returns null rather than waiting again.
 */
package com.hs.util;

import java.util.Vector;

import com.hs.log.Logger;

public class MessageQueue {
	private final Vector m_vecItems = new Vector();
	private final Logger log;

	public MessageQueue(String name) {
		super();
		this.log = Logger.getLogger(name);
	}

	public synchronized Object take(){
		if (this.m_vecItems.isEmpty()) {
			try {
				log.debug("is going to sleep ...");
				wait();
				log.debug("is waked up");
			}
			catch (InterruptedException e) {
				log.debug("deQueue#wait failed: " +
				e.getMessage());
			}
		}
		Object rc;
		if (this.m_vecItems.isEmpty()) {
			rc = null;
		}
		else {
			rc = this.m_vecItems.firstElement();
			this.m_vecItems.removeElementAt(0);
		}
		return rc;

	}

	public synchronized void put(Object item){
		this.m_vecItems.add(item);
		notify();
	}

	/**
	 * Not synchronized; the count may be stale when read while another thread puts or takes.
	 */
	public int size(){
		return this.m_vecItems.size();
	}
}
