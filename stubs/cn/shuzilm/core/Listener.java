// Stand-in for the Shuzilm (数盟) device-identity SDK's result listener (not served by any registry).
package cn.shuzilm.core;

public interface Listener {
    void handler(String result);
}
