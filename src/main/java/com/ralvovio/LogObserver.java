package com.ralvovio;

import com.github.kr328.clash.core.model.LogMessage;

/** Receives the Clash service's log messages (the service's ILogObserver binder interface). */
public interface LogObserver {
    void log(LogMessage message);
}
