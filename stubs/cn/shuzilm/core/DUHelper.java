// Stand-in for the Shuzilm (数盟) device-identity SDK's helper class, which the app only loads.
package cn.shuzilm.core;

public final class DUHelper {
    private DUHelper() {
    }
}
