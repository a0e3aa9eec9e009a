/*
 * Holds one shared holder, a, whose get() yields a list of entries, and a release step: once the
 * given lock is not held by the calling thread, the last null entry in that list is removed.
 */
package com.google.common.util.concurrent;

import com.google.common.collect.b0;

import java.util.ArrayList;
import java.util.logging.Logger;

import unnamed.HeldLockable;
import unnamed.HeldLocksHolder;

public abstract class b {
    
    public static final HeldLocksHolder a;
    
    static {
        b0 builder = new b0();
        builder.b();
        builder.a();
        Logger.getLogger(b.class.getName());
        a = new HeldLocksHolder(0);
    }
    
    // When the lock is no longer held, drops the last null entry from the current thread's list.
    public static void a(HeldLockable lock) {
        if(((CycleDetectingLockFactory$CycleDetectingReentrantLock) lock).isHeldByCurrentThread()) { return; }
        ArrayList list = (ArrayList) b.a.get();
        int index;
        // Scans backward from the end; if no null is found, the list is left unchanged.
        for(index = list.size() - 1; true; --index) {
            if(index < 0) { return; }
            if(list.get(index) == null) { break; }
        }
        list.remove(index);
    }
}
