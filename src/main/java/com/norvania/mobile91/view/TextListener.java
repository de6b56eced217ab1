/*
 * Declares callbacks for a dismissal and for a selected text string.
 */
package com.norvania.mobile91.view;

public interface TextListener
{
    void onDismiss();

    void onSelect(String text);
}
