/*
 * Stand-in for the Unity engine's UnityPlayer, which hosts this plug-in in the game.
 * The engine is not rebuilt here: each message meant for a game object goes to the log
 * (tag "Unity") as object.method(arg), so that a run sees what the game was told.
 */
package com.unity3d.player;

import android.util.Log;

/**
 * Unlike Unity, where UnitySendMessage calls the named method on a scene object, this delivers
 * nothing to any game object.
 */
public class UnityPlayer {
    public static void UnitySendMessage(String object, String method, String arg) {
        Log.i("Unity", object + "." + method + "(" + arg + ")");
    }
}
