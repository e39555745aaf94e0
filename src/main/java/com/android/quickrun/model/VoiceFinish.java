package com.android.quickrun.model;

/**
 * A finished voice prompt of an order list; the lists only carry it.
 */
public class VoiceFinish extends BaseBean {

	private static final long serialVersionUID = 1L;
}
