/*
 * Event carrying one list position; the position is 0 until setPosition is called.
 */
package com.garsavo.kxcloudclassroom.bean;

public class EventChangeCourseStutas {

    private int position;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
