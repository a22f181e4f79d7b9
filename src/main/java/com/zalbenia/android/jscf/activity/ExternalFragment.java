/*
 * Supplies a fragment whose whole view is the pay_external layout, inflated against its container
 * without attaching it, since the fragment manager adds the returned view.
 */
package com.zalbenia.android.jscf.activity;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalbenia.android.jscf.R;

public class ExternalFragment extends Fragment{
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.pay_external, container, false);
		return view;
	}

}
