/*
 * An empty Serializable type with no fields or behavior.
 */
package com.evveno.vipiao.model;

import java.io.Serializable;

public class VirtualModel implements Serializable {
}
