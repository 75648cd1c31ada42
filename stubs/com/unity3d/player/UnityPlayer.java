/* Stand-in for Unity's player (com.unity3d.player): the engine is not here, so each message sent to it is printed and kept. */
package com.unity3d.player;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UnityPlayer {
    /** Every message sent to Unity, oldest first. */
    public static final List<String> messages = new CopyOnWriteArrayList<>();

    public static void UnitySendMessage(String gameObject, String method, String message) {
        System.out.println("Unity " + gameObject + "." + method + ": " + message);
        messages.add(message);
    }
}
