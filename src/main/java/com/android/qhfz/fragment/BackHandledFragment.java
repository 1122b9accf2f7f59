package com.android.qhfz.fragment;

import android.support.v4.app.Fragment;

/**
 * 可处理返回键的Fragment的基类(BackHandledInterface 只用到它的类型)
 */
public abstract class BackHandledFragment extends Fragment {
}
