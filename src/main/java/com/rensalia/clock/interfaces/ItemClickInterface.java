/*
 * Callback reporting a clicked item by its position and title.
 */
package com.rensalia.clock.interfaces;

public interface ItemClickInterface {
     void onItemClicked(int position, String title);
}
