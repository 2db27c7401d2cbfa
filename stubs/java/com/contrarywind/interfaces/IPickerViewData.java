/*
 * Stand-in for Android-PickerView (com.contrarywind / com.bigkoo.pickerview), which no registry
 * serves: an item that tells the picker the text it shows.
 */
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
