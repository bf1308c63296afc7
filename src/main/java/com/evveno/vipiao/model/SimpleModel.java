/*
 * Declares nothing beyond what it inherits from BaseModel.
 */
package com.evveno.vipiao.model;

public class SimpleModel extends BaseModel {
}
