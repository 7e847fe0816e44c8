/*
 * Extends OnCitySelectedListener without adding methods; BankPickerConfig uses it as its listener
 * type.
 */
package com.velriro.lxq.manager.exteranal.dialog.cityDialog;

public interface CityDialogListener extends OnCitySelectedListener {
}
