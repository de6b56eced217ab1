/*
 * Orders comments by create_time, newest first, for CommentAdapter's sort.
 */
package com.norvania.mobile91.adapter;

import com.sohu.cyan.android.sdk.entity.Comment;

import java.util.Comparator;

class CommentTimeComparator implements Comparator {

    final CommentAdapter adapter;

    CommentTimeComparator(CommentAdapter adapter) {
        this.adapter = adapter;
    }

    public int compareCreateTime(Comment lhs, Comment rhs) {
        // Newest first; compared without subtraction so large gaps cannot overflow an int
        return rhs.create_time < lhs.create_time ? -1 : (rhs.create_time == lhs.create_time ? 0 : 1);
    }

    @Override
    public int compare(Object o, Object o2) {
        // Both arguments must be Comment, or the cast throws ClassCastException. With lhs time 200
        // and rhs time 100 the result is -1, so 200 sorts first.
        return compareCreateTime((Comment)o, (Comment)o2);
    }
}
