/*
 * Combines read and write access in one buffer type and adds no members of its own.
 */
package de.dalrivex.jfop.base.buffer;

public interface CharactBarBuffer extends Buffer, ReadableBuffer, WriteableBuffer {}
