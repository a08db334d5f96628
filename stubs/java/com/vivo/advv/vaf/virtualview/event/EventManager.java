package com.vivo.advv.vaf.virtualview.event;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the VirtualView framework's event manager (the ad SDK's unpublished VirtualView fork): the processors
 * registered for an event type get each event of that type until one of them takes it.
 */
public class EventManager {
    private final SparseArray<List<IEventProcessor>> processors = new SparseArray<>();

    public void register(int type, IEventProcessor processor) {
        List<IEventProcessor> list = processors.get(type);
        if (list == null) {
            list = new ArrayList<>();
            processors.put(type, list);
        }
        list.add(processor);
    }

    public boolean emitEvent(int type, EventData data) {
        List<IEventProcessor> list = processors.get(type);
        for (int i = 0; list != null && i < list.size(); i++) {
            if (list.get(i).process(data)) {
                return true;
            }
        }
        return false;
    }
}
