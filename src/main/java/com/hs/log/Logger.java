/*
 * Named console loggers. getLogger returns the cached Logger for a name, or builds one and caches
 * it in a static table. Each level method writes a tagged, timestamped line to standard output.
 * Every level except debug also repeats the line to out and, when it is a different stream, to
 * console. Level methods synchronize on the logger instance.
 */
package com.hs.log;

import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;

import com.hs.util.StringUtil2;

public class Logger {
	private String name;
	/**
	 * Keyed by logger name, so repeated getLogger calls with the same name return the same
	 * instance.
	 */
	private static final Hashtable instances = new Hashtable();
	private static PrintStream console;
	private PrintStream out;
	/**
	 * SimpleDateFormat is not thread-safe; it is per instance, and every level method is
	 * synchronized on that instance, so calls on one logger never format concurrently.
	 */
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	/**
	 * The time at which the logger was created; each printed line carries the time of its own call.
	 */
	private String createdAt = dateFormat.format(new Date());
	private static SilentLogger nullLogger = null;

	protected Logger(){}

	private Logger(String name){
		this.name = name;
		// out is copied from the static console once, so a later change to console does not reach
		// loggers already built.
		this.out = this.console;
	}

	/**
	 * A name already in the table returns its cached instance at once; otherwise a new Logger is
	 * stored and the stored object is returned.
	 */
	public static Logger getLogger(String name){
		if(instances.containsKey(name)) return (Logger)instances.get(name);
		if(!instances.containsKey(name) && "**" != null){
			// "**" 表示启用全部日志
			if ("**".indexOf("**") != -1){
				instances.put(name, new Logger(name));
				return (Logger)instances.get(name);
			}
			String[] lognames = StringUtil2.split("**", "|");
			for(int i=0;i<lognames.length;i++){
				if(lognames[i].equals(name)){
					instances.put(name, new Logger(name));
					return (Logger)instances.get(name);
				}
			}
		}
		if (nullLogger == null){
			nullLogger = new SilentLogger();
		}
		return nullLogger;
	}

 /**
  * t must be non-null: printStackTrace is called unguarded and writes the trace to standard error,
  * between the stdout line and the stream copies.
  */
 public synchronized void fatal(String message, Throwable t){
		System.out.println("[FATAL(" + this.name + ")] " + dateFormat.format(new Date()) + ": " + message);
		t.printStackTrace();
		if(this.out != null) this.out.println("[FATAL(" + this.name + ")] " + dateFormat.format(new Date()) + ": " + message + "\r\n");
		if(this.console != null && this.console != this.out)
			this.console.println("[FATAL(" + this.name + ")] " + dateFormat.format(new Date()) + ": " + message + "\r\n");
	}
 /**
  * Unlike the other levels, debug writes only to standard output, never to out or console.
  */
 public synchronized void debug(String message){
		System.out.println("[DEBUG(" + this.name + ")] " + dateFormat.format(new Date()) + ": " + message);
	}
 public synchronized void info(String message){
		System.out.println("[INFO(" + this.name + ")] " + dateFormat.format(new Date()) + ": " + message);
		if(this.out != null) this.out.println("[INFO(" + this.name + ")] " + dateFormat.format(new Date()) + ": " + message + "\r\n");
		// The identity check keeps one message from being written twice when out and console are
		// the same stream.
		if(this.console != null && this.console != this.out)
			this.console.println("[INFO(" + this.name + ")] " + dateFormat.format(new Date()) + ": " + message + "\r\n");
	}
 public synchronized void warn(String message){
		System.out.println("[WARN(" + this.name + ")] " + dateFormat.format(new Date()) + ": " + message);
		if(this.out != null) this.out.println("[WARN(" + this.name + ")] " + dateFormat.format(new Date()) + ": " + message + "\r\n");
		if(this.console != null && this.console != this.out)
			this.console.println("[WARN(" + this.name + ")] " + dateFormat.format(new Date()) + ": " + message + "\r\n");
	}
 public synchronized void error(String message){
		System.out.println("[ERR(" + this.name + ")] " + dateFormat.format(new Date()) + ": " + message);
		if(this.out != null) this.out.println("[ERR(" + this.name + ")] " + dateFormat.format(new Date()) + ": " + message + "\r\n");
		if(this.console != null && this.console != this.out)
			this.console.println("[ERR(" + this.name + ")] " + dateFormat.format(new Date()) + ": " + message + "\r\n");
	}
}
