/*
 * Same capability set as TextBuffer, kept as a separate type with no members.
 */
package de.dalrivex.jfop.base.buffer;

public interface UserTextBuffer extends Buffer, ReadableBuffer, WriteableBuffer, CustomVariablesSupport {
}
