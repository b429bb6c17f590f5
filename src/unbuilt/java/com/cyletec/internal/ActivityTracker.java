package com.cyletec.internal;

public interface ActivityTracker {

  of.l_2<WaypointData> first();

  of.b_2 insert(WaypointData entry);

  of.b_2 update(WaypointData entry);

  of.l_2<WaypointData> latest();

  of.b_2 clear();

  of.b_2 stop();

  of.h_2<Integer> count();
}
