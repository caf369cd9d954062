// Stand-in for AndBase's AbTaskListener (a task: get() in the background, update() after).
package com.thirdcodes.andbase;

public abstract class AbTaskListener {
    public abstract void get();

    public abstract void update();
}
