package com.hyphenate.chat;

import java.util.List;

/**
 * Stand-in for the chat cloud SDK's EMCursorResult: one page of a list and the cursor of the next
 * page, empty after the last page.
 */
public class EMCursorResult<T> {
    private final List<T> data;
    private final String cursor;

    EMCursorResult(List<T> data, String cursor) {
        this.data = data;
        this.cursor = cursor;
    }

    public List<T> getData() {
        return data;
    }

    public String getCursor() {
        return cursor;
    }
}
