/*
 * A short sound effect that can be played on demand.
 */
package com.a.a.platform;

public interface Sound {
    public void play();
}
