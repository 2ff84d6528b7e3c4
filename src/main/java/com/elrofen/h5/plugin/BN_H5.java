/*
 * Holds a task id taken from a random UUID's hash, so the value changes each time the class is
 * loaded.
 */
package com.elrofen.h5.plugin;

import java.util.UUID;

public class BN_H5 {
	/**
	 * 增加慢性病
	 */
	public static final int TASKID_ADD_SLOW_DISEASE = UUID.randomUUID().hashCode();
}
