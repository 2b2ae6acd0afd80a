/*
 * Readable and writable buffer that also supports custom variables; declares no members.
 */
package de.dalrivex.jfop.base.buffer;

public interface TextBuffer extends Buffer, ReadableBuffer, WriteableBuffer, CustomVariablesSupport {

}
