/*
 * Declares a model with no members of its own beyond what BaseModel supplies.
 */
package com.evveno.vipiao.model;

public class OrderMsgModel extends BaseModel {
}
