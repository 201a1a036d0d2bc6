// Stand-in for ironSource's bidding API (com.unity3d.ironsourceads in com.ironsource.sdk:mediationsdk, not
// served): the SDK's log level.
package com.unity3d.ironsourceads;

public enum LogLevel { NONE, VERBOSE }
