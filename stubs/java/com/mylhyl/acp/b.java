package com.mylhyl.acp;

/**
 * Stand-in for the acp permission library's answer under the name the app also calls it by.
 */
public interface b extends AcpListener {
}
