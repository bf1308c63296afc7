/*
 * Answer envelope without a data field; only status and message are read.
 */
package com.evveno.vipiao.model;

public class FeedbackModel extends BaseModel {
}
