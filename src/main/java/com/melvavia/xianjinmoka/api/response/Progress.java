package com.melvavia.xianjinmoka.api.response;

/**
 * One step of a loan's progress: when, and what happened.
 */
public class Progress {
    public String addtime;
    public String bz;
}
