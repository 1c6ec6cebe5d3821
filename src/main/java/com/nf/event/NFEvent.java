/*
 * Carries an event id, a type string and an ordered list of arguments, which typed getters read
 * back by index. A getter returns a default when the index is past the end of the list. The
 * argument list is final and reused: reset refills it in place and clean empties it, so one
 * instance can be recycled for several events.
 */
package com.nf.event;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NFEvent {
    public String mEventId;
    public String mType;
    private final List<Object> mList = new ArrayList<>();

    /**
     * A null args array leaves the list empty rather than failing.
     */
    public NFEvent(String eventId, String type, Object... args) {
        this.mEventId = eventId;
        this.mType = type;
        if (args != null) {
            this.mList.addAll(Arrays.asList(args));
        }
    }

    public void clean() {
        this.mEventId = null;
        this.mType = null;
        this.mList.clear();
    }

    public boolean getBool(int index) {
        if (this.mList.size() > index)
            return (Boolean)this.mList.get(index);
        return false;
    }

    public int getCount() {
        return this.mList.size();
    }

    public double getDouble(int index) {
        // Returns 0.0 for an index past the end or a null entry; the entry must be a Double, so a
        // boxed Integer there throws ClassCastException.
        return (this.mList.size() > index && this.mList.get(index) != null) ? ((Double)this.mList.get(index)) : 0.0D;
    }

    public int getInt() {
        return getInt(0);
    }

    public int getInt(int index) {
        // Same pattern as getDouble: 0 when absent or null, and the entry must be an Integer.
        return (this.mList.size() > index && this.mList.get(index) != null) ? ((Integer)this.mList.get(index)) : 0;
    }

    public long getLong(int index) {
        return (this.mList.size() > index && this.mList.get(index) != null) ? ((Long)this.mList.get(index)) : 0L;
    }

    public Object getObject() {
        return getObject(0);
    }

    public Object getObject(int index) {
        if (this.mList.size() > index)
            return this.mList.get(index);
        return null;
    }

    public String getString() {
        return getString(0);
    }

    /**
     * Past the end this returns an empty string; otherwise it returns the entry's toString.
     */
    public String getString(int index) {
        if (this.mList.size() > index)
            return this.mList.get(index).toString();
        return "";
    }

    public void reset(String eventId, String type, Object... args) {
        this.mEventId = eventId;
        this.mType = type;
        this.mList.clear();
        if (args != null) {
            this.mList.addAll(Arrays.asList(args));
        }
    }
}
