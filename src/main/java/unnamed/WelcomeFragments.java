/*
 * A pager page that inflates whatever layout resource id newInstance stored in its arguments
 * Bundle. Keeping the id in the arguments rather than in a field lets the system recreate the
 * fragment with the same layout after it has been destroyed.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * One page of the welcome pager; it shows the layout it was created with.
 */
public class WelcomeFragments extends Fragment {

    public static WelcomeFragments newInstance(int layoutId) {
        WelcomeFragments fragment = new WelcomeFragments();
        Bundle args = new Bundle();
        args.putInt("layoutId", layoutId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getArguments().getInt("layoutId"), container, false);
    }
}
