/*
 * Receives the dialogs' button and link statuses as ErrorCode numbers.
 */
package com.syderio.moduleyinsi;

public interface IDialog {
    void missDialog();

    void correctInfo(int status);

    void errorInfo(int status);



}
