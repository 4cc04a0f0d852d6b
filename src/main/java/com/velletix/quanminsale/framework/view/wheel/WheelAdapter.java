package com.velletix.quanminsale.framework.view.wheel;

/**
 * Wheel adapter interface.
 */
public interface WheelAdapter {
    /**
     * Gets items count
     * @return the count of wheel items
     */
    int getItemsCount();
	
	/**
	 * Get a wheel item by index
	 * @param index the item index
	 * @return the wheel item text
	 */
    String getItem(int index);
    
    /**
     * Gets maximum item length.
     * @return the maximum item length
     */
    int getMaximumLength(); 
}
