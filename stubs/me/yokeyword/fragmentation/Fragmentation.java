// Stand-in for Fragmentation (me.yokeyword): the global settings installed once by the app
// (stack view mode, debug flag, exception handler).
package me.yokeyword.fragmentation;

import me.yokeyword.fragmentation.helper.ExceptionHandler;

public class Fragmentation {

    private static volatile Fragmentation sInstance;

    private final int mMode;
    private final boolean mDebug;
    private final ExceptionHandler mHandler;

    private Fragmentation(FragmentationBuilder builder) {
        // In this stub the mode is kept whatever the debug flag is, unlike Fragmentation, which
        // applies the stack view mode only when debug is on and uses NONE otherwise.
        mMode = builder.mode;
        mDebug = builder.debug;
        mHandler = builder.handler;
    }

    public static Fragmentation getDefault() {
        if (sInstance == null) {
            synchronized (Fragmentation.class) {
                if (sInstance == null) {
                    sInstance = new Fragmentation(new FragmentationBuilder());
                }
            }
        }
        return sInstance;
    }

    public static FragmentationBuilder builder() {
        return new FragmentationBuilder();
    }

    public int getMode() {
        return mMode;
    }

    public boolean isDebug() {
        return mDebug;
    }

    public ExceptionHandler getHandler() {
        return mHandler;
    }

    public static class FragmentationBuilder {
        private int mode;
        private boolean debug;
        private ExceptionHandler handler;

        public FragmentationBuilder stackViewMode(int mode) {
            this.mode = mode;
            return this;
        }

        public FragmentationBuilder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public FragmentationBuilder handleException(ExceptionHandler handler) {
            this.handler = handler;
            return this;
        }

        public Fragmentation install() {
            synchronized (Fragmentation.class) {
                sInstance = new Fragmentation(this);
                return sInstance;
            }
        }
    }
}
