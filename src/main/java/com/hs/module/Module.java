/*
 * Empty marker interface; it requires nothing of implementers.
 */
package com.hs.module;

public interface Module{
}
