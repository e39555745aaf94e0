package com.android.quickrun.model;

/**
 * One row of the "me" list: an icon and a name.
 */
public class Setting extends BaseBean {

	private static final long serialVersionUID = 1L;
	private final int icon;
	private final String name;

	public Setting(int icon, String name) {
		this.icon = icon;
		this.name = name;
	}

	public int getIcon() {
		return icon;
	}

	public String getName() {
		return name;
	}
}
