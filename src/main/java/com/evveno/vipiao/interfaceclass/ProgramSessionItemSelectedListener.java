/*
 * Callback that is given the row index whenever the selected item changes.
 */
package com.evveno.vipiao.interfaceclass;

public interface ProgramSessionItemSelectedListener {

	public void onSelectedItemChangeListener(int selectedRow);
	
}
