/*
 * Combines database-object field reads with write access and adds no members of its own.
 */
package de.dalrivex.jfop.base.buffer;

public interface PrintBuffer extends Buffer, DbObjectBuffer, WriteableBuffer {}
