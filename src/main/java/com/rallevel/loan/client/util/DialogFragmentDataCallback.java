/*
 * Lets two parties read and set one shared comment text string.
 */
package com.rallevel.loan.client.util;

public interface DialogFragmentDataCallback {
    String getCommentText();

    void setCommentText(String text);
}
