// Stand-in for AutoSize's CancelAdapt: marks an activity that keeps the system density (no adaptation is done here).
package me.jessyan.autosize.internal;

public interface CancelAdapt {
}
