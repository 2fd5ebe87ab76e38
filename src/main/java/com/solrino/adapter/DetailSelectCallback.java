/*
 * Implemented by the code showing DetailAdapter's list; it receives the position of the tapped
 * row.
 */
package com.solrino.adapter;

public interface DetailSelectCallback 
{
    void onItemSelected(int p);
}
