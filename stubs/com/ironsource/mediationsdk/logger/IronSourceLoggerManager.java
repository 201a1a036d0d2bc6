// Stand-in for the ironSource SDK (com.ironsource.sdk:mediationsdk, not served): the logger every SDK line
// goes through; it hands each line to the loggers added.
package com.ironsource.mediationsdk.logger;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class IronSourceLoggerManager extends IronSourceLogger {
    private static final IronSourceLoggerManager instance = new IronSourceLoggerManager();
    private final List<IronSourceLogger> loggers = new CopyOnWriteArrayList<>();

    public static IronSourceLoggerManager getLogger() { return instance; }

    public void addLogger(IronSourceLogger logger) { loggers.add(logger); }

    @Override
    public void log(IronSourceTag tag, String message, int logLevel) {
        for (IronSourceLogger logger : loggers) logger.log(tag, message, logLevel);
    }
}
