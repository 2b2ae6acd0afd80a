/* Stand-in for the ERP host's Id (not the real host): a record id; toString gives the id text. */
package de.dalrivex.erp.common.type;

public interface Id extends AbasType {
}
