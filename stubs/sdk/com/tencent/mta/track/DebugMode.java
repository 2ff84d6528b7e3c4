// Stand-in for Tencent MTA visual tracking (com.tencent.mta.track.DebugMode, closed SDK).
package com.tencent.mta.track;

public enum DebugMode {
    DEBUG_OFF, DEBUG_ONLY, DEBUG_AND_TRACK
}
