/*
 * Stores the height difference between an ExpandableTextView and its textView in bottomOffset,
 * which ExpandAnimation subtracts on each frame.
 */
package com.norvania.mobile91.view;

class OffsetRunnable implements Runnable
{
    OffsetRunnable(ExpandableTextView view)
    {
        this.view = view;
    }

    @Override
    public void run()
    {
        view.bottomOffset = view.getHeight() - view.textView.getHeight();
    }

    final ExpandableTextView view;
}
