/*
 * Declares the single method that supplies a heartbeat payload task.
 */
package app.heartbeat;

import e7.y_2;

public interface HeartBeatTaskProvider {
    y_2 getHeartBeatsTask();
}
