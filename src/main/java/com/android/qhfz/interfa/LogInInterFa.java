/*
 * Single-method callback that receives one integer through logInShow.
 */
package com.android.qhfz.interfa;

public interface LogInInterFa {
    public void logInShow(int i);
}
