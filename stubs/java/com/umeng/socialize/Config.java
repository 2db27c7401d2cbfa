/*
 * Stand-in for UMeng Share (com.umeng.socialize), which no registry serves: the page a share
 * returns to.
 */
package com.umeng.socialize;

public class Config {
    public static String REDIRECT_URL;
}
