package com.lorrorex.ziyoushua.interfaces;

import android.support.v4.app.Fragment;

/**
 * Base of the app's fragments, on the support library Fragment. All of them sit at the top level
 * of their activity, where the support library already delivers onActivityResult to the fragment
 * that started the request.
 */
public class FixedOnActivityResultBugFragment extends Fragment {
}
