/*
 * Outcome set by CommandTask: Success when invocation returned, Failed otherwise.
 */
package com.hs.framework.command;

public enum ResultType {

	Success,

	Failed
}
