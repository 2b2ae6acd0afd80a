/*
 * Combines Buffer with read and write access and declares no members of its own.
 */
package de.dalrivex.jfop.base.buffer;

public interface SelectBarBuffer extends Buffer, ReadableBuffer, WriteableBuffer {

}
