/*
 * Adds row insert and remove overloads with a fast flag to TableModifiableBuffer; what the flag
 * changes is left to each implementation.
 */
package de.dalrivex.jfop.base.buffer;

import de.dalrivex.eks.jfop.FOPException;

public interface ScreenEnabledBuffer extends TableModifiableBuffer {

    void insertRows(int number, boolean fast) throws FOPException;

    void insertRow(boolean fast) throws FOPException;

    void removeRow(int rowNumber, boolean fast) throws FOPException;

    void removeRows(int number, boolean fast) throws FOPException;

    void removeRow(boolean fast) throws FOPException;
}
