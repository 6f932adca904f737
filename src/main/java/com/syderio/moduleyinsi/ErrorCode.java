/*
 * Status numbers the dialogs send to IDialog; tongyi and notUrl also become the script result's
 * code.
 */
package com.syderio.moduleyinsi;

public class ErrorCode {
    public static final int notUrl = 1;
    public static final int tongyi = 0;
    public static final int chakan_yinsi = 2;
    public static final int butongyi_one = 3;
    public static final int butongyi_two = 4;
    public static final int tongyi_two = 5;

}
