// Stand-in for AndroidAutoSize's me.jessyan.autosize.internal.CustomAdapt (not served by the
// registry): an activity that implements it names the side (width or height) and the size in dp
// that its layouts are scaled to. Only the members that the app's classes override.
package me.jessyan.autosize.internal;

public interface CustomAdapt {
    boolean isBaseOnWidth();

    float getSizeInDp();
}
