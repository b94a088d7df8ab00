package com.pririnix.allpress;

import android.net.Uri;

/**
 * This interface must be implemented by activities that contain this
 * fragment to allow an interaction in this fragment to be communicated
 * to the activity and potentially other fragments contained in that
 * activity.
 */
public interface OnFragmentInteractionListener {
    /**
     * Receives a Uri. MainActivity's implementation ignores it and shows a toast.
     */
    public void onFragmentInteraction(Uri uri);
}
