/*
 * Lets other components start a keyword search in the implementing screen.
 */
package com.evveno.vipiao.activity;

public interface Searchable {

    public void search(String key);

}
