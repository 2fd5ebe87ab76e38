/*
 * Receives the position of a tapped ToggleListAdapter row, delivered by ItemClickListener.
 */
package com.solrino.adapter;

public interface ItemClickCallback 
{
    void onItemClick(int p);
}
