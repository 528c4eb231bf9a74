// Stand-in for Fragmentation (me.yokeyword): receives the problems the fragment stack reports
// (a transaction committed after the state was saved).
package me.yokeyword.fragmentation.helper;

public interface ExceptionHandler {
    void onException(Exception e);
}
