package com.melvavia.xianjinmoka.views.activity.newcredit;

/**
 * The bank card screen its binding describes: the same views, the same card photo tap and the
 * same code and submit rules as Credit_YHK_FaceID_Activity, which holds them all.
 */
public class Credit_YHK1_Activity extends Credit_YHK_FaceID_Activity {
}
