// Stand-in for the vendor IoT SDK's list base class.
package com.aliyun.alink.business.devicecenter;

import java.util.ArrayList;
import java.util.List;

public class ListHolder<T> {
    private final List<T> items = new ArrayList<>();

    public synchronized void add(T item) { items.add(item); }

    public synchronized int size() { return items.size(); }

    public synchronized T get(int i) { return items.get(i); }

    public synchronized boolean remove(Object item) { return items.remove(item); }

    public synchronized void clear() { items.clear(); }
}
