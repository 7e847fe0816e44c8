// Stand-in for Android-PickerView 3.2's IPickerViewData: an option that names its own wheel text.
package com.bigkoo.pickerview.model;

public interface IPickerViewData {
    String getPickerViewText();
}
