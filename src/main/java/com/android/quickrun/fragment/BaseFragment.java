/*
 * Base fragment that inflates the layout id from getContentView and passes the new view to
 * initView before returning it, so subclasses look up their widgets there.
 */
package com.android.quickrun.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the tab fragments: inflates getContentView() and hands the view to initView().
 */
public abstract class BaseFragment extends Fragment {

	public abstract void initView(View view);

	public abstract int getContentView();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(getContentView(), container, false);
		initView(view);
		return view;
	}

	/**
	 * Looks up an id inside the given view; unlike Fragment.getView(), it works inside initView,
	 * before onCreateView has returned.
	 */
	public View getView(View view, int id) {
		return view.findViewById(id);
	}
}
