/*
 * Returned by selectRows; steps through matching rows and reports its position and owning buffer.
 */
package de.dalrivex.jfop.base.buffer;

public interface TableRowSelection {

    int getPosition();
    
    void reset();
    
    boolean nextRow();
    
    TableEnabledBuffer getBuffer();
}
