/*
 * Logger subclass adding nothing; the protected constructor leaves name null.
 */
package com.hs.log;

class SilentLogger extends Logger{
}
