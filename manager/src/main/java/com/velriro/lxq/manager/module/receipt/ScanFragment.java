/*
 * Supplies a fragment whose whole view is the fragment_scan layout, inflated without attaching to
 * the container; it holds no state or logic.
 */
package com.velriro.lxq.manager.module.receipt;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velriro.lxq.manager.R;

public class ScanFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_scan, container, false);
        return view;
    }


}
