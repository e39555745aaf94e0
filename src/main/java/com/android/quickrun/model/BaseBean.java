package com.android.quickrun.model;

import java.io.Serializable;

/**
 * Base of the models that travel in Intent extras.
 */
public class BaseBean implements Serializable {

	private static final long serialVersionUID = 1L;
}
