/*
 * Serializable pair of a label and its selected flag, changed only through the setters.
 */
package com.android.quickrun.model;

/**
 * A label that can be selected in a picker.
 */
public class SelectItem extends BaseBean {

	private static final long serialVersionUID = 1L;
	private String value;
	private boolean select;

	/**
	 * Leaves value null and select false.
	 */
	public SelectItem() {
	}

	public SelectItem(String value, boolean select) {
		this.value = value;
		this.select = select;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}
}
