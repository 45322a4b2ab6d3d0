/*
 * Base fragment whose only addition is a separate image loader for each instance, as BaseActivity
 * also provides.
 */
package cn.com.welvinor.ifocus.base;

import android.support.v4.app.Fragment;

import com.dh.foundation.utils.ImageNetLoader;

/**
 * Fragment基类
 */
public class BaseFragment extends Fragment {
    protected ImageNetLoader imageNetLoader = new ImageNetLoader();
}
