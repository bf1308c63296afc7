/*
 * Answer envelope with no data, carrying only status code and message.
 */
package com.evveno.vipiao.model;

public class ErrorModel extends BaseModel {
}
