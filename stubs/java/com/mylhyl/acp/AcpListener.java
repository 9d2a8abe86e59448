package com.mylhyl.acp;

import java.util.List;

/**
 * Stand-in for the acp permission library's answer (not served).
 */
public interface AcpListener {
    void onGranted();

    void onDenied(List<String> permissions);
}
