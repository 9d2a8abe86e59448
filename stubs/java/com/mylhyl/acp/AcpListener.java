package com.mylhyl.acp;

import java.util.List;

/** Stand-in for the acp library's answer to a permission request. */
public interface AcpListener {
    void onGranted();

    void onDenied(List<String> permissions);
}
