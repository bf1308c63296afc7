/*
 * Declares no fields or methods, only the Serializable interface.
 */
package com.evveno.vipiao.model;

import java.io.Serializable;

public class TicketDiscount implements Serializable {
}
